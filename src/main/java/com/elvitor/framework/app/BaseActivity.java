/*
 * Base activity of the framework: it adds to the back-step handling it inherits a shortcut to the
 * application's preference store and a way to cancel network requests by tag.
 */
package com.elvitor.framework.app;

import com.elvitor.framework.backstack.BackOpFragmentActivity;
import com.zenrefen.network.NetworkManager;
import com.solradex.base.util.preference.PreferenceUtil;

/**
 * Activity of the framework: back steps from BackOpFragmentActivity, preferences from the
 * BaseApplication, and cancelling of the requests its pages sent.
 */
public class BaseActivity extends BackOpFragmentActivity {

    /**
     * Told when a request has ended, with data or with an error.
     */
    public interface OnLoadCompleteListener extends com.zenrefen.network.listener.OnLoadCompleteListener {
    }

    /**
     * Valid only when the app's Application class is a BaseApplication; otherwise the cast throws.
     */
    public PreferenceUtil getPerf() {
        return ((BaseApplication) getApplication()).getPerf();
    }

    /**
     * Cancels the requests sent under this tag (the request path).
     */
    public void cancel(String tag) {
        // The application context is passed, so the network manager never keeps this activity.
        NetworkManager.getInstance(getApplicationContext()).cancel(tag);
    }
}
