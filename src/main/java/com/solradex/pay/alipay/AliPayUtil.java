/*
 * Wraps the Alipay SDK PayTask: pay sends the order string and wraps the raw result string in a
 * PayResult, and check asks the SDK whether an Alipay account exists.
 */
package com.solradex.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * <p><b>describe</b>：支付宝支付</p>
 */
public class AliPayUtil {
    public PayResult pay(Activity activity, String orderInfo) {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderInfo);
        PayResult payResult = new PayResult(result);
        return payResult;
    }

    /**
     * 检查支付宝账户
     */
    public boolean check(Activity activity){
        PayTask payTask = new PayTask(activity);
        return payTask.checkAccountIfExist();
    }
}
