package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 获取验证码
 * */
@RequestAnnotation(path = "/payUnion/getDynamicVerifyCode.rest")
public class GetSecurityCodeRequest extends LFBaseRequest {

    /**
     * 电话
     */
    public String phone;
}
