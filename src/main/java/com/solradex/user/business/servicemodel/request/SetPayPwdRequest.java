package com.solradex.user.business.servicemodel.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 设置支付密码 (MD5), with the SMS code when it is set again after forgetting it.
 */
@RequestAnnotation(path = "wallet/setPayPassword.rest")
public class SetPayPwdRequest extends LFBaseRequest {

    private long guestId;
    private String password;
    private String verifyCode;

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

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
