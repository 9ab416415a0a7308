/*
 * Returns one EstateSubModel in a private data field, reached through getData and setData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.EstateSubModel;

public class QueryEstateSubBySubEstateIdResponse extends LFBaseResponse {

	private EstateSubModel data;

	public EstateSubModel getData() {
		return data;
	}

	public void setData(EstateSubModel data) {
		this.data = data;
	}
}
