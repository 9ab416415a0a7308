package com.solradex.landlord;

import com.solradex.base.config.LFAppConfig;
import com.solradex.base.config.LdServiceConfig;

/**
 * 文件描述： 房东抽屉业务的请求
 */

public class BusinessLandlord {
    /**
     * One host and port pair per build type; initAppIp picks one of them at startup.
     */
    public static final String HOST_DEV = "10.0.18.192";
    public static final String HOST_TEST = "10.0.18.79";
    public static final String HOST_BETA = "203.0.113.10";
    public static final String HOST_PRODUCT = "householder.house-app.example";
    public static final String HOST_DEMO = "demoapp.house-app.example";

    public static final int PORT_DEV = 8018;
    public static final int PORT_TEST = 8127;
    public static final int PORT_BETA = 8127;
    public static final int PORT_PRODUCT = 80;
    public static final int PORT_DEMO = 8127;

    public static void init() {
        initAppIp();
    }

    private static void initAppIp() {
        // Any build type not listed falls through to the production host.
        if (LFAppConfig.getBuildEssential()== LFAppConfig.BuildEssential.DEV) {
            LdServiceConfig.init(HOST_DEV, PORT_DEV);
        } else if (LFAppConfig.getBuildEssential()== LFAppConfig.BuildEssential.TEST) {
            LdServiceConfig.init(HOST_TEST, PORT_TEST);
        } else if (LFAppConfig.getBuildEssential()== LFAppConfig.BuildEssential.BETA) {
            LdServiceConfig.init(HOST_BETA, PORT_BETA);
        } else if (LFAppConfig.getBuildEssential()== LFAppConfig.BuildEssential.DEMO) {
            LdServiceConfig.init(HOST_DEMO, PORT_DEMO);
        } else {
            LdServiceConfig.init(HOST_PRODUCT, PORT_PRODUCT);
        }
    }
}
