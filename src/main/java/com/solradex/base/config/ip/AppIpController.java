/*
 * Hands out base URLs for the app's back-end services by choosing one of four preset host sets
 * from the current environment flags and delegating each getter to it. The sets are static
 * singletons shared by all callers, and the choice is made again on every call rather than cached
 * here.
 */
package com.solradex.base.config.ip;

import com.solradex.ops.LFAppConfigOps;

/**
 * 管理各个应用的IP配置
 *
 */
public class AppIpController {

    private static final WKZFReleaseAppIp releaseAppIp = new WKZFReleaseAppIp();
    private static final WKZFDevelopAppIp developAppIp = new WKZFDevelopAppIp();
    private static final WKZFTestAppIp testAppIp = new WKZFTestAppIp();
    private static final WKZFSimAppIp simAppIp = new WKZFSimAppIp();

    public static String getProtocol() {
        return getAppIp().getDefaultProtocol();
    }

    public static String getUserIp() {
        return getAppIp().getUserIp();
    }

    public static String getRentIp() {
        return getAppIp().getRentIp();
    }

    public static String getNewIp() {
        return getAppIp().getNewIp();
    }

    public static String getLandlordIp() {
        return getAppIp().getLandlordIp();
    }

    public static String getFinanceIp() {
        return getAppIp().getFinanceIp();
    }

    public static String getHybridIp() {
        return getAppIp().getHybridIp();
    }

    /**
     * Flags are checked in the order sim, dev, then test-or-debug, so if several are set the
     * earlier one wins; with none set the release set is returned.
     */
    public static BaseAppIp getAppIp() {
        if (LFAppConfigOps.isSim()) {
            return simAppIp;
        } else if (LFAppConfigOps.isDev()) {
            return developAppIp;
        } else if (LFAppConfigOps.isTest() || LFAppConfigOps.isDebug()) {
            return testAppIp;
        } else {
            return releaseAppIp;
        }
    }

}
