package com.elvitor.framework.network;

/**
 * Holds the parts of a root URL; the constructor always replaces the http and 80 defaults, even
 * with null.
 */
public class BaseNetworkConfig {
	private static final String DEFAULT_PROTOCAL = "http";
	private static final String DEFAULT_PORT = "80";
	public static final String PATH_SEPERATOR = "/";

	private String mRootUrl;
	private String mProtocal = DEFAULT_PROTOCAL;
	private String mPort = DEFAULT_PORT;
	private String mHost;

	public BaseNetworkConfig(String protocal, String host, String port) {
		mProtocal = protocal;
		mHost = host;
		mPort = port;
	}

	public String getRootUrl() {
		mRootUrl = getProtocal() + "://" + getHost() + ":" + getPort() + PATH_SEPERATOR;
		return mRootUrl;
	}

	public void setRootUrl(String rootUrl) {
		this.mRootUrl = rootUrl;
	}

	public String getProtocal() {
		return mProtocal;
	}

	public void setProtocal(String protocal) {
		this.mProtocal = protocal;
	}

	public String getPort() {
		return mPort;
	}

	public void setPort(String port) {
		this.mPort = port;
	}

	public String getHost() {
		return mHost;
	}

	public void setHost(String host) {
		this.mHost = host;
	}
}
