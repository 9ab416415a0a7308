/*
 * Carries the combined price view for a district. data holds HousePriceModel lists for districts,
 * towns or estates and the trend chart, plus a single model for the current location, HouseItem
 * listings and a share model.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.model.ThirdShareModel;

import java.util.ArrayList;

public class IndexHousePriceInfoResponse extends LFBaseResponse {

	public HousePriceResponseModel data;

	public HousePriceResponseModel getData() {
		return data;
	}

	public void setData(HousePriceResponseModel data) {
		this.data = data;
	}

	/**
	 * Nothing here fills defaults, so each list or model stays null unless set.
	 */
	public static class HousePriceResponseModel {
		public String distractName;  //区县名称
		public ArrayList<HousePriceModel> districtHousePriceLists;  //区县均价
		public ArrayList<HousePriceModel> townOrEstateHousePriceLists;  //板块均价
		public HousePriceModel localDicHousePriceModel; //当前位置均价
		public ArrayList<HousePriceModel> housePriceTrendChartLists;  //当前行政区均价走势图
		public ArrayList<HouseItem> houseListResponseLists;  //房源信息
		public ThirdShareModel weChatShare;//分享
	}
}
