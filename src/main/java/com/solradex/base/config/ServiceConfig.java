/*
 * Hands out each backend's base URL by asking AppIpController on every call. Nothing is cached
 * here, so an environment switch made there applies to the next request.
 */
package com.solradex.base.config;

import com.solradex.base.config.ip.AppIpController;

/**
 * Base URLs of the backends, each ending with a slash, for the environment AppIpController picks.
 */
public class ServiceConfig {

    /**
     * Returns the user backend's address exactly as AppIpController.getUserIp gives it.
     */
    public static String getUerBizUrl() {
        return AppIpController.getUserIp();
    }

    public static String getNewHouseBizUrl() {
        return AppIpController.getNewIp();
    }

    public static String getLandlordUrl() {
        return AppIpController.getLandlordIp();
    }

    public static String getFinanceBizUrl() {
        return AppIpController.getFinanceIp();
    }

    public static String getRentBizUrl() {
        return AppIpController.getRentIp();
    }

    /**
     * H5 pages (discovery, deposit notes, QR code...).
     */
    public static String getUserOtherUrl() {
        return AppIpController.getHybridIp();
    }
}
