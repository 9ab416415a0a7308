/*
 * Asks for the houses tied to a chat group, identified by the group id and the message id the user
 * opened the estate from; both are private strings set through setters.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/getHouseListByimGroupId.rest")
public class HouseDynamicByGroupIdRequest extends LFBaseRequest {
	
	// 该群的群id
	private String imGroupId;
	// 点进该楼盘的msgId
	private String msgId;
	public String getImGroupId() {
		return imGroupId;
	}
	public void setImGroupId(String imGroupId) {
		this.imGroupId = imGroupId;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
