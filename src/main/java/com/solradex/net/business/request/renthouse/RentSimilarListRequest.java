/*
 * Describes a reference rent house by id, price, town and room counts to fetch similar ones;
 * paging starts at offset 0, 20 per page.
 */
package com.solradex.net.business.request.renthouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "rentHouse/moreSimilarHouseList.rest")
public class RentSimilarListRequest extends LFBaseRequest {
	
	public long houseId;
	public long guestId;
	public int rentPrice;
	public int townId;
	public int bedroom;
	public int livingroom;
	public int offset = 0;
	public int pageSize = 20;
}
