/*
 * Screen callbacks the password-setting presenter uses to read and change its entry state.
 */
package com.solradex.base.component.pay.service;

public interface PayISetPWFragUi {
    void changeState(int type);

    int getNowState();

    void setNowState(int type);

    void payPwsSuccess();

    void clearPassword();

    String getVerifyCode();

}
