/*
 * Response of a balance payment, holding the trade number, order name, total price and an int
 * payStatus.
 */
package com.solradex.base.component.pay.service.response;

import com.solradex.net.business.base.LFBaseResponse;

public class YuEPayResponse extends LFBaseResponse {
    public YuEPayModel data;

    public static class YuEPayModel {
        public String outTradeNo;
        public String orderName;
        public double totalPrice;
        public int payStatus;

    }
}
