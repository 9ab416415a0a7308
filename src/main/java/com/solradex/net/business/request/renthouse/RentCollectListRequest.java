/*
 * Pages through a user's collected rent houses, identified by guest id and phone number, 20 per
 * page by default.
 */
package com.solradex.net.business.request.renthouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "rentHouse/userCollectionList.rest")
public class RentCollectListRequest extends LFBaseRequest {
	
	public long guestId;
	public String phoneNum;
	public int offset;
	public int pageSize = 20;
}
