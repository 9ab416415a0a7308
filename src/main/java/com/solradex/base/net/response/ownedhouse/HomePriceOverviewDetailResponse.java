/*
 * Carries a home page price overview: totals and average prices for new and second-hand houses,
 * all held as strings, plus a price image.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

public class HomePriceOverviewDetailResponse extends LFBaseResponse{
	private PriceOverviewModel data;
	
	public PriceOverviewModel getData(){
		return data;
	}
	public void setData(PriceOverviewModel data){
		this.data = data;
	}
	public static class PriceOverviewModel{
		public String newHouseTotal;
		public String newHouseAvgPrice;
		public String secondHouseTotal;
		public String secondHouseAvgPrice;
		public String housePriceImg;
	}
}
