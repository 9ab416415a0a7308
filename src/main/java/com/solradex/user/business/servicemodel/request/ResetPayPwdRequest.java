package com.solradex.user.business.servicemodel.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 修改支付密码: the old and the new password (MD5).
 */
@RequestAnnotation(path = "wallet/resetPayPassword.rest")
public class ResetPayPwdRequest extends LFBaseRequest {

    private long guestId;
    private String password;
    private String oldPassword;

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

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
