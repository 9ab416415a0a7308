package com.solradex.user.business.evoker;

import android.app.Activity;

import com.solradex.net.business.response.ownedhouse.HomeOperationBean;

/**
 * Opens the screen an outside link (wkzf://external_call/parameter?t=...) names. Its "t" values
 * are those of the app's own wkzf links, routed by HomeOperationAction.
 */
public class ExternalEvoker {

    public static void onExternalCallEvoke(Activity activity, String data) {
        ExternalArg arg = new ExternalArg(data);
        if (!arg.isValid()) {
            return;
        }
        HomeOperationBean bean = new HomeOperationBean();
        bean.setUrl(arg.getArgStr());
        new HomeOperationAction(activity).gotoActivity(bean);
    }
}
