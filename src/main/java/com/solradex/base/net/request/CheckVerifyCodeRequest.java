/*
 * Request for the payUnion verify-code check path, pairing a verify code with a phone number as
 * public fields.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/checkVerifyCodeCommon.rest")
public class CheckVerifyCodeRequest extends LFBaseRequest {
    public String verifyCode;
    public String phone;
}
