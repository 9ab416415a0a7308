/*
 * Carries the phone number and validation code for logging in by mobile phone; both stay null
 * until assigned.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "register/loginFromMobilePhone.rest")
public class LoginRequest extends LFBaseRequest {
    public String guestTelPhoneNum;
    public String validateCode;
}
