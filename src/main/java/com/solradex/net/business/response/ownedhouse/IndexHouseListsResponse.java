/*
 * Carries a list of HouseItem listings in a private data field, reached only through getData and
 * setData.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;

public class IndexHouseListsResponse extends LFBaseResponse {

	private ArrayList<HouseItem> data;

	public ArrayList<HouseItem> getData() {
		return data;
	}

	public void setData(ArrayList<HouseItem> data) {
		this.data = data;
	}
}
