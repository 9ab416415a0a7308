/*
 * Picks an area by type and id for the request bound to the getDistrictHousePriceInfo path.
 * Neither field has a default, so both read 0 until their setters run.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "housePrice/getDistrictHousePriceInfo.rest")
public class DistrictHousePriceListRequest extends LFBaseRequest {
	private int dicType;	//区域类型	3 区  5商区
	private int dicId;		//区域id
	public int getDicId() {
		return dicId;
	}
	public void setDicId(int dicId) {
		this.dicId = dicId;
	}
	public int getDicType() {
		return dicType;
	}
	public void setDicType(int dicType) {
		this.dicType = dicType;
	}
}
