package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.base.common.user.LFBaseRequest;

@RequestConfig(path = "/payUnion/getDynamicVerifyCode.rest")
public class GetSecurityCodeRequest extends LFBaseRequest {
    public String phone;
}
