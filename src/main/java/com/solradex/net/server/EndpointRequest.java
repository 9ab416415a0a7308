/*
 * Gives the host, path, port, protocol and headers of a request; @JsonIgnore keeps them out of the
 * serialized JSON body.
 */
package com.solradex.net.server;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;

public interface EndpointRequest {
	
	@JsonIgnore
	public String getHost();

	@JsonIgnore
	public String getPath();

	@JsonIgnore
	public HashMap<String, String> getHeaders();

	@JsonIgnore
	public String getProtocol();

	@JsonIgnore
	public int getPort();

}
