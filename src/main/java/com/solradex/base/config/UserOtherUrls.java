/*
 * Builds the URLs of the web pages the app opens. Most paths are appended to the hybrid address
 * from AppIpController. The qualification, tax, loan and about pages use a fixed public host in
 * production or simulation builds, and otherwise a development server on port 8107. The agreement,
 * report and cooperation links use fixed hosts whatever the build.
 */
package com.solradex.base.config;

import com.solradex.base.config.ip.AppIpController;
import com.solradex.ops.LFAppConfigOps;

/**
 * 公共URL地址
 */
public class UserOtherUrls {

    /**
     * 发现
     */
    public static String getDiscoveryUrl() {
        // The path has no leading slash, so the hybrid address must end with one.
        return AppIpController.getHybridIp() + "discovery/list.html";
    }

    /**
     * 无忧签到图文
     */
    public static String getDepositDescUrl() {
        return AppIpController.getHybridIp() + "staticPage/deposit.html";
    }

    /**
     * 我的二维码
     */
    public static String getMyQrCodeUrl() {
        return AppIpController.getHybridIp() + "myQrcode/qrCode.html";
    }

    /**
     * 无忧红包规律
     */
    public static String getCouponRuleUrl() {
        return AppIpController.getHybridIp() + "staticPage/voucher.html";
    }

    /**
     * 首套房购房资格评估
     */
    public static String getPayLimitAssessmentUrl() {
        if (LFAppConfigOps.isProduction() || LFAppConfigOps.isSim()) {// release
            return AppIpController.getProtocol() + "m.house-app.example/restriction.html?appType=1&isNative=true";
        } else {
            // In non-release builds, the host comes from the configured user server, with port
            // 8107 fixed in the string.
            return AppIpController.getProtocol() + AppIpController.getAppIp().getUserIpConfig().getServer()
                    + ":8107/restriction.html?appType=1&isNative=true";
        }
    }

    /**
     * 税费计算器
     */
    public static String getTaxCalculatorUrl() {
        if (LFAppConfigOps.isProduction() || LFAppConfigOps.isSim()) {// release
            return AppIpController.getProtocol() + "m.house-app.example/taxes.html?appType=1&isNative=true";
        } else {
            return AppIpController.getProtocol() + AppIpController.getAppIp().getUserIpConfig().getServer()
                    + ":8107/taxes.html?appType=1&isNative=true";
        }
    }

    /**
     * 房贷计算器
     */
    public static String getHouseLoanCalculatorUrl(int totalPrice, int cityId) {
        // Unlike the other calculator pages, simulation builds get their own m.sim host here. The
        // numbers are appended as plain decimals, e.g. totalPrice 300 and cityId 2 end the URL
        // with totalPrice=300&cityId=2.
        if (LFAppConfigOps.isProduction()) {// release
            return AppIpController.getProtocol() + "m.house-app.example/houseLoanCalculator.html?isNative=true&appType=1&totalPrice="
                    + totalPrice + "&cityId=" + cityId;
        } else if (LFAppConfigOps.isSim()) {
            return AppIpController.getProtocol() + "m.sim.house-app.example/houseLoanCalculator.html?isNative=true&appType=1&totalPrice="
                    + totalPrice + "&cityId=" + cityId;
        } else {
            return AppIpController.getProtocol() + AppIpController.getAppIp().getUserIpConfig().getServer()
                    + ":8107/houseLoanCalculator.html?isNative=true&appType=1&totalPrice="
                    + totalPrice + "&cityId=" + cityId;
        }
    }

    /**
     * 无忧协议
     */
    public static String getWKAgreementUrl() {
        return AppIpController.getProtocol() + "m.house-app.example/aup.html";
    }

    /**
     * 代发委托协议
     */
    public static String getWKDelegateAgreementUrl() {
        return AppIpController.getProtocol() + "hybrid.house-app.example/template/wkzf/entrustContract/index.html";
    }

    /**
     * 投诉
     *
     * @param userId
     */
    public static String getReportUrl(long userId) {
        // The http scheme is fixed here rather than taken from getProtocol. The id is appended as
        // a decimal, e.g. 42 gives userId=42&appType=1.
        return "http://mm.house-app.example/user-complaints?userId=" + userId + "&appType=1";
    }

    /**
     * 关于无忧
     */
    public static String getAboutUsUrl() {
        if (LFAppConfigOps.isProduction() || LFAppConfigOps.isSim()) {// release
            return AppIpController.getProtocol() + "m.house-app.example/about.html" + "?about=about&version=" + LFAppConfig.getVersionName();
        } else {
            // Non-release builds use a fixed private address instead of the configured user
            // server, and the version name from LFAppConfig is appended without encoding.
            return AppIpController.getProtocol() + "10.0.18.79:8107/about.html" + "?about=about" + "&version=" + LFAppConfig.getVersionName();
        }
    }

    /**
     * 房地产合作
     */
    public static String getCooprationUrl() {
        // A fixed https URL that ignores both the protocol setting and the build type.
        return "https://m.house-app.example/citywap/fang/index.html";
    }

}
