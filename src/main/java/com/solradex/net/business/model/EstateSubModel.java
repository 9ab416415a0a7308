/*
 * Carries one estate's profile: location, facilities, price history, nearby estates and its agent.
 * Setters store values as given, and readers get substitutes on the way out: several text getters
 * turn null or empty into a "暂无信息" placeholder via returnValue, a few turn null into "" or 0, and
 * the completion time turns empty or 1970-containing text into "--". hasTotalHouse and
 * getCompletionTime read fields directly, so they see the raw stored values rather than the
 * substituted ones. getCoordinate packs lat and lon into a new Coordinate on each call.
 */
package com.solradex.net.business.model;

import android.text.TextUtils;

import com.solradex.base.model.Coordinate;

import java.io.Serializable;
import java.util.List;

public class EstateSubModel implements Serializable {

    private int cityId;
    private String cityName;
    private int subEstateId;
    private String subEstateName;
    private String estateAddress;
    private List<String> subwayList;
    private String greenRate;
    private String propertyCharges;
    private String totalHouse;
    private String volumeRate;
    /**
     * Starts as "" but setCompletedTime may store null; getCompletionTime treats both as missing
     * and returns "--".
     */
    private String completedTime = "";
    private String district;
    private String town;
    /**
     * Boxed so an absent town id can be null; getTownId maps that null to 0.
     */
    private Integer townId;
    private String propertyRight;
    private String propertyCompany;
    private String developers;
    private double lon;
    private double lat;
    private String estateImgUrl;
    private AgentBasicsModel simpleAgent;
    private String propertyType;
    private List<HistoryPrice> estateHisToryPrice;
    private List<String> schoolList;
    private int hisTurnoverAmount;
    private int sellHouseAmount;
    private List<String> estateInfoImg;
    private List<ArroundEstateModel> arroundEstateModelList;


    public AgentBasicsModel getSimpleAgent() {
        return simpleAgent;
    }

    public void setSimpleAgent(AgentBasicsModel simpleAgent) {
        this.simpleAgent = simpleAgent;
    }

    public int getCityId() {
        return this.cityId;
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

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getSubEstateName() {
        // Null becomes "" so callers can display or concatenate without a null check; a stored ""
        // stays "".
        return (subEstateName == null) ? "" : subEstateName;
    }

    public List<ArroundEstateModel> getArroundEstateModelList() {
        return arroundEstateModelList;
    }

    public void setArroundEstateModelList(List<ArroundEstateModel> arroundEstateModelList) {
        this.arroundEstateModelList = arroundEstateModelList;
    }

    public void setSubEstateName(String subEstateName) {
        this.subEstateName = subEstateName;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public List<String> getSubwayList() {
        return subwayList;
    }

    public void setSubwayList(List<String> subwayList) {
        this.subwayList = subwayList;
    }

    public String getGreenRate() {
        return greenRate;
    }

    public void setGreenRate(String greenRate) {
        this.greenRate = greenRate;
    }

    public String getPropertyCharges() {
        // Null or empty becomes the placeholder text via returnValue; any other value, including
        // "--", is returned unchanged.
        return returnValue(propertyCharges);
    }

    public void setPropertyCharges(String propertyCharges) {
        this.propertyCharges = propertyCharges;
    }

    public String getTotalHouse() {
        return returnValue(totalHouse);
    }

    public void setTotalHouse(String totalHouse) {
        this.totalHouse = totalHouse;
    }

    public String getVolumeRate() {
        return returnValue(volumeRate);
    }

    public void setVolumeRate(String volumeRate) {
        this.volumeRate = volumeRate;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public String getDistrict() {
        // Null becomes "", unlike the returnValue getters, which give the placeholder text
        // instead.
        return (district == null) ? "" : district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public int getTownId() {
        // Unboxes with a 0 fallback, so a missing town id and a stored 0 look the same to callers.
        return (townId != null) ? townId : 0;
    }

    public void setTownId(Integer townId) {
        this.townId = townId;
    }

    public String getPropertyRight() {
        return returnValue(propertyRight);
    }

    public void setPropertyRight(String propertyRight) {
        this.propertyRight = propertyRight;
    }

    public String getPropertyCompany() {
        return returnValue(propertyCompany);
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    public String getDevelopers() {
        return returnValue(developers);
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getEstateImgUrl() {
        return estateImgUrl;
    }

    public void setEstateImgUrl(String estateImgUrl) {
        this.estateImgUrl = estateImgUrl;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public List<HistoryPrice> getEstateHisToryPrice() {
        return estateHisToryPrice;
    }

    public List<String> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<String> schoolList) {
        this.schoolList = schoolList;
    }

    public void setEstateHisToryPrice(List<HistoryPrice> estateHisToryPrice) {
        this.estateHisToryPrice = estateHisToryPrice;
    }

    public int getHisTurnoverAmount() {
        return hisTurnoverAmount;
    }

    public void setHisTurnoverAmount(int hisTurnoverAmount) {
        this.hisTurnoverAmount = hisTurnoverAmount;
    }

    public int getSellHouseAmount() {
        return sellHouseAmount;
    }

    public void setSellHouseAmount(int sellHouseAmount) {
        this.sellHouseAmount = sellHouseAmount;
    }

    public List<String> getEstateInfoImg() {
        return estateInfoImg;
    }

    public void setEstateInfoImg(List<String> estateInfoImg) {
        this.estateInfoImg = estateInfoImg;
    }

    /**
     * Shared by the property charge, total house, volume rate, property right, property company
     * and developer getters; TextUtils.isEmpty is true for both null and "", so both yield the
     * placeholder.
     */
    private String returnValue(String value) {
        if(TextUtils.isEmpty(value)) {
            return "暂无信息";
        }
        return value;
    }

    /**
     * 判断楼盘是否有总户数信息
     * */
    public boolean hasTotalHouse() {
        // Reads the raw field, not getTotalHouse, so the placeholder never counts as data; null,
        // "" and "--" all give false, while "1200" gives true.
        return !(TextUtils.isEmpty(totalHouse) || "--".equals(totalHouse));
    }

    public Coordinate getCoordinate() {
        // Builds a fresh Coordinate on each call, passing latitude before longitude; unset
        // coordinates give (0.0, 0.0) since both fields default to 0.
        return new Coordinate(getLat(), getLon());
    }

    public String getCompletedTime() {
        // Delegates with an empty suffix, so the result is either the stored text unchanged or
        // "--".
        return getCompletionTime(this, "");
    }

    /**
     * Static so callers can pass a possibly null model plus a suffix; null info, null or empty
     * text, or text containing "1970" all give "--", otherwise the suffix is appended, e.g. "2010"
     * with suffix "年" gives "2010年" and "1970-01-01" gives "--".
     */
    public static String getCompletionTime(EstateSubModel info, String suffix) {
        if(info == null) {
            return "--";
        } else {
            String completionTime = info.completedTime;
            if(TextUtils.isEmpty(completionTime)) {
                return "--";
            } else if(completionTime.contains("1970")) {
                return "--";
            } else {
                // Reassigns only the local variable; the stored field is unchanged, so repeated
                // calls do not stack suffixes.
                completionTime += suffix;
            }
            return completionTime;
        }
    }
}
