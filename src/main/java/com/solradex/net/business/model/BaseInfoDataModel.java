/*
 * Base info payload. It carries server time, city and business lists, bottom navigation tabs, map
 * level configs for second-hand, new and rent listings, and an update patch entry. Fields are
 * plain getter/setter pairs. The one mapping quirk is that the new-house map config is read from
 * the JSON key houseMapEver through @JsonProperty.
 */
package com.solradex.net.business.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BaseInfoDataModel {
    /**
     * Boxed Long, so an absent time stays null instead of 0, and unboxing it without a null check
     * would throw.
     */
    private Long serverTime;
    private List<CityDataModel> cityList;
    private List<BusinessDataModel> businessList;
    private List<BottomBarModel> bottomNavigationConfigList;
    private LevelConfigModel secondHouseMapEver;
    /**
     * Jackson maps the JSON key houseMapEver onto this field, so renaming the field does not
     * change the key it is read from.
     */
    @JsonProperty("houseMapEver")
    private LevelConfigModel newHouseMapEver;
    private LevelConfigModel rentHouseMapEver;
    private UpdatePatchInfo versionSub;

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

    public LevelConfigModel getSecondHouseMapEver() {
        return secondHouseMapEver;
    }

    public void setSecondHouseMapEver(LevelConfigModel secondHouseMapEver) {
        this.secondHouseMapEver = secondHouseMapEver;
    }

    public LevelConfigModel getNewHouseMapEver() {
        return newHouseMapEver;
    }

    public void setNewHouseMapEver(LevelConfigModel newHouseMapEver) {
        this.newHouseMapEver = newHouseMapEver;
    }

    public LevelConfigModel getRentHouseMapEver() {
        return rentHouseMapEver;
    }

    public void setRentHouseMapEver(LevelConfigModel rentHouseMapEver) {
        this.rentHouseMapEver = rentHouseMapEver;
    }

    public UpdatePatchInfo getVersionSub() {
        return versionSub;
    }

    public void setVersionSub(UpdatePatchInfo versionSub) {
        this.versionSub = versionSub;
    }
}
