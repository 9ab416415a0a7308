/*
 * Declares an Android broadcast receiver whose onReceive ignores every intent and context it is
 * given.
 */
package com.solradex.pay.wxPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WXRegisterRefresh extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Intentionally does nothing.
    }
}
