/*
 * Fragment that reaches its host's back-step stack through push and pop. It also lets the host ask
 * it whether the back key may go on.
 */
package com.elvitor.framework.backstack;

import android.support.v4.app.Fragment;

/**
 * Fragment whose back steps are kept by its BackOpFragmentActivity.
 */
public class BackOpFragment extends Fragment {

    /**
     * Throws if the host is not a BackOpFragmentActivity, and returns null while the fragment is
     * detached.
     */
    public BackOpFragmentActivity getBackOpActivity() {
        return (BackOpFragmentActivity) getActivity();
    }

    public void push(Op op) {
        getBackOpActivity().push(op);
    }

    public Op pop() {
        return getBackOpActivity().pop();
    }

    public Op pop(String tag) {
        return getBackOpActivity().pop(tag);
    }

    /**
     * Asked before the back key pops this page. A page that handles back itself (a dialog, an exit
     * animation) returns false, and the activity then leaves the stack as it is.
     *
     * @param keyCode the key that asks, KeyEvent.KEYCODE_BACK
     */
    public boolean canFragmentGoBack(int keyCode) {
        // By default every page lets the top Op run.
        return true;
    }
}
