/*
 * Callback with a single hook that runs once a payment has succeeded.
 */
package com.solradex.pay.base;

/**
 * Description:支付成功后，回调
 */
public interface IPayResult {
    void onPaySuccess();
}
