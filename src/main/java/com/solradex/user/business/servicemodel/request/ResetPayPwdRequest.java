/*
 * Reuses CheckPayPasswordRequest's guest id, and its password field for the new password, then
 * adds the old password and names its own path.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 修改支付密码: the old and the new password (MD5).
 */
@RequestAnnotation(path = "wallet/resetPayPassword.rest")
public class ResetPayPwdRequest extends CheckPayPasswordRequest {

    private String oldPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
