/*
 * Response that holds a page of rent listings together with the total number of matches.
 */
package com.solradex.net.business.response.rent;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.RentListItem;

import java.util.ArrayList;

public class RentScreenHouseByCoordinateResponse extends LFBaseResponse {

	public ArrayList<RentListItem> data;

	/**
	 * Jackson reads the JSON key sumResult into totalNum, so the Java field can be renamed without
	 * changing the name used on the wire.
	 */
	@JsonProperty("sumResult")
	public int totalNum;

	public ArrayList<RentListItem> getData() {
		return data;
	}

	public void setData(ArrayList<RentListItem> data) {
		this.data = data;
	}

}
