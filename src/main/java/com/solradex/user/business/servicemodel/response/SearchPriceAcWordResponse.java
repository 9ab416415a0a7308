/*
 * Holds price keyword suggestions as an ArrayList of NewHousePriceKeywordModel. @JsonProperty
 * marks the private data field itself for Jackson binding.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.NewHousePriceKeywordModel;

import java.util.ArrayList;

public class SearchPriceAcWordResponse extends LFBaseResponse {
	@JsonProperty
	private ArrayList<NewHousePriceKeywordModel> data;

	public ArrayList<NewHousePriceKeywordModel> getData() {
		return data;
	}

	public void setData(ArrayList<NewHousePriceKeywordModel> data) {
		this.data = data;
	}
}
