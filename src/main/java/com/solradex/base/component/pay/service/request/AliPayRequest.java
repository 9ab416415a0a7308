/*
 * Request for the Alipay path, carrying the order number, name and description that the presenter
 * copies from PayRequest.
 */
package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

@RequestConfig(path = "/payUnion/aliPay.rest")
public class AliPayRequest extends LFBaseRequest {
    public String payNo;
    public String orderName;
    public String orderDesc;
}
