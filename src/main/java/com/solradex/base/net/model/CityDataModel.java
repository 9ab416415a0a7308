/*
 * Holds one city's record: id, names, coordinates, display picture, open and subway codes, an
 * advertisement, its business list and three float levels. The accessors store and return fields
 * with no checks or copies.
 */
package com.solradex.base.net.model;

import com.solradex.net.business.model.AdDataModel;
import com.solradex.net.business.model.BusinessDataModel;

import java.util.List;

/**
 * 城市数据
 */
public class CityDataModel {
    /**
     * 城市id
     */
    private int cityId;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 城市拼音
     */
    private String pinyin;
    /**
     * 城市纬度
     */
    private double lat;
    /**
     * 城市经度
     */
    private double lon;
    /**
     * 城市展示图片
     */
    private String showPic;
    /**
     * 0:已开通 1:未开通
     */
    private int    cityType;

    /**
     * Defaults to 0, the no-subway code, so a record that never sets it reads as having no subway.
     */
    private int hasSubway;//0表示没有地铁，1表示有地铁

    private AdDataModel advertisement;
    /**
     * The list is stored and returned as the same reference, so changes made through the getter or
     * the setter are shared.
     */
    private List<BusinessDataModel> businessList;
    /**
     * These floats default to 0.0 when never set.
     */
    private float secondHouseLevel;
    private float newHouseLevel;
    private float rentHouseLevel;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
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

    /**
     * lat and lon default to 0.0, which is a real coordinate, so an unset city cannot be told
     * apart from one at 0, 0.
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    /**
     * 0 is both the open code and the int default, so a missing value reads as an open city.
     */
    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public int getHasSubway() {
        return hasSubway;
    }

    public void setHasSubway(int hasSubway) {
        this.hasSubway = hasSubway;
    }

    public AdDataModel getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(AdDataModel advertisement) {
        this.advertisement = advertisement;
    }

    public List<BusinessDataModel> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessDataModel> businessList) {
        this.businessList = businessList;
    }

    public float getSecondHouseLevel() {
        return secondHouseLevel;
    }

    public void setSecondHouseLevel(float secondHouseLevel) {
        this.secondHouseLevel = secondHouseLevel;
    }

    public float getNewHouseLevel() {
        return newHouseLevel;
    }

    public void setNewHouseLevel(float newHouseLevel) {
        this.newHouseLevel = newHouseLevel;
    }

    public float getRentHouseLevel() {
        return rentHouseLevel;
    }

    public void setRentHouseLevel(float rentHouseLevel) {
        this.rentHouseLevel = rentHouseLevel;
    }
}
