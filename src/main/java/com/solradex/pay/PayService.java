/*
 * Implements PayPlugin by handing out the WeChat app id held in PayConfig and by starting
 * WuKongPayActivity for a result, with the SPayModel request put in a Bundle as a serializable
 * extra.
 */
package com.solradex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.pay.base.PayConfig;
import com.solradex.pay.business.WuKongPayActivity;
import com.solradex.plug.core.model.pay.SPayModel;
import com.solradex.plug.core.plugin.PayPlugin;

public class PayService implements PayPlugin {
    @Override
    public void init(Context context) {

    }


    @Override
    public String getWeiXinPayId() {
        // Returns null until PayConfig.init has been called.
        return PayConfig.getWxAppId();
    }

    @Override
    public void startPayActivity(Context context, SPayModel payRequest, int requestCode) {
        // Only an Activity can call startActivityForResult, so any other Context makes this a
        // no-op and no result comes back for requestCode.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // Same key string as PayConstant.PAY_REQUEST_BUNDLE.
            bundle.putSerializable("pay_request_bundle", payRequest);
            Intent intent = new Intent(context, WuKongPayActivity.class);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
