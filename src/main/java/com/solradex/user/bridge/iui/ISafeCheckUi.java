package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

/**
 * 安全验证界面交互接口
 */
public interface ISafeCheckUi extends IUi {
    /***
     *  停用获取验证码按钮
     *
     * @param isOpen  true :停用按钮 false：开启按钮
     */
    void resetSecurityCodeButton(boolean isOpen);
    /***
     *  刷新获取验证码按钮上的文字
     *
     * @param currSecond --->剩余的等待时间
     */
    void refreshTextView(int  currSecond);
    /***
     *  获得输入的手机号码
     *
     * @return phoneNumberString
     */
    String getInputMobileNumber();
    /***
     *  获得输入的验证码
     *
     * @return codeSecurity
     */
    String getInputSecurityCode();

    /**
     * Called so the user can type without tapping the field first.
     */
    void focusEditTextView();
    /***
     *  检查验证码
     *
     * @param isValid  true 验证成功   false 验证失败
     */
    void checkVerifyCode(boolean isValid);
}
