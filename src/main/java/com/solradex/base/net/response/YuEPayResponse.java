/*
 * Carries the result of a balance payment: the order number, a payment status code, the total
 * amount as a double, and the order name.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * @des 余额支付结果
 */
public class YuEPayResponse extends LFBaseResponse {
	public YuEPayModel data;
	public static class YuEPayModel{
		public String outTradeNo;       //订单号
		public int payStatus;           //支付状态 0:未支付，1：已支付，2：取消支付
		public double totalPrice;       //总额
		public String orderName;        //签约款
	}
}
