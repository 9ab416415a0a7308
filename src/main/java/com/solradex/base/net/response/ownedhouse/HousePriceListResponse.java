/*
 * Carries a list of HousePriceModel entries in data, with a plain getter and setter and no other
 * logic.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HousePriceModel;

import java.util.ArrayList;

public class HousePriceListResponse extends LFBaseResponse {
	private ArrayList<HousePriceModel> data;
	
	public ArrayList<HousePriceModel> getData(){
		return data;
	}
	public void setData(ArrayList<HousePriceModel> data){
		this.data = data;
	}
	
}
