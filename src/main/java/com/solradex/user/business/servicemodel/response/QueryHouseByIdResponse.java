/*
 * Returns one HouseDetailModel in a private data field, reached through getData and setData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.HouseDetailModel;

public class QueryHouseByIdResponse extends LFBaseResponse {
	
	private HouseDetailModel data;

	public HouseDetailModel getData() {
		return data;
	}

	public void setData(HouseDetailModel data) {
		this.data = data;
	}
	

}
