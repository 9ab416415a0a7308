/*
 * Removes a saved new house for a guest through newHouse/uncollec.rest, with the loading flag off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 新房取消收藏
 * 
 * 
 */
@RequestAnnotation(path = "newHouse/uncollec.rest")
public class NewHouseUnCollectRequest extends LFBaseRequest {
	public int subEstateId;
	/**
	 * guestId is a long here, while the matching collect request uses an int.
	 */
	public long guestId;

	@Override
	public boolean isShowLoading() {
		return false;
	}

}
