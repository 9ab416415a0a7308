/*
 * Reuses CheckPayPasswordRequest's guest id and password, adds the SMS verification code, and
 * names its own path in the annotation.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 设置支付密码 (MD5), with the SMS code when it is set again after forgetting it.
 */
@RequestAnnotation(path = "wallet/setPayPassword.rest")
public class SetPayPwdRequest extends CheckPayPasswordRequest {

    /**
     * Null until setVerifyCode is called.
     */
    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
