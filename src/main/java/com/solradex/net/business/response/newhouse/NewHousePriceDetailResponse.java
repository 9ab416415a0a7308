/*
 * Carries a city price detail: data holds one NewHousePriceDetailModel with city-level figures, a
 * share model and subItems, a list of NewHousePriceItem rows for the areas below that city.
 */
package com.solradex.net.business.response.newhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.ThirdShareModel;

import java.util.ArrayList;

public class NewHousePriceDetailResponse extends LFBaseResponse {

	public NewHousePriceDetailModel data;

	public NewHousePriceDetailModel getData() {
		return data;
	}

	public void setData(NewHousePriceDetailModel data) {
		this.data = data;
	}

	public static class NewHousePriceDetailModel {
		public String avgPrice;//城市均价
		public int regionId;//城市ID
		public String name;//城市名称
		public int houseCount;//楼盘总数
		public int type;//城市楼盘类型
		public String parentName;//区县名称
		public String increase;//环比
		public ThirdShareModel weChatShare;//微信分享
		public ArrayList<NewHousePriceItem> subItems;//区县均价
	}

	/**
	 * One subItems row; the prices and countOrDate arrive as strings and are kept unparsed, so any
	 * formatting is left to the caller.
	 */
	public static class NewHousePriceItem {
		public String name;
		public String avgPrice;
		public int dicType;
		public int regionId;
		public String countOrDate;
	}
}
