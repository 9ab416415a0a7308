/*
 * Collects the search parameters for rentals inside a map bounding box, sent to the annotation's
 * path. A caller can fill the filter part in one step with initWithFilterModel, which turns a
 * FilterRentModel into the string fields. The map box, level, subway, paging, ordering, district,
 * town and subEstateId values are not touched by that method. The caller sets them through their
 * own setters, in any order relative to it. Flags are encoded as "1" or "0", and multi-choice
 * values as comma-separated codes.
 */
package com.solradex.net.business.request.rent;

import android.text.TextUtils;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.base.model.FilterRentModel;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 租房筛选
 */
@RequestAnnotation(path = "map/screenHouseByCoordinate.rest")
public class RentScreenHouseByCoordinateRequest extends LFBaseRequest {

    /**
     * Filter fields from here to renovation are strings, written by initWithFilterModel or
     * directly by a caller.
     */
    private String spaceAreaStart;
    private String spaceAreaEnd;
    private String rentPriceStart;
    private String rentPriceEnd;
    private String bedRoomSum;
    private String isTwoYears;
    private String isOnlyOne;
    private String htype;
    private String isSubWay;
    private String isSchoolHouse;
    private String isVideo;
    private String renovation;
    /**
     * Bounding box corners are doubles, so unset corners read as 0.0; initWithFilterModel never
     * writes them.
     */
    private double maxLon;
    private double maxLat;
    private double minLon;
    private double minLat;
    private int level;
    private int subwayLine;
    private int subwayStation;
    private String subEstateId;
    /**
     * Paging and ordering ints default to 0 and are set only by the caller, not by
     * initWithFilterModel.
     */
    private int offset;
    private int orderType;
    private int pageSize;
    private int districtId;
    private int townId;

    /**
     * Written by initWithFilterModel as "1" or "0" from the filter's completeSupport flag.
     */
    private String isFullyFurnished;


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

    public String getRentPriceStart() {
        return rentPriceStart;
    }

    public void setRentPriceStart(String rentPriceStart) {
        this.rentPriceStart = rentPriceStart;
    }

    public String getRentPriceEnd() {
        return rentPriceEnd;
    }

    public void setRentPriceEnd(String rentPriceEnd) {
        this.rentPriceEnd = rentPriceEnd;
    }

    public String getBedRoomSum() {
        return bedRoomSum;
    }

    public void setBedRoomSum(String bedRoomSum) {
        this.bedRoomSum = bedRoomSum;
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

    public String getRenovation() {
        return renovation;
    }

    public void setRenovation(String renovation) {
        this.renovation = renovation;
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

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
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

    public String getIsFullyFurnished() {
        return isFullyFurnished;
    }

    public void setIsFullyFurnished(String isFullyFurnished) {
        this.isFullyFurnished = isFullyFurnished;
    }

    /**
     * Copies the filter into the request fields and dereferences filter straight away, so a null
     * filter throws. It sets area, price, room and the three flags on every call. It sets htype to
     * null when neither flats nor villa is chosen. It leaves renovation unchanged when no
     * decoration option is chosen.
     */
    public void initWithFilterModel(FilterRentModel filter) {

        // Numbers become strings through String.valueOf; for example, an area low of 50 becomes
        // "50".
        setSpaceAreaStart(String.valueOf(filter.getArea().low));
        setSpaceAreaEnd(String.valueOf(filter.getArea().high));
        setRentPriceStart(String.valueOf(filter.getPrice().low));
        setRentPriceEnd(String.valueOf(filter.getPrice().high));
        setBedRoomSum(String.valueOf(filter.getRoom().num));
        setIsVideo(filter.getFilterMore().hasVideo() ? "1" : "0");
        setIsSubWay(filter.getFilterMore().isSubWay() ? "1" : "0");
        setIsFullyFurnished(filter.getFilterMore().completeSupport() ? "1" : "0");

        // Chooses the house-type code: both flats and villa give "1,2", villa alone gives "2",
        // flats alone gives "1", and neither leaves null.
        String htype = null;
        if (filter.getFilterMore().isFlats() && filter.getFilterMore().isVilla()) {
            htype = "1,2";
        } else if (!filter.getFilterMore().isFlats() && filter.getFilterMore().isVilla()) {
            htype = "2";
        }

        // Kept separate from the chain above; the earlier branches both need isVilla true, so this
        // case never overlaps them and can't overwrite their result.
        if (filter.getFilterMore().isFlats() && !filter.getFilterMore().isVilla()) {
            htype = "1";
        }

        setHtype(htype);

        // Builds comma-separated decoration codes, each followed by a comma, from the four
        // options, using codes 1, 2, 4 and 5.
        String houseQuality = "";

        if (filter.getFilterMore().isBlankDecorate()) {
            houseQuality += "1,";
        }

        if (filter.getFilterMore().isSimpleDecorate()) {
            houseQuality += "2,";
        }

        if (filter.getFilterMore().isHardCover()) {
            houseQuality += "4,";
        }

        if (filter.getFilterMore().isLuxuryDecorate()) {
            houseQuality += "5,";
        }

        // Cuts the trailing comma; for example, blank and hard cover give "1,4," and then "1,4".
        // With no option chosen the string stays empty, so setRenovation is skipped and the
        // previous value is kept.
        if (!TextUtils.isEmpty(houseQuality)) {
            houseQuality = houseQuality.substring(0, houseQuality.length() - 1);
            setRenovation(houseQuality);
        }
    }
}
