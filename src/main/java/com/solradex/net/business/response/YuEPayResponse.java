/*
 * Response whose data holds payStatus, outTradeNo and orderName, plus a totalPrice stored as a
 * binary double.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

public class YuEPayResponse extends LFBaseResponse {

    public YuEPayModel data;

    public static class YuEPayModel {
        public int payStatus;
        public String outTradeNo;
        public double totalPrice;
        public String orderName;
    }

}
