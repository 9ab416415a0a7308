/*
 * Carries one LdHouseDetailInfo as its data, read and written through getData and setData; it is
 * null until set.
 */
package com.solradex.landlord.model.response.details;

import com.solradex.landlord.base.LdBaseResponse;

public class LdHouseDetailInfoResponse extends LdBaseResponse {
	private LdHouseDetailInfo data;

	public LdHouseDetailInfo getData() {
		return data;
	}

	public void setData(LdHouseDetailInfo data) {
		this.data = data;
	}
}
