/*
 * A plain holder for one supported city's stored fields: id, type, name and pinyin, a default
 * centre as lat and lng, three default levels for owned, new and rent listings, a subway flag and
 * the business flags. It has getters and setters and a constructor that sets every field.
 * LFAllCityCache turns these rows into CityInfo objects through LFDBTransfer.generateCity.
 */
package com.solradex.db;

/**
 * A supported city as stored in the database; bizType holds LFBizNum flags.
 */
public class DBCityItem {

    /**
     * The city id is a boxed Long, so it can be null, while every other numeric field starts at 0.
     */
    private Long cityId;
    private int cityType;
    private String cityName;
    private String pinyin;
    private double lat;
    private double lng;
    private float ownedDefaultLevel;
    private float newDefaultLevel;
    private float rentDefaultLevel;
    private int hasSubWay;
    /**
     * Several flags fit in this one int at the same time.
     */
    private int bizType;

    public DBCityItem() {
    }

    public DBCityItem(Long cityId, int cityType, String cityName, String pinyin, double lat, double lng, float ownedDefaultLevel, float newDefaultLevel, float rentDefaultLevel, int hasSubWay, int bizType) {
        // The values are stored in the order given, with no range checks on the coordinates,
        // levels or flags.
        this.cityId = cityId;
        this.cityType = cityType;
        this.cityName = cityName;
        this.pinyin = pinyin;
        this.lat = lat;
        this.lng = lng;
        this.ownedDefaultLevel = ownedDefaultLevel;
        this.newDefaultLevel = newDefaultLevel;
        this.rentDefaultLevel = rentDefaultLevel;
        this.hasSubWay = hasSubWay;
        this.bizType = bizType;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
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

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public float getOwnedDefaultLevel() {
        return ownedDefaultLevel;
    }

    public void setOwnedDefaultLevel(float ownedDefaultLevel) {
        this.ownedDefaultLevel = ownedDefaultLevel;
    }

    public float getNewDefaultLevel() {
        return newDefaultLevel;
    }

    public void setNewDefaultLevel(float newDefaultLevel) {
        this.newDefaultLevel = newDefaultLevel;
    }

    public float getRentDefaultLevel() {
        return rentDefaultLevel;
    }

    public void setRentDefaultLevel(float rentDefaultLevel) {
        this.rentDefaultLevel = rentDefaultLevel;
    }

    public int getHasSubWay() {
        return hasSubWay;
    }

    public void setHasSubWay(int hasSubWay) {
        this.hasSubWay = hasSubWay;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
