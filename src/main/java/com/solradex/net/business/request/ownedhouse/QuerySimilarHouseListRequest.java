/*
 * Holds the house, the asking guest, paging and a house-category filter for the
 * getSimilarityHouseLists request; houseId is a String while guestId is a long.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/getSimilarityHouseLists.rest")
public class QuerySimilarHouseListRequest extends LFBaseRequest {
	public String houseId;//	房子表id
	public long guestId;//	求询人id
	public int offset;
	public int pageSize;
	public int systemHouseType;	//房源类别1-房源名下 2-求询名下的房源和自主释放到公盘的房源 3-求询名下的房源 4-独家的房源
}
