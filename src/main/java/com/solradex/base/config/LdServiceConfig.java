/*
 * Holds a protocol, host and port in public static fields shared by the whole process and joins
 * them into a root URL. Call init before getRootUrl.
 */
package com.solradex.base.config;

public class LdServiceConfig {

    private static final String DEFAULT_PROTOCAL = "http";

    public static String mProtocal = "http";

    public static String mHost;

    public static int mPort;

    public static void init(String host, int port){
        LdServiceConfig.init(DEFAULT_PROTOCAL, host, port);
    }

    public static void init(String protocal, String host, int port){
        mProtocal = protocal;
        mHost = host;
        mPort = port;
    }

    public static String getRootUrl() {
        return mProtocal + "://" + mHost + ":" + mPort;
    }

}
