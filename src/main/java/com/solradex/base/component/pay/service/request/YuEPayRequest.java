/*
 * Request for a balance payment, carrying the order number, order name and a mobile value.
 */
package com.solradex.base.component.pay.service.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

@RequestConfig(path = "/payUnion/balancePayNew.rest")
public class YuEPayRequest extends LFBaseRequest {
    public String payNo;
    public String orderName;
    public String mobile ;
}
