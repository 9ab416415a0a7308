/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the served 15.8.40 lacks pay(String)).
 * Billing stand-in: no payment is ever made. pay answers the SDK's result string with result
 * status 4000 (payment failed), and no Alipay account is found.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /**
     * The activity is ignored; the SDK opens its payment page from it.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={no Alipay client on this device};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
