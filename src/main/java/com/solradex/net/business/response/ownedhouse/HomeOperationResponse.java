/*
 * Wraps a HomeOperationModel in data; callers reach the keyed slot lists through
 * getOperationColumnMap.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

public class HomeOperationResponse extends LFBaseResponse {

	public HomeOperationModel data;

	public HomeOperationModel getData() {
		return data;
	}

	public void setData(HomeOperationModel data) {
		this.data = data;
	}
}
