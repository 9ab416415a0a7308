/*
 * Request for the balancePayNew path that carries the payment number, a mobile number and the
 * order name.
 */
package com.solradex.net.business.request.third;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/balancePayNew.rest")
public class YuEPayRequest extends LFBaseRequest {
    public String payNo;
    public String mobile;
    public String orderName;
}
