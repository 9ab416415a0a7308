/*
 * Request sent to the checkVerifyCodeCommon path, carrying a phone number and the verification
 * code entered for it.
 */
package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/checkVerifyCodeCommon.rest")
public class CheckVerifyCodeRequest extends LFBaseRequest {
    /**
     * 验证码
     */
    public String verifyCode;
    /**
     * 电话
     */
    public String phone;
}
