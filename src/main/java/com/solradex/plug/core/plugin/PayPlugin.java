/*
 * Plugin contract that starts a payment activity for an SPayModel with a request code, and returns
 * a WeiXin pay id.
 */
package com.solradex.plug.core.plugin;

import android.content.Context;

import com.solradex.plug.core.model.pay.SPayModel;

public interface PayPlugin extends BasePlugin {


    void startPayActivity(Context context, SPayModel payModel, int requestCode);

    String getWeiXinPayId();
}
