package com.elvitor.framework.network.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.server.EndpointResponse;

/**
 * Response body whose data field holds a server time as a long; succeeded returns true only when
 * the status is 1.
 */
public class ServerTimeResponse extends EndpointResponse {

	private long data;

	@JsonIgnore
	public boolean succeeded() {
		switch (getStatus()) {
		case 1:
			return true;
		}
		return false;
	}

	public long getData() {
		return data;
	}

	public void setData(long data) {
		this.data = data;
	}

}
