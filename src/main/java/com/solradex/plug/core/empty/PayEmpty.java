/*
 * Implements the pay plugin with no behaviour: starting payment passes the context to
 * Util.unInstallPlugin, and the WeChat pay id is null.
 */
package com.solradex.plug.core.empty;

import android.content.Context;

import com.solradex.plug.core.factory.Util;
import com.solradex.plug.core.model.pay.SPayModel;
import com.solradex.plug.core.plugin.PayPlugin;

/**
 * Stand-in used when no pay plugin is installed.
 */
public class PayEmpty implements PayPlugin {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startPayActivity(Context context, SPayModel payModel, int requestCode) {
        // payModel and requestCode are not used.
        Util.unInstallPlugin(context);
    }

    @Override
    public String getWeiXinPayId() {
        return null;
    }
}
