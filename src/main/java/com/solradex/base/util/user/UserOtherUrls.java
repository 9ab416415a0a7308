/*
 * Builds the web page URLs the user module opens. Most are fixed page paths appended to the prefix
 * from ServiceConfig, so they follow whatever environment that config points at, while the about
 * page picks its host from the LFAppConfigOps environment checks.
 */
package com.solradex.base.util.user;

import com.solradex.base.config.LFAppConfig;
import com.solradex.base.config.ServiceConfig;
import com.solradex.ops.LFAppConfigOps;

public class UserOtherUrls {
    /**
     * Each path below is appended with no separator, so this prefix has to end with a slash.
     */
    public static String getUserOtherUrlPre() {
        return ServiceConfig.getUserOtherUrl();
    }

    /**
     * 获取发现URL
     *
     * @return
     */
    public static String getDiscoveryUrl() {
        return getUserOtherUrlPre() + "discovery/list.html";
    }

    /**
     * 获取押金说明URL
     *
     * @return
     */
    public static String getDepositDescUrl() {
        return getUserOtherUrlPre() + "staticPage/deposit.html";
    }

    /**
     * 获取我的二维码url
     *
     * @return
     */
    public static String getMyQrCodeUrl() {
        return getUserOtherUrlPre() + "myQrcode/qrCode.html";
    }

    /**
     * 获取优惠券介绍URL
     *
     * @return
     */
    public static String getCouponRuleUrl() {
        return getUserOtherUrlPre() + "staticPage/voucher.html";
    }

    /**
     * 关于我们
     * @return
     */
    public static String getAboutUsUrl(){
        String aboutUrl = null;
        // Production, beta and demo share one host and every other environment gets the other;
        // both add the app's version name as the version query value.
        if(LFAppConfigOps.isProduction()||LFAppConfigOps.isBeta()
                ||LFAppConfigOps.isDemo()){
            aboutUrl="http://m.house-app.example/about.html?about=about&version="+LFAppConfig.getVersionName();
        }else{
            aboutUrl = "http://10.0.18.79:8107/about.html?about=about&version="+LFAppConfig.getVersionName();
        }
        return aboutUrl;
    }
}
