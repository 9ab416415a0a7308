package com.elvitor.framework.network;

/**
 * Describes one image to load and whether it may load only on wifi.
 */
public interface ImageEndpointRequest {

	/**
	 * This function returns which Url should be loaded
	 * 
	 * @return request Url
	 */
	public String getUrl();

	/**
	 * This function returns whether should the image be downloaded in wifi only
	 * 
	 * @return
	 */
	public boolean isWifiOnly();

}
