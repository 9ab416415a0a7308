/*
 * Request body for the wechatPay path. It carries only the payment number and the order name, and
 * its path comes from the annotation.
 */
package com.solradex.net.business.request.third;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/wechatPay.rest")
public class WeixinPayRequest extends LFBaseRequest {
    public String payNo;
    public String orderName;
}
