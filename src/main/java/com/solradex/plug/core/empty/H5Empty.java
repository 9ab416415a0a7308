/*
 * Implements the H5 plugin with no behaviour: init does nothing, and every call that would open a
 * page passes its context to Util.unInstallPlugin. getH5Fragment returns an EmptyFragment, so a
 * host that embeds the result still gets a fragment.
 */
package com.solradex.plug.core.empty;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.solradex.net.business.response.ownedhouse.HomeOperationBean;
import com.solradex.plug.core.factory.Util;
import com.solradex.plug.core.listener.H5Listener;
import com.solradex.plug.core.plugin.H5Plugin;

/**
 * Stand-in used when no H5 plugin is installed.
 */
public class H5Empty implements H5Plugin {

    @Override
    public void init(Context context) {
    }

    @Override
    public void openCommonH5Activity(Activity ctx, int type, int houseType, String title, String url) {
        // Only the context is passed on; type, title, url and the other arguments are ignored,
        // here and in the methods below.
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openWhiteCommonH5Activity(Context context, int type, String title, String url) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openFindAdActivity(Context context, String adCode, String title) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openCommon(Context context, String title, String url) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openADBanner(Context context, String title, String url) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openHomeOperationH5Activity(Context context, int type, HomeOperationBean bean) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startWuKongSelected(Context ctx, String publicTitle) {
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void H5FragmentLoad(Context context, Fragment fragment, String url) {
        // The given fragment is left untouched; only the context is used.
        Util.unInstallPlugin(context);
    }

    @Override
    public Fragment getH5Fragment(Context context, String url, H5Listener listener) {
        // A new blank fragment on each call; the listener is never called.
        return new EmptyFragment();
    }
}
