/*
 * View contract for entrusted house publishing and for requesting a verification code.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.landlord.model.response.entrust.LdEntrustPublishHouseResponse;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.server.LFServiceError;

public interface ILdEntrustPublishHouseUI extends IUi {
    /**
     * Invoked from LdEntrustPublishHousePresenter's service callbacks, with either the response or
     * the LFServiceError.
     */
    public void publishSucceed(LdEntrustPublishHouseResponse response);

    public void publishFailed(LFServiceError error);

    //获取验证码成功
    public void getVerificationCodeSucceed(LFBaseResponse response);

    //获取验证码失败
    public void getVerificationCodeFailed(LFServiceError error);
}
