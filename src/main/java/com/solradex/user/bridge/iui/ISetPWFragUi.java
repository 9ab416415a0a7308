/*
 * Password view contract: a verify code, a readable and settable int state, password clearing and
 * a success signal.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface ISetPWFragUi extends IUi {

    String getVerifyCode();

    int getNowState();

    void clearPassword();

    void setNowState(int state);

    void changeState(int state);

    void payPwsSuccess();

}
