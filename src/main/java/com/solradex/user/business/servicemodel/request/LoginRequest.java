/*
 * Submits a guest's mobile number and validation code to register/loginFromMobilePhone.rest, with
 * the loading flag switched off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 登录请求
 * 
 * 
 */
@RequestAnnotation(path = "register/loginFromMobilePhone.rest")
public class LoginRequest extends LFBaseRequest {
	/**
	 * Both fields are public and null until assigned.
	 */
	public String guestTelPhoneNum;
	public String validateCode;

	public LoginRequest() {
	}

	@Override
	public boolean isShowLoading() {
		return false;
	}

}
