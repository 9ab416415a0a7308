/*
 * Response of the WeChat path. The presenter uses only wxAppId, wechatPrepareId, wxMchId and
 * wxApiKey; the order, price, trade type and code URL fields are not read there.
 */
package com.solradex.base.component.pay.service.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class WeixinPayResponse extends LFBaseResponse {
    public WeixinPayData data;
    public static class WeixinPayData implements Serializable {
        public String orderName;
        public double totalPrice;
        public String outTradeNo;
        public String tradeType;
        public String wechatCodeUrl;
        public String wechatPrepareId;
        public String wxAppId;
        public String wxMchId;
        public String wxApiKey;
    }
}
