/*
 * Picks an area for the request bound to the getHouseTotalAndAvgOfHousePrice path. The type starts
 * at 3, so a caller that only calls setDicId gets a type-3 area; dicId stays 0 until set.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "housePrice/getHouseTotalAndAvgOfHousePrice.rest")
public class HomePriceOverviewDetailRequest extends LFBaseRequest {
	private int dicType = 3;	//区域类型	3 区  5商区	默认3
	private int dicId;			//区域id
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
