/*
 * Shared parameters for new-house list requests. It has no path annotation of its own, so only
 * subclasses such as HomeNewHouseListRequest name the endpoint, and all of them inherit these
 * fields. Callers set the filters they need and leave the rest: numbers stay 0, and strings and
 * lists stay null. Every setter stores the given value directly, with no checks.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;

import java.util.List;

/**
 * Filters, map area, keyword target and paging of a new-house list; the subclasses name the list.
 */
public class NewHouseListBaseRequest extends LFBaseRequest {

    /**
     * The int paging and order fields default to 0 and are sent as set, and nothing here requires
     * pageSize to be positive.
     */
    private int cityId;

    private int offset;

    private int pageSize;

    private int orderType;

    /**
     * The price bounds are kept as text, not numbers, so no check that start is below end happens
     * here.
     */
    private String priceStart;

    private String priceEnd;

    /**
     * The filter lists start null, and the setters keep the caller's list object itself, so adding
     * to that list after setting it changes this request too.
     */
    private List<String> bedRoomList;

    private List<Integer> lableList;

    private List<String> propertyTypeList;

    private List<String> buildDecorationList;

    /**
     * Region, metro and estate ids are strings, and nothing here stops several of them being set
     * at once.
     */
    private String districtId;

    private String townId;

    private String subwayLine;

    private String subwayStation;

    private String subEstateId;

    /**
     * distance, longitude and latitude are strings, while the map box below uses doubles, so the
     * two ways of giving a place are stored in different types.
     */
    private String distance;

    private String longitude;

    private String latitude;

    /**
     * The four box corners default to 0.0, so a request that never sets them carries a box at 0,0.
     */
    private double minLat;

    private double minLon;

    private double maxLat;

    private double maxLon;

    /**
     * An int that defaults to 0 when not set.
     */
    private int level;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }

    public List<String> getBedRoomList() {
        return bedRoomList;
    }

    public void setBedRoomList(List<String> bedRoomList) {
        this.bedRoomList = bedRoomList;
    }

    /**
     * lableList holds Integer values, while the other filter lists hold String.
     */
    public List<Integer> getLableList() {
        return lableList;
    }

    public void setLableList(List<Integer> lableList) {
        this.lableList = lableList;
    }

    public List<String> getPropertyTypeList() {
        return propertyTypeList;
    }

    public void setPropertyTypeList(List<String> propertyTypeList) {
        this.propertyTypeList = propertyTypeList;
    }

    public List<String> getBuildDecorationList() {
        return buildDecorationList;
    }

    public void setBuildDecorationList(List<String> buildDecorationList) {
        this.buildDecorationList = buildDecorationList;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getSubwayLine() {
        return subwayLine;
    }

    public void setSubwayLine(String subwayLine) {
        this.subwayLine = subwayLine;
    }

    public String getSubwayStation() {
        return subwayStation;
    }

    public void setSubwayStation(String subwayStation) {
        this.subwayStation = subwayStation;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public double getMinLon() {
        return minLon;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
