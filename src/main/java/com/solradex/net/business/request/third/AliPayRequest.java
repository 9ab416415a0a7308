/*
 * Carries the payment number, order name and order description that are posted to the aliPay path
 * declared in the request annotation.
 */
package com.solradex.net.business.request.third;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 功能：阿里支付下单
 */
@RequestAnnotation(path = "/payUnion/aliPay.rest")
public class AliPayRequest extends LFBaseRequest {
    public String payNo;
    public String orderName;
    public String orderDesc;
}
