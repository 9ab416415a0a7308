package com.solradex.landlord;

import android.net.Uri;

import com.solradex.base.config.ip.AppIpController;
import com.solradex.base.config.LdServiceConfig;

/**
 * 文件描述： 房东抽屉业务的请求
 */

public class BusinessLandlord {
    /**
     * One host and port pair per build type of the landlord service; initAppIp now takes the
     * address from the app's host config instead (see below).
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
        // The landlord root is the landlord host of the app's host config for the current
        // environment (the same host LFServiceOps sends the landlord requests to).
        Uri root = Uri.parse(AppIpController.getLandlordIp());
        LdServiceConfig.init(root.getScheme(), root.getHost(), root.getPort());
    }
}
