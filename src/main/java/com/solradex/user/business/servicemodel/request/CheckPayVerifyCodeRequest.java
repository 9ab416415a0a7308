/*
 * Holds a verify code and a guest id for the wallet/checkVerifyCode.rest call.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 验证支付密码
 *
 */
@RequestAnnotation(path = "wallet/checkVerifyCode.rest")
public class CheckPayVerifyCodeRequest extends LFBaseRequest {

    /**
     * Stays null until setVerifyCode is called.
     */
    private String verifyCode;

    /**
     * A primitive long, so an unset guest id reads as 0 rather than null.
     */
    private long guestId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
