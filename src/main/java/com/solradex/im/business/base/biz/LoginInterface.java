/*
 * Callback reporting a login result: success, or failure with a message.
 */
package com.solradex.im.business.base.biz;

public interface LoginInterface {

	/**
	 * 登录成功
	 */
	public void success();
	
	/**
	 * 登陆失败
	 */
	public void loginFail(String message);
}
