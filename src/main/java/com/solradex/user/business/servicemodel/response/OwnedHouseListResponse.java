/*
 * Holds data as a Data object that carries a house count and an ArrayList of HouseItem behind
 * getters and setters.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;

public class OwnedHouseListResponse extends LFBaseResponse {

	public Data data;
	
	public static class Data{

		/**
		 * The count is stored apart from houseList, and nothing ensures it equals
		 * houseList.size(). It reads 0 when unset.
		 */
		private int houseListsCount;
		private ArrayList<HouseItem> houseList;
		public int getHouseListsCount() {
			return houseListsCount;
		}
		public void setHouseListsCount(int houseListsCount) {
			this.houseListsCount = houseListsCount;
		}
		public ArrayList<HouseItem> getHouseList() {
			return houseList;
		}
		public void setHouseList(ArrayList<HouseItem> houseList) {
			this.houseList = houseList;
		}
		
	}

}
