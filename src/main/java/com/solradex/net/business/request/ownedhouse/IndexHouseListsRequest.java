/*
 * Holds the filter values for a house list request bound to the annotation's path, each behind a
 * plain getter and setter. Range bounds and yes/no flags are kept as strings, so an unset one
 * stays null. Subway, system type and area identifiers are primitive ints, so an unset one reads
 * as 0. Nothing here checks values or fills them from a filter model. The caller sets each field
 * it needs before the request is sent.
 */
package com.solradex.net.business.request.ownedhouse;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "house/getIndexHouseLists.rest")
public class IndexHouseListsRequest extends LFBaseRequest {

    /**
     * Lower and upper area bounds are separate strings; nothing here checks that start does not
     * exceed end.
     */
    private String spaceAreaStart;
    private String spaceAreaEnd;
    /**
     * Price bounds follow the same pattern as the area bounds: two independent strings with no
     * ordering check.
     */
    private String sellPriceStart;
    private String sellPriceEnd;
    /**
     * Room count is held as a string; RentScreenHouseByCoordinateRequest fills its own copy with
     * String.valueOf of a number.
     */
    private String bedRoomSum;
    /**
     * The flag fields from here to isVideo are strings; the rent filter request in this package
     * writes "1" or "0" into its own flags.
     */
    private String isTowYears;
    private String isOnlyOne;
    private String htype;
    private String isSubWay;
    private String isSchoolHouse;
    private String isVideo;
    /**
     * The int fields from here down default to 0 when their setter is never called, so within this
     * class a deliberate 0 and an unset value look the same.
     */
    private int systemHouseType;
    private int subwayLine;
    private int subwayStation;
    private int districtId;
    private int townId;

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
