/*
 * Request for the payUnion WeChat pay path, carrying a payment number and an order name.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/wechatPay.rest")
public class WeixinPayRequest extends LFBaseRequest {
    public String payNo;
    public String orderName;
}
