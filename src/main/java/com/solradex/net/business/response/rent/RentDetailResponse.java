/*
 * Wraps one RentHouseDetailModel in a private data field, reached only through getData and
 * setData.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.RentHouseDetailModel;

public class RentDetailResponse extends LFBaseResponse {

	private RentHouseDetailModel data;


	public RentHouseDetailModel getData() {
		return data;
	}

	public void setData(RentHouseDetailModel data) {
		this.data = data;
	}
}
