/*
 * Carries the guest id and password for the pay password check. ResetPayPwdRequest and
 * SetPayPwdRequest extend it and inherit both fields, each adding one field of its own and naming
 * its own path.
 */
package com.solradex.user.business.servicemodel.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 验证原支付密码 (MD5 of the password).
 */
@RequestAnnotation(path = "wallet/checkPayPassword.rest")
public class CheckPayPasswordRequest extends LFBaseRequest {

    private long guestId;
    private String password;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
