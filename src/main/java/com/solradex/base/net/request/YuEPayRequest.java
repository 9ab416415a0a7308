/*
 * Request for the payUnion balance pay path, carrying a payment number, a mobile number and an
 * order name.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "/payUnion/balancePayNew.rest")
public class YuEPayRequest extends LFBaseRequest {
    public String payNo;
    public String mobile;
    public String orderName;
}
