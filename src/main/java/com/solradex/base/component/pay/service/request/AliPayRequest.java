package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.base.common.user.LFBaseRequest;

@RequestConfig(path = "/payUnion/aliPay.rest")
public class AliPayRequest extends LFBaseRequest {
    public String payNo;
    public String orderName;
    public String orderDesc;
}
