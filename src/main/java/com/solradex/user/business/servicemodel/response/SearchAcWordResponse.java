/*
 * Holds keyword suggestions as an ArrayList of NewHouseKeywordModel. @JsonProperty marks the
 * private data field itself for Jackson binding.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.NewHouseKeywordModel;

import java.util.ArrayList;

public class SearchAcWordResponse extends LFBaseResponse {

	@JsonProperty
	private ArrayList<NewHouseKeywordModel> data;

	public ArrayList<NewHouseKeywordModel> getData() {
		return data;
	}

	public void setData(ArrayList<NewHouseKeywordModel> data) {
		this.data = data;
	}

}
