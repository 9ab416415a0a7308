/*
 * Broadcast receiver whose onReceive is empty, so every broadcast delivered to it is accepted and
 * ignored.
 */
package com.solradex.base.component.pay.wxPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * wxapi 注册微信支付的接收广播
 */
public class WXRegisterRefresh extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
