/*
 * Carries similar rental listings as a public list of RentHouseItemModel in data.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

public class RentSimilarListResponse extends LFBaseResponse {

	public List<RentHouseItemModel> data;
}
