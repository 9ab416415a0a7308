/*
 * Shared base holding paging, location, subway, price, layout and feature filters for house list
 * searches. It has no RequestAnnotation, so a subclass such as OwnHouseListRequest supplies the
 * path. Some filters are public fields and others are private with accessors, and several public
 * fields have only setters. initWithMapParam copies the map rectangle and level from a
 * MapSearchParam through the setters rather than the fields, so a subclass that overrides those
 * setters decides where the values end up.
 */
package com.solradex.net.business.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.user.business.search.MapSearchParam;

import java.util.ArrayList;
import java.util.List;

public class OwnHouseListBaseRequest extends LFBaseRequest {

    /**
     * guestId and subEstateId are public yet also have getters and setters; either route changes
     * the same field.
     */
    public long guestId;
    public String subEstateId; //关键字
    /**
     * Paging starts at offset 0 with 20 per page, and orderType defaults to 0. offset and
     * orderType have setters but no getters.
     */
    public int offset = 0;
    public int pageSize = 20;
    public int orderType = 0;
    /**
     * Region and subway ids all start at 0; the -1 no-limit value for the subway ids has to be set
     * explicitly.
     */
    private int cityId;
    private int districtId;
    private int townId;
    private int subwayLine;    //地铁线路Id(subwayLine=-1表示不限此条件)
    private int subwayStation; //地铁站Id(subwayStation=-1表示不限此条件)
    /**
     * The current position is kept as latitude and longitude strings, with endMetres as an int
     * radius around it; none of them is parsed here.
     */
    private String localLat;
    private String localLon;    //当前位置经．纬度
    private int endMetres;    //当前位置附近距离
    private int cutPrice;//房源列表降价（降价可问）
    private int newPublic;//新近发布(toDay)
    private int orientation;//朝向（orientation）(1：朝南、2：朝北、3：朝东、4：朝西、5：南北、6：东西)
    private String renovation;//装修情况（renovation）(1：毛坯、2：简装 、3：中装 、4：精装)
    private String propertyType;//房屋类型(propertyType) (1:普通住宅、2：公寓、3：商铺、4：写字楼、5别墅)
    private ArrayList<String> multipleHouseAge;//房龄范围（multipleHouseAge）
    private ArrayList<String> multipleSpace;//房屋面积范围(multipleSpace)
    /**
     * 经纬度查数据
     */
    public double minLon;
    /**
     * Along with minLon above, these public bounds are also written by initWithMapParam through
     * the overridable setters.
     */
    public double minLat;
    public double maxLon;
    public double maxLat;
    public int level;
    /**
     * 总价，10万为单位
     */
    public String sellPriceStart;
    /**
     * Like sellPriceStart, this is kept as a string; nothing here parses or compares the two.
     */
    public String sellPriceEnd;
    /**
     * 0,1,2,5室......
     */
    public List<Integer> bedRoomSumLists;
    /**
     * 非唯一住房(非唯一住房)
     */
    public String isTwoYears;
    /**
     * 唯一住房(唯一住房)
     */
    public String isOnlyOne;
    /**
     * htype (房型筛选：一室、二室、三室、四室及以上)
     */
    @JsonProperty("htype")
    public String houseType;

    /**
     * An int here, whereas MapHouseInfoRequest keeps isTopHouse as a String. The subway, school
     * and video flags below start as "0" rather than null.
     */
    private int isTopHouse;

    /**
     * 附近有地铁
     */
    private String isSubWay = "0";

    /**
     * 是否学区房
     */
    private String isSchoolHouse = "0";


    /**
     * 是否有视频介绍
     */
    private String isVideo = "0";

    /**
     * 房源子类型
     */
    private int systemHouseType;

    public ArrayList<String> getMultipleHouseAge() {
        return multipleHouseAge;
    }


    public void setMultipleHouseAge(ArrayList<String> multipleHouseAge) {
        this.multipleHouseAge = multipleHouseAge;
    }

    public ArrayList<String> getMultipleSpace() {
        return multipleSpace;
    }

    public void setMultipleSpace(ArrayList<String> multipleSpace) {
        this.multipleSpace = multipleSpace;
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
     * No bounds check; a negative offset or page size is stored as given.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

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

    public void setSellPriceStart(String sellPriceStart) {
        this.sellPriceStart = sellPriceStart;
    }

    public void setSellPriceEnd(String sellPriceEnd) {
        this.sellPriceEnd = sellPriceEnd;
    }

    /**
     * Assigns bedRoomSumLists, although the method name drops the Lists suffix. The list reference
     * is stored without copying, so the caller keeps sharing it, and the field is null until this
     * is called.
     */
    public void setBedRoomSum(List<Integer> bedRoomSumLists) {
        this.bedRoomSumLists = bedRoomSumLists;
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

    /**
     * Fills the field that Jackson writes under the name htype.
     */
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

    /**
     * Returns 0 until set, since the field has no initializer.
     */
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

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public int getEndMetres() {
        return endMetres;
    }

    public void setEndMetres(int endMetres) {
        this.endMetres = endMetres;
    }

    public String getLocalLon() {
        return localLon;
    }

    public void setLocalLon(String localLon) {
        this.localLon = localLon;
    }

    public String getLocalLat() {
        return localLat;
    }

    public void setLocalLat(String localLat) {
        this.localLat = localLat;
    }

    /**
     * 从地图到列表，重置地图参数
     *
     * @param mapParam
     */
    public void initWithMapParam(MapSearchParam mapParam) {
        // Each of the five copies is independent, so their order does not matter, and a null
        // mapParam throws NullPointerException on the first getter call. Other filters are left
        // untouched. Because these calls go through the setters, OwnHouseListRequest's overrides
        // put the values in its own fields instead of the ones declared here.
        setMaxLat(mapParam.getMaxLat());
        setMaxLon(mapParam.getMaxLon());
        setMinLat(mapParam.getMinLat());
        setMinLon(mapParam.getMinLon());
        setLevel(mapParam.getLevel());
    }
}
