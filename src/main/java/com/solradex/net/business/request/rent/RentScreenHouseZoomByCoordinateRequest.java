/*
 * Holds the parameters for a rental house search on the map at a given zoom, sent to the
 * annotation's path. Every field is a String, including the box corners and level, which the other
 * coordinate request stores as double and int. It has no paging, ordering, district or subway line
 * fields and no method that fills it from a filter model. The caller sets each value through its
 * setter, and anything left unset stays null.
 */
package com.solradex.net.business.request.rent;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 租房地图的房源搜索
 */

@RequestAnnotation(path = "map/screenHouseZoomByCoordinate.rest")
public class RentScreenHouseZoomByCoordinateRequest extends LFBaseRequest {

    /**
     * Area, price and room bounds are strings with no check that a start value is below its end.
     */
    private String spaceAreaStart;
    private String spaceAreaEnd;
    private String rentPriceStart;
    private String rentPriceEnd;
    private String bedRoomSum;
    private String isVideo;
    /**
     * Box corners are strings here; callers must format the coordinates themselves before setting
     * them.
     */
    private String maxLon;
    private String maxLat;
    private String minLon;
    private String minLat;
    /**
     * Level is a string here, unlike the int level in RentScreenHouseByCoordinateRequest.
     */
    private String level;
    /**
     * Filter strings such as isSubWay, htype, renovation and isFullyFurnished have counterparts in
     * RentScreenHouseByCoordinateRequest, whose initWithFilterModel writes "1"/"0" flags and
     * comma-separated codes. Here they are only set by callers.
     */
    private String isSubWay;
    private String htype;
    private String renovation;
    private String isFullyFurnished;


    public String getBedRoomSum() {
        return bedRoomSum;
    }

    public void setBedRoomSum(String bedRoomSum) {
        this.bedRoomSum = bedRoomSum;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(String maxLat) {
        this.maxLat = maxLat;
    }

    public String getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(String maxLon) {
        this.maxLon = maxLon;
    }

    public String getMinLat() {
        return minLat;
    }

    public void setMinLat(String minLat) {
        this.minLat = minLat;
    }

    public String getMinLon() {
        return minLon;
    }

    public void setMinLon(String minLon) {
        this.minLon = minLon;
    }

    public String getRentPriceEnd() {
        return rentPriceEnd;
    }

    public void setRentPriceEnd(String rentPriceEnd) {
        this.rentPriceEnd = rentPriceEnd;
    }

    public String getRentPriceStart() {
        return rentPriceStart;
    }

    public void setRentPriceStart(String rentPriceStart) {
        this.rentPriceStart = rentPriceStart;
    }

    public String getSpaceAreaEnd() {
        return spaceAreaEnd;
    }

    public void setSpaceAreaEnd(String spaceAreaEnd) {
        this.spaceAreaEnd = spaceAreaEnd;
    }

    public String getSpaceAreaStart() {
        return spaceAreaStart;
    }

    public void setSpaceAreaStart(String spaceAreaStart) {
        this.spaceAreaStart = spaceAreaStart;
    }

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
    }

    public String getIsSubWay() {
        return isSubWay;
    }

    public void setIsSubWay(String isSubWay) {
        this.isSubWay = isSubWay;
    }

    public String getIsFullyFurnished() {
        return isFullyFurnished;
    }

    public void setIsFullyFurnished(String isFullyFurnished) {
        this.isFullyFurnished = isFullyFurnished;
    }
}
