/*
 * Set-agent view contract: it supplies the typed agent phone number and receives either success
 * with a phone number or a failure message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface ISetAgentFragUI extends IUi {

    /***
     * 成功时界面的回调
     * @param phoneNumber
     */
    void setAgentSucceed(String phoneNumber);

    /***
     * 失败时界面的回调
     * @param errorMsg
     */
    void setAgentFailed(String errorMsg);


    String getInputAgentPhoneNum();
}
