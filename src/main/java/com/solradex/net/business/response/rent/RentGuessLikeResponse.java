/*
 * Carries a list of RentHouseItemModel entries in a private data field behind getData and setData.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

public class RentGuessLikeResponse extends LFBaseResponse {

	private List<RentHouseItemModel> data;

	public List<RentHouseItemModel> getData() {
		return data;
	}

	public void setData(List<RentHouseItemModel> data) {
		this.data = data;
	}
}
