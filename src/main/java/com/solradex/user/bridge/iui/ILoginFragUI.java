/*
 * View contract that both supplies the entered mobile number and security code and receives
 * results. Those results are a LoginResponse or error message, user info, and int-coded page,
 * focus and toast-animation updates.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.LoginResponse;

public interface ILoginFragUI extends IUi {

    String getInputMobileNumber();

    String getInputSecurityCode();

    void finishActivity();

    void resetSecurityCodeButton(boolean isFinish);

    void updateUserInfo(String userName, int userSex);

    void refreshTextView(int page);

    void focusEditTextView(int focusView);

    void showToastAnimation(int errCode);

    void setInputObject(int page);

    void loginSucceed(LoginResponse arg);

    void loginFailed(String errorMessage);
}
