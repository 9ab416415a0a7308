/*
 * Response of the Alipay path. The presenter passes every field of data to AliPayUtil.pay, with
 * totalPrice turned to text by String.valueOf.
 */
package com.solradex.base.component.pay.service.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class ALiPayResponse extends LFBaseResponse {
    public ALiPayData data;

    public static class ALiPayData implements Serializable {
        public String outTradeNo;
        public String orderName;
        public String orderDesc;
        public double totalPrice;
        public String aliPartner;
        public String aliSeller;
        public String aliSecret;
        public String aliNotifyUrl;
    }
}
