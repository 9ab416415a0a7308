/*
 * Search plugin used when the real one is absent. Both open calls give up and call
 * Util.unInstallPlugin instead of showing any search UI.
 */
package com.solradex.plug.core.empty;

import android.app.Activity;
import android.content.Context;

import com.solradex.plug.core.factory.Util;
import com.solradex.plug.core.listener.VoiceAssistantListener;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.plug.core.plugin.SearchPlugin;

public class SearchEmpty implements SearchPlugin {

    /**
     * Set only by init; both open methods read this field rather than their own context argument.
     */
    Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void openSearchActivity(Context context, SSearchParam searchParam,int requestCode) {
        // Passes the context saved by init, not the argument, so init must run first or Util
        // receives null.
        Util.unInstallPlugin(this.context);
    }

    @Override
    public void openVoiceSearchFragmentDialog(Activity context, VoiceAssistantListener listener) {
        // Same as openSearchActivity: the listener is never called, and the stored context goes to
        // Util.unInstallPlugin.
        Util.unInstallPlugin(this.context);
    }
}
