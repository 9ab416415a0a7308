/*
 * Builds the URL of the door-to-door sale service web page for the logged-in user in the current
 * city.
 */
package com.solradex.landlord.common;

import com.solradex.base.config.ServiceConfig;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFUserInfoOps;

public class RuleUrls {
    //获取上门服务html5
    public String getSellerServiceUrl() {
        // Base URL, login token and city id are read at every call, so a new login or a city
        // change shows up in the next URL; for example, token T and city 5 give
        // "<base>/getSellServiceHtml5.rest?token=T&cityId=5".
        return String.format("%1$s/getSellServiceHtml5.rest?token=%2$s&cityId=%3$d",
                ServiceConfig.getLandlordUrl(),
                LFUserInfoOps.getLoginToken(),
                LFCityOps.getCurrCity().getCityId());
    }
}
