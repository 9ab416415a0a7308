/*
 * Holds the filter, paging and map-area parameters shared by the house-list requests, while each
 * subclass supplies the endpoint path through its annotation. Callers set values either directly
 * on the public fields or through setters. initWithMapParam copies a map search's bounding box and
 * level in one call. The subway, school and video string filters start at "0", which their
 * comments define as no restriction. Numeric filters start at Java's 0, and the other strings
 * start at null. isShowLoading returns false here and in any subclass that does not override it.
 */
package com.solradex.user.business.servicemodel.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.user.business.search.MapSearchParam;

import java.util.List;

/**
 * 我要买/租房源列表及热门城市楼盘基本请求
 */
public class OwnHouseListBaseRequest extends LFBaseRequest {

    public long guestId;

    public String subEstateId;

    /**
     * 从第几条开始(包含本条)
     */
    public int offset = 0;

    /**
     * 返回房源条数(默认20)
     */
    public int pageSize = 20;

    /**
     * 排序方式
     */
    public int orderType = 0;

    /**
     * maxLon, maxLat, minLon and minLat bound the map rectangle and are filled together with level
     * by initWithMapParam. OwnHouseListRequest redeclares these names, hiding these fields.
     */
    public double maxLon;

    public double maxLat;

    public double minLon;

    public double minLat;

    /**
     * Copied from MapSearchParam.getLevel by initWithMapParam.
     */
    public int level;

    /**
     * Area and price bounds are strings, so an unset bound stays null rather than 0. Each Start
     * value pairs with its End value to form a range.
     */
    public String spaceAreaStart;

    public String spaceAreaEnd;

    public String sellPriceStart;

    public String sellPriceEnd;

    /**
     * Set through setBedRoomSum, whose name differs from this field's. The list can hold several
     * counts at once, e.g. [2, 3].
     */
    public List<Integer> bedRoomSumLists;

    /**
     * isOnlyOne and isTwoYears are string flags with no initial value, so they stay null until
     * set.
     */
    public String isOnlyOne;

    public String isTwoYears;

    /**
     * Jackson writes and reads this field under the JSON name "htype" rather than houseType.
     */
    @JsonProperty("htype")
    public String houseType;

    /**
     * 是否只看置顶房源(0:否,1:是,默认否:0)
     */
    private int isTopHouse;

    /**
     * 1有地铁 2没有地铁 0所有不限
     */
    private String isSubWay = "0";

    /**
     * 1有学校 2没有学校 0所有不限
     */
    private String isSchoolHouse = "0";

    /**
     * 1有视频 2没有视频 0所有不限
     */
    private String isVideo = "0";

    /**
     * 系统房源类别(1:二手房,2:租房默认为1:)
     */
    private int systemHouseType;

    /**
     * 地铁线路Id，默认为0
     */
    private int subwayLine;

    /**
     * 地铁站点id，默认为0
     */
    private int subwayStation;

    /**
     * Region ids. Each one stays at 0 until its setter runs.
     */
    private int cityId;

    private int districtId;

    private int townId;

    /**
     * 降价房源(1:近7天降价,2:近1个月降价,3:全部)
     */
    private int cutPrice;

    /**
     * 新上(1:近1周新上,2:近2周新上,3:近1个月新上,4:3个月内新上,5:半年内新上)
     */
    private int newPublic;

    /**
     * 朝向(1:南,2:东,3:北,4:西,5:南北,6:东西)
     */
    private int orientation;

    /**
     * 装修程度(1:毛坯,2:简单装修,3:精装修,4:豪华装修)
     */
    private String renovation;

    /**
     * 房龄起始
     */
    private int houseAgeStart;

    /**
     * 房龄结束
     */
    private int houseAgeEnd;

    /**
     * 物业类型 (1:普通住宅,2:高档住宅,3:别墅)
     */
    private String propertyType;

    /**
     * Always false here, and inherited unchanged by OwnHouseListRequest and
     * WKHelpOwnedHouseListRequest.
     */
    @Override
    public boolean isShowLoading() {
        return false;
    }

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }

    /**
     * Inclusive start of the returned records. With the default page size of 20, consecutive pages
     * use offsets 0, 20, 40.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * OwnHouseListRequest overrides this setter and the other coordinate and level setters so that
     * they write its own same-named fields instead of these.
     */
    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSpaceAreaStart(String spaceAreaStart) {
        this.spaceAreaStart = spaceAreaStart;
    }

    public void setSpaceAreaEnd(String spaceAreaEnd) {
        this.spaceAreaEnd = spaceAreaEnd;
    }

    public void setSellPriceStart(String sellPriceStart) {
        this.sellPriceStart = sellPriceStart;
    }

    public void setSellPriceEnd(String sellPriceEnd) {
        this.sellPriceEnd = sellPriceEnd;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list show
     * up in this request.
     */
    public void setBedRoomSum(List<Integer> bedRoomSum) {
        this.bedRoomSumLists = bedRoomSum;
    }

    public void setIsTwoYears(String isTwoYears) {
        this.isTwoYears = isTwoYears;
    }

    public void setIsOnlyOne(String isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }

    public int getIsTopHouse() {
        return isTopHouse;
    }

    public void setIsTopHouse(int isTopHouse) {
        this.isTopHouse = isTopHouse;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getIsSubWay() {
        return isSubWay;
    }

    public void setIsSubWay(String isSubWay) {
        this.isSubWay = isSubWay;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getIsSchoolHouse() {
        return isSchoolHouse;
    }

    public void setIsSchoolHouse(String isSchoolHouse) {
        this.isSchoolHouse = isSchoolHouse;
    }

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }

    public int getSubwayLine() {
        return subwayLine;
    }

    public void setSubwayLine(int subwayLine) {
        this.subwayLine = subwayLine;
    }

    public int getSubwayStation() {
        return subwayStation;
    }

    public void setSubwayStation(int subwayStation) {
        this.subwayStation = subwayStation;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public int getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(int cutPrice) {
        this.cutPrice = cutPrice;
    }

    public int getNewPublic() {
        return newPublic;
    }

    public void setNewPublic(int newPublic) {
        this.newPublic = newPublic;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public int getHouseAgeStart() {
        return houseAgeStart;
    }

    public void setHouseAgeStart(int houseAgeStart) {
        this.houseAgeStart = houseAgeStart;
    }

    public int getHouseAgeEnd() {
        return houseAgeEnd;
    }

    public void setHouseAgeEnd(int houseAgeEnd) {
        this.houseAgeEnd = houseAgeEnd;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * Goes through the setters rather than the fields, so any override of those setters decides
     * where the values land. In OwnHouseListRequest they land in the subclass fields.
     * mapSearchParam must not be null, or the first getter call throws NullPointerException.
     */
    public void initWithMapParam(MapSearchParam mapSearchParam) {
        this.setMaxLat(mapSearchParam.getMaxLat());
        this.setMaxLon(mapSearchParam.getMaxLon());
        this.setMinLat(mapSearchParam.getMinLat());
        this.setMinLon(mapSearchParam.getMinLon());
        this.setLevel(mapSearchParam.getLevel());
    }
}
