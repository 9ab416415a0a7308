package com.elvitor.framework.network;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;

/**
 * This interface describes the RESTful HTTP interface contract
 * 
 */
public interface EndpointRequest {
	/**
	 * For Loading
	 * 
	 * @return true or false
	 */
	@JsonIgnore
	boolean isShowLoading();

	/**
	 * This function return the specific http port
	 * 
	 * @return
	 */
	@JsonIgnore
	int getPort();

	/**
	 * This function return the specific http host
	 * 
	 * @return
	 */
	@JsonIgnore
	String getHost();

	/**
	 * This function return the specific http path
	 * 
	 * @return
	 */
	@JsonIgnore
	String getPath();

	/**
	 * This function return the specific http protocal
	 * 
	 * @return
	 */
	@JsonIgnore
	String getProtocal();

	/**
	 * this function return other optional http header
	 * 
	 * @return
	 */
	@JsonIgnore
	HashMap<String, String> getHeaders();

	/**
	 * Whether to show json output
	 * 
	 * @return
	 */
	@JsonIgnore
	boolean isShowJSON();

}
