/*
 * Gathers the filter choices and the visible map rectangle for a house search by coordinate, and
 * its RequestAnnotation gives the path house/screenHouseZoomByCoordinate.rest. Plain setters
 * replace a field outright. The three add helpers build multi-select filters one value at a time
 * on those same fields, so calling a setter after add calls discards what was accumulated. Nothing
 * here checks ranges or formats, or that each min is below its max.
 */
package com.solradex.net.business.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.util.ArrayList;
import java.util.List;

@RequestAnnotation(path = "house/screenHouseZoomByCoordinate.rest")
public class MapHouseInfoRequest extends LFBaseRequest {
    /**
     * Null until setBedRoomSumLists or the first addBedRoomSumLists call; values stay in add order
     * and duplicates are kept.
     */
    private List<Integer> bedRoomSumLists;
    /**
     * Price bounds are strings, passed on as given with no numeric parsing here.
     */
    private String sellPriceStart;
    private String sellPriceEnd;
    /**
     * Holds one value, or a comma-joined list when built through addPropertyType.
     */
    private String propertyType;
    private int cutPrice;
    private int newPublic;
    private int orientation;
    /**
     * Like propertyType, this is a single value or a comma-joined list built by addRenovation.
     */
    private String renovation;
    private ArrayList<String> multipleHouseAge;
    private ArrayList<String> multipleSpace;

    /**
     * Longitude and latitude bounds of the map rectangle; all four start at 0.0 until set.
     */
    private double minLon;
    private double maxLon;
    private double minLat;
    private double maxLat;
    private int level;
    private String isTwoYears;
    private String isOnlyOne;
    /**
     * Jackson names this property htype in JSON, not houseType.
     */
    @JsonProperty("htype")
    private String houseType;    //房型筛选：一室、二室、三室、四室及以上
    private String isTopHouse;
    /**
     * These three flags start as the string "0" rather than null, so an untouched request still
     * holds a value for each.
     */
    private String isSubWay = "0";
    private String isVideo = "0";
    private String isSchoolHouse = "0";
    private int systemHouseType;

    public String getIsTopHouse() {
        return isTopHouse;
    }

    public void setIsTopHouse(String isTopHouse) {
        this.isTopHouse = isTopHouse;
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

    /**
     * Appends to renovation with a comma: starting from null, adding "1" then "4" yields "1,4".
     * Duplicates are not filtered, and a null argument on a non-null field is concatenated as the
     * text null.
     */
    @JsonIgnore
    public void addRenovation(String renovation) {
        if (this.renovation == null) {
            this.renovation = renovation;
        } else {
            this.renovation = this.renovation + "," + renovation;
        }
    }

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

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * Same joining rule as addRenovation: from null, adding "1" then "2" gives "1,2", and adding
     * "1" twice gives "1,1".
     */
    @JsonIgnore
    public void addPropertyType(String propertyType) {
        if (this.propertyType == null) {
            this.propertyType = propertyType;
        } else {
            this.propertyType = this.propertyType + "," + propertyType;
        }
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

    public List<Integer> getBedRoomSumLists() {
        return bedRoomSumLists;
    }

    /**
     * Stores the given list reference as is, so later addBedRoomSumLists calls change the caller's
     * list.
     */
    public void setBedRoomSumLists(List<Integer> bedRoomSumLists) {
        this.bedRoomSumLists = bedRoomSumLists;
    }

    /**
     * Creates an ArrayList lazily on first use, then appends. If the list came from
     * setBedRoomSumLists and is unmodifiable, add throws UnsupportedOperationException.
     */
    @JsonIgnore
    public void addBedRoomSumLists(Integer bedRoomSum) {
        if (bedRoomSumLists == null) {
            bedRoomSumLists = new ArrayList<>();
        }
        bedRoomSumLists.add(bedRoomSum);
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

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }
}
