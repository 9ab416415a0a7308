/*
 * Holds district price rows: data is a list of OwnDistrictPrice entries, each with a region id and
 * names. Each row also keeps its average price and increase as strings, read through the row
 * getters.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;

public class DistrictHousePriceListResponse extends LFBaseResponse {

	private ArrayList<OwnDistrictPrice> data;

	public ArrayList<OwnDistrictPrice> getData() {
		return data;
	}

	public void setData(ArrayList<OwnDistrictPrice> data) {
		this.data = data;
	}

	public static class OwnDistrictPrice {
		public String parentNname;
		public Integer regionId;
		public String name;
		public String avgPrice;
		public String increase;

		public String getAvgPrice() {
			return avgPrice;
		}

		public String getIncrease() {
			return increase;
		}
	}

}
