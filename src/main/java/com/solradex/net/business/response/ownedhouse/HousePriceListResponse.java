/*
 * Carries a list of HousePriceModel entries in a private data field, reached only through getData
 * and setData.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HousePriceModel;

import java.util.ArrayList;

public class HousePriceListResponse extends LFBaseResponse {

	private ArrayList<HousePriceModel> data;

	public ArrayList<HousePriceModel> getData() {
		return data;
	}

	public void setData(ArrayList<HousePriceModel> data) {
		this.data = data;
	}
}
