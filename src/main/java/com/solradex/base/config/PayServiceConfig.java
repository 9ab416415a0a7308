/*
 * Picks the pay service host, port and path from LFAppConfig's build essential. Values load
 * lazily: each getter runs init on its first call and then returns the cached statics. The
 * protocol is always the http constant, whatever the environment.
 */
package com.solradex.base.config;

public class PayServiceConfig{

	private static final String DEFAULT_PROTOCAL = "http";
	private static final int DEFAULT_PORT = 80;
	private static final String HOST_DEV = "10.0.18.192";
	private static final int PORT_DEV = 8015;
	private static final String HOST_BETA = "beta.pay-service.example";
	private static final int PORT_BETA = 8114;
	private static final String HOST_TEST = "10.0.18.79";
	private static final int PORT_TEST = 8114;
	private static final String HOST_PROCUCT = "points.pay-service.example";
	private static final int PORT_PROCUCT = 80;

	private static String mHost;
	/**
	 * The default port 80 stands only until init runs, because every branch of init overwrites it.
	 */
	private static int mPort = DEFAULT_PORT;
	private static String mPath;
	/**
	 * init sets this flag last, and each getter calls init while it is false. Nothing is
	 * synchronized, so simultaneous first calls may each run init; each run writes the same values
	 * for the same build essential.
	 */
	private static boolean isInit = false;

	/**
	 * Only DEV gets a non-empty path. Any value other than DEV, TEST or BETA falls through to the
	 * production host and port.
	 */
	public static void init(){
		if (LFAppConfig.getBuildEssential() == LFAppConfig.BuildEssential.DEV) {
			mHost = HOST_DEV;
			mPort = PORT_DEV;
			mPath = "/PointsSOA";
		}else if(LFAppConfig.getBuildEssential() == LFAppConfig.BuildEssential.TEST){
			mHost = HOST_TEST;
			mPort = PORT_TEST;
			mPath = "";
		}else if(LFAppConfig.getBuildEssential() == LFAppConfig.BuildEssential.BETA){
			mHost = HOST_BETA;
			mPort = PORT_BETA;
			mPath = "";
		}else{
			mHost = HOST_PROCUCT;
			mPort = PORT_PROCUCT;
			mPath = "";
		}
		isInit = true;
	}

	public static String getProtocal(){
		if (!isInit) {
			init();
		}
		// init runs here only to set up the other fields; the value returned is the fixed protocol
		// constant and never depends on init.
		return DEFAULT_PROTOCAL;
	}

	public static int getPort() {
		if (!isInit) {
			init();
		}
		return mPort;
	}

	public static String getHost(){
		if (!isInit) {
			init();
		}
		return mHost;
	}

	public static String getPath() {
		if (!isInit) {
			init();
		}
		return mPath;
	}
}
