/*
 * Returns one SendIMChatByHouseIdModel in a private data field, reached through getData and
 * setData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.SendIMChatByHouseIdModel;

public class SendIMChatByHouseIdResponse extends LFBaseResponse {
	private SendIMChatByHouseIdModel data;

	public SendIMChatByHouseIdModel getData() {
		return data;
	}

	public void setData(SendIMChatByHouseIdModel data) {
		this.data = data;
	}
}
