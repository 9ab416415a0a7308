/*
 * @JsonProperty("data") binds the JSON data property into serverTime. There is no setter, and the
 * value reads 0 if never bound.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;

public class ServerTimeResponse extends LFBaseResponse {

	@JsonProperty("data")
	private long serverTime;
	
	public long getServerTime() {
		return serverTime;
	}
}
