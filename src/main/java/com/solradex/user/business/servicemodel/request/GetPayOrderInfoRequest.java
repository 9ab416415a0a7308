/*
 * Holds the offerPriceId and payFrom fields for pay/createPayOrder.rest.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 *
 * 获取支付订单信息
 */
@RequestAnnotation(path = "pay/createPayOrder.rest")
public class GetPayOrderInfoRequest extends LFBaseRequest {

    private String offerPriceId;

    /**
     * Starts at 0, the APP side by the note beside it, so app callers get that value without
     * setting it.
     */
    private int payFrom;// 支付端 0-APP 1-PC（JSWEB也属于PC）

    public String getOfferPriceId() {
        return offerPriceId;
    }

    public void setOfferPriceId(String offerPriceId) {
        this.offerPriceId = offerPriceId;
    }

    public int getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }

}
