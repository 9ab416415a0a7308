/*
 * Sends one integer activeType to marketActivity/queryPromotionActivityByType.rest; the field is
 * private and reached only through its getter and setter.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 调研活动来源渠道
 * 
 * 
 */
@RequestAnnotation(path = "marketActivity/queryPromotionActivityByType.rest")
public class H5PromotionInfoRequest extends LFBaseRequest {
	/**
	 * 活动id
	 */
	private int activeType;
	
	public int getActiveType() {
		return activeType;
	}

	/**
	 * activeType stays 0 when this setter is never called.
	 */
	public void setActiveType(int activeType) {
		this.activeType = activeType;
	}
}
