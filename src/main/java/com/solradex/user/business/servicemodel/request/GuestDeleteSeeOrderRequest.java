/*
 * Deprecated request bound to orderHouse/guestDeleteSeeOrder.rest that carries an order id and a
 * guest id; it keeps the base class's loading behaviour.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 客户删除带看记录请求
 * 
 * 
 */
@RequestAnnotation(path = "orderHouse/guestDeleteSeeOrder.rest")
@Deprecated
public class GuestDeleteSeeOrderRequest extends LFBaseRequest {
	/**
	 * Boxed Longs, so either id stays null until assigned.
	 */
	public Long orderId;
	public Long guestId;

	public GuestDeleteSeeOrderRequest() {
	}
}
