/*
 * Carries WeChat payment information for an order.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.WXPayInfoModel;

public class GetPayOrderInfoResponse extends LFBaseResponse {

    /**
     * Jackson maps the JSON key data onto wxPayInfo, so the Java name can change freely while the
     * wire name stays data.
     */
    @JsonProperty("data")
    public WXPayInfoModel wxPayInfo;

    public WXPayInfoModel getWxPayInfo() {
        return wxPayInfo;
    }

    public void setWxPayInfo(WXPayInfoModel wxPayInfo) {
        this.wxPayInfo = wxPayInfo;
    }

}
