/*
 * Declares the callbacks a password-entry screen gives its presenter: the presenter reads and
 * writes the screen's numeric state, redraws the screen for that state, and reports success.
 */
package com.solradex.pay.business.iui;

public interface PayISetPWFragUi {

	/**
	 * 得到当前的状态
	 * 
	 * @return
	 */
	public int getNowState();

	/**
	 * 设置当前状态
	 * 
	 * @param status
	 */
	public void setNowState(int status);

	/**
	 * 修改当前密码界面状态
	 * 
	 * @param status
	 */
	public void changeState(int status);

	/**
	 * 获取验证码
	 * 
	 * @return
	 */
	public String getVerifyCode();
	/**
     * 清除密码框内密码
     */
    public void clearPassword();
    /**
	 * 设置支付密码成功
	 */
	public void payPwsSuccess();

}
