/*
 * Request for the house zoom-by-coordinate path: a map area given as a longitude/latitude box, a
 * level, and the same listing filters that IndexHouseListsRequest carries. Every field is private
 * behind a plain getter and setter, and the setters store values without checks. The JsonProperty
 * on houseType changes only its JSON key, while the near-subway, video and school flags start at
 * "0" rather than null.
 */
package com.solradex.base.net.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "house/screenHouseZoomByCoordinate.rest")
public class MapHouseInfoRequest extends LFBaseRequest {


    /**
     * The four doubles bound the box and each is 0.0 until set, so a caller that sets only maxLon
     * and maxLat gets a box whose other corner sits at 0.0, 0.0.
     */
    private double maxLon;
    private double maxLat;
    private double minLon;
    private double minLat;

    /**
     * Bounds are strings, so an open end can stay null; setting only spaceAreaStart leaves
     * spaceAreaEnd null.
     */
    private String spaceAreaStart;//面积范围开始
    private String spaceAreaEnd;//面积范围结束

    private String sellPriceStart;//总价范围开始
    private String sellPriceEnd;//总价范围结束

    private String bedRoomSum;//居室
    /**
     * A primitive int, so an unset level reads 0 and falls in the first case of the comment beside
     * it.
     */
    private int level;//大区域 还是小区域 0大区域 大于0小区域

    private String isTwoYears;//是否满两年 1
    private String isOnlyOne;//是否唯一住房 1
    /**
     * The JSON key is htype, not houseType, which is the same name IndexHouseListsRequest uses for
     * its field.
     */
    @JsonProperty(value = "htype")
    private String houseType;//1新房  2 成交   3待售

    /**
     * These flags read "0" until a setter replaces them, while the matching fields in
     * IndexHouseListsRequest start null.
     */
    private String isSubWay="0";//是否近地铁
    private String isVideo="0";//是否可以看
    private String isSchoolHouse="0";//是否学区房

    /**二手房系统分类：1：常规   3：小区独家   4：户型独家   5：视频特色 */
    private int systemHouseType;

    public String getSpaceAreaStart() {
        return spaceAreaStart;
    }

    public void setSpaceAreaStart(String spaceAreaStart) {
        this.spaceAreaStart = spaceAreaStart;
    }

    public String getSpaceAreaEnd() {
        return spaceAreaEnd;
    }

    public void setSpaceAreaEnd(String spaceAreaEnd) {
        this.spaceAreaEnd = spaceAreaEnd;
    }

    public String getSellPriceStart() {
        return sellPriceStart;
    }

    public void setSellPriceStart(String sellPriceStart) {
        this.sellPriceStart = sellPriceStart;
    }

    public String getSellPriceEnd() {
        return sellPriceEnd;
    }

    public void setSellPriceEnd(String sellPriceEnd) {
        this.sellPriceEnd = sellPriceEnd;
    }

    public String getBedRoomSum() {
        return bedRoomSum;
    }

    public void setBedRoomSum(String bedRoomSum) {
        this.bedRoomSum = bedRoomSum;
    }

    public double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public double getMinLon() {
        return minLon;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIsTwoYears() {
        return isTwoYears;
    }

    public void setIsTwoYears(String isTwoYears) {
        this.isTwoYears = isTwoYears;
    }

    public String getIsOnlyOne() {
        return isOnlyOne;
    }

    public void setIsOnlyOne(String isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }

    public String getHouseType() {
        return houseType;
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

    /**
     * Returns 0 when unset, a value outside the categories listed on the field.
     */
    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }
}
