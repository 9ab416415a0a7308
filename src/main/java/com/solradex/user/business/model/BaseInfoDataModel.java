/*
 * Holds the startup data the app receives in one bundle: the server time, the city list, the
 * business-line list, the bottom-navigation entries and the payment configuration. It has no logic
 * of its own. Each setter stores the reference it is given, so a caller that later edits a list it
 * passed in also changes what the getters return.
 */
package com.solradex.user.business.model;

import com.solradex.net.business.model.BusinessDataModel;
import com.solradex.net.business.model.CityDataModel;
import com.solradex.user.business.servicemodel.response.PayConfigModel;

import java.util.List;

public class BaseInfoDataModel  {
    //服务器时间
    private Long serverTime;
    //城市列表
    private List<CityDataModel> cityList;
    //业务线列表
    private List<BusinessDataModel> businessList;
    //app底部bottom navigation配置
    private List<BottomBarModel> bottomNavigationConfigList;
    //支付配置
    private PayConfigModel payConfig;

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public List<CityDataModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityDataModel> cityList) {
        this.cityList = cityList;
    }

    public List<BusinessDataModel> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessDataModel> businessList) {
        this.businessList = businessList;
    }

    public List<BottomBarModel> getBottomNavigationConfigList() {
        return bottomNavigationConfigList;
    }

    public void setBottomNavigationConfigList(List<BottomBarModel> bottomNavigationConfigList) {
        this.bottomNavigationConfigList = bottomNavigationConfigList;
    }

    public PayConfigModel getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(PayConfigModel payConfig) {
        this.payConfig = payConfig;
    }
}
