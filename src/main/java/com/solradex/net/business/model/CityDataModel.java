/*
 * City record from the base info payload. It holds coordinates, type, subway flag, advertisement,
 * business list and default map levels for second-hand, new and rent housing. Accessors are plain.
 * toCityModel copies the fields a CityInfo needs into a new CityInfo, building a Coordinate from
 * lat and lon. showPic, advertisement and businessList are not carried over.
 */
package com.solradex.net.business.model;

import com.solradex.base.model.CityInfo;
import com.solradex.base.model.Coordinate;

import java.util.List;

public class CityDataModel {
    private int cityId;
    private String cityName;
    private String pinyin;
    private double lat;
    private double lon;
    private String showPic;
    // 城市类型
    private int cityType;
    private int hasSubway;
    private AdDataModel advertisement;
    private List<BusinessDataModel> businessList;
    //二手房配置
    private float secondHouseLevel;
    //新房配置
    private float newHouseLevel;
    //租房配置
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

    /**
     * Creates a new CityInfo on each call, so later changes to the result do not flow back into
     * this record.
     */
    public CityInfo toCityModel() {
        CityInfo city = new CityInfo();
        city.setCityId(getCityId());
        // Normalizes the type to two values: 1 stays 1, and any other value becomes 2, including 0
        // when the field was missing.
        city.setCityType(getCityType() == 1 ? 1 : 2);
        city.setCityName(getCityName());
        city.setPinyin(getPinyin());
        // Passed as latitude, then longitude; missing values arrive as 0.0 because both fields are
        // primitives.
        city.setDefaultCenter(new Coordinate(getLat(), getLon()));
        // The second-hand level is stored under the owned-house setter name in CityInfo.
        city.setDefaultOwnedHouseLevel(getSecondHouseLevel());
        city.setDefaultNewHouseLevel(getNewHouseLevel());
        city.setDefaultRentHouseLevel(getRentHouseLevel());
        // hasSubway is copied as the raw int and not turned into a boolean.
        city.setHasSubway(getHasSubway());
        return city;
    }
}
