/*
 * Carries only the guest id for the call that sends a verification code, at the path named by its
 * annotation.
 */
package com.solradex.user.business.servicemodel.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 获取验证码: a code is sent to the guest's phone before the pay password is set again.
 */
@RequestAnnotation(path = "wallet/getVerifyCode.rest")
public class PayVerifyCodeRequest extends LFBaseRequest {

    /**
     * Stays 0 until setGuestId is called.
     */
    private long guestId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }
}
