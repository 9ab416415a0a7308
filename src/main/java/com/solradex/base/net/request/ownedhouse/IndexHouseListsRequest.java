/*
 * Request for the index house list path, carrying the listing filters plus location choices by
 * subway line and station or by district and town. Every field is private with a getter and
 * setter, and each setter only stores its value without checks. String filters start null and int
 * ids start 0, so a caller sets only the filters it needs.
 */
package com.solradex.base.net.request.ownedhouse;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "house/getIndexHouseLists.rest")
public class IndexHouseListsRequest extends LFBaseRequest {
    private String spaceAreaStart;//面积范围开始
    private String spaceAreaEnd;//面积范围结束

    /**
     * Either bound may stay null; with only sellPriceStart set, sellPriceEnd is still null.
     */
    private String sellPriceStart;//总价范围开始
    private String sellPriceEnd;//总价范围结束

    private String bedRoomSum;//居室
    /**
     * The field and its accessors use the name isTowYears, while MapHouseInfoRequest uses
     * isTwoYears, so copying filters between the two must pair these names explicitly.
     */
    private String isTowYears;//是否满两年 1
    private String isOnlyOne;//是否唯一住房 1
    /**
     * No JsonProperty is needed here; the field and accessor name htype already give the key that
     * MapHouseInfoRequest gets through its annotation.
     */
    private String htype;//1新房  2 成交   3待售

    /**
     * Unlike MapHouseInfoRequest, these three flags have no "0" default and stay null until set.
     */
    private String isSubWay;//是否近地铁
    private String isSchoolHouse;
    private String isVideo;
    /**二手房系统分类：1：常规   3：小区独家   4：户型独家   5：视频特色 */
    private int systemHouseType;
    /**
     * These are ints, so an unset line, station, district or town reads 0, which cannot be told
     * apart from an explicit 0.
     */
    private int subwayLine;//地铁线路
    private int subwayStation;//地铁站点
    private int districtId;//区域ID
    private int townId;//镇区ID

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

    public String getIsTowYears() {
        return isTowYears;
    }

    public void setIsTowYears(String isTowYears) {
        this.isTowYears = isTowYears;
    }

    public String getIsOnlyOne() {
        return isOnlyOne;
    }

    public void setIsOnlyOne(String isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getIsSubWay() {
        return isSubWay;
    }

    public void setIsSubWay(String isSubWay) {
        this.isSubWay = isSubWay;
    }

    public String getIsSchoolHouse() {
        return isSchoolHouse;
    }

    public void setIsSchoolHouse(String isSchoolHouse) {
        this.isSchoolHouse = isSchoolHouse;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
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
}
