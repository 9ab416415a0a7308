/*
 * Holds one base-info payload: a server time, city and business lists, bottom navigation entries,
 * three LevelConfigModel price-range configs and a background image. The accessors store and
 * return each field as given, with no checks or copies, so object fields stay null until they are
 * set.
 */
package com.solradex.base.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.model.IndexAdvertisementModel;
import com.solradex.net.business.model.BusinessDataModel;

import java.util.List;

public class BaseInfoDataModel {

    /**
     * Boxed Long, so it can be null; unboxing it to a long before it is set throws
     * NullPointerException.
     */
    private Long serverTime;

    /**
     * 基础城市数据
     */
    private List<CityDataModel>    cityList;

    /**
     * 商圈数据
     */
    private List<BusinessDataModel> businessList;

    /**
     * Bottom navigation entries, each a BottomBarModel with a name plus an icon and a colour
     * string for each of two states.
     */
    private List<BottomBarModel> bottomNavigationConfigList;

    /**
     * There is one LevelConfigModel each for secondHouse, newHouse and rentHouse, and each holds
     * start and end values at four levels.
     */
    private LevelConfigModel                       secondHouseMapEver;
    /**
     * Jackson binds this field, its getter and its setter to the key houseMapEver, not to
     * newHouseMapEver.
     */
    @JsonProperty("houseMapEver")
    private LevelConfigModel                       newHouseMapEver;
    private LevelConfigModel                       rentHouseMapEver;
    private IndexAdvertisementModel                backgroundImg;         //我的背景图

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

    /**
     * The setter keeps the list reference it is given and the getter returns that same list, so
     * edits made through either are seen by both.
     */
    public List<BusinessDataModel> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessDataModel> businessList) {
        this.businessList = businessList;
    }

    public List<BottomBarModel> getBottomNavigationConfigList() {
        return bottomNavigationConfigList;
    }

    public void setBottomNavigationConfigList(final List<BottomBarModel> bottomNavigationConfigList) {
        this.bottomNavigationConfigList = bottomNavigationConfigList;
    }

    public LevelConfigModel getSecondHouseMapEver() {
        return secondHouseMapEver;
    }

    public void setSecondHouseMapEver(final LevelConfigModel secondHouseMapEver) {
        this.secondHouseMapEver = secondHouseMapEver;
    }

    public LevelConfigModel getNewHouseMapEver() {
        return newHouseMapEver;
    }

    public void setNewHouseMapEver(final LevelConfigModel newHouseMapEver) {
        this.newHouseMapEver = newHouseMapEver;
    }

    public LevelConfigModel getRentHouseMapEver() {
        return rentHouseMapEver;
    }

    public void setRentHouseMapEver(final LevelConfigModel rentHouseMapEver) {
        this.rentHouseMapEver = rentHouseMapEver;
    }

    public IndexAdvertisementModel getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(IndexAdvertisementModel backgroundImg) {
        this.backgroundImg = backgroundImg;
    }
}
