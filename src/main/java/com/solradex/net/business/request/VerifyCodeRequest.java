/*
 * Holds an int code type and a phone number string for the request tagged with the
 * checkAndGenerateIdentifyCode path.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

//获取验证码
@RequestAnnotation(path = "register/checkAndGenerateIdentifyCode.rest")
public class VerifyCodeRequest extends LFBaseRequest {

    public int identifyCodeType;

    public String guestTelPhoneNum;
}
