package com.solradex.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.ops.LFBizNum;

/**
 * A city the app serves. bizType holds the supported businesses as LFBizNum bit flags; cityType 2
 * marks a foreign city.
 */
public class CityInfo {

    private int cityId;
    private int cityType;
    private String cityName;
    private String pinyin;
    private Coordinate defaultCenter;
    private float defaultOwnedHouseLevel;
    private float defaultNewHouseLevel;
    private float defaultRentHouseLevel;
    private int hasSubway;
    private int bizType;
    @JsonIgnore
    private int isShowUnit = 1;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Coordinate getDefaultCenter() {
        return defaultCenter;
    }

    public void setDefaultCenter(Coordinate defaultCenter) {
        this.defaultCenter = defaultCenter;
    }

    public float getDefaultOwnedHouseLevel() {
        return defaultOwnedHouseLevel;
    }

    public void setDefaultOwnedHouseLevel(float defaultOwnedHouseLevel) {
        this.defaultOwnedHouseLevel = defaultOwnedHouseLevel;
    }

    public float getDefaultNewHouseLevel() {
        return defaultNewHouseLevel;
    }

    public void setDefaultNewHouseLevel(float defaultNewHouseLevel) {
        this.defaultNewHouseLevel = defaultNewHouseLevel;
    }

    public float getDefaultRentHouseLevel() {
        return defaultRentHouseLevel;
    }

    public void setDefaultRentHouseLevel(float defaultRentHouseLevel) {
        this.defaultRentHouseLevel = defaultRentHouseLevel;
    }

    public int getHasSubway() {
        return hasSubway;
    }

    public void setHasSubway(int hasSubway) {
        this.hasSubway = hasSubway;
    }

    public boolean hasSubway() {
        return hasSubway == 1;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    @JsonIgnore
    public boolean isSupportOwnHouse() {
        return LFBizNum.forOwn(bizType);
    }

    @JsonIgnore
    public boolean isSupportNewHouse() {
        return LFBizNum.forNew(bizType);
    }

    @JsonIgnore
    public boolean isSupportRentHouse() {
        return LFBizNum.forRent(bizType);
    }

    /**
     * Whether addresses in this city have a unit part (1) or not; set from the landlord base data.
     */
    public void setIsShowUnit(int isShowUnit) {
        this.isShowUnit = isShowUnit;
    }

    public boolean isShowUnit() {
        return isShowUnit == 1;
    }

    /**
     * Two cities are the same when their ids match.
     */
    public boolean sameAs(CityInfo other) {
        return other != null && other.getCityId() == cityId;
    }
}
