/*
 * Request for the payUnion Alipay path, carrying a payment number plus the order name and
 * description as public fields.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/aliPay.rest")
public class AliPayRequest extends LFBaseRequest {
    public String payNo;

    /** 订单名称 */
    public String orderName;

    /** 订单描述 */
    public String orderDesc;
}
