/*
 * Holds one new-house list entry as a serializable bean: estate id and names, total and unit
 * prices, location names, a cover image, an area range, an activity list and an optional video
 * description. Unlike NewCollectBizModel, it has no formatting helpers, so callers get the raw
 * BigDecimal values and must handle nulls themselves. Every reference field stays null, and
 * subEstateId stays 0, until its setter runs.
 */
package com.solradex.user.business.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class NewHouseDataListModel implements Serializable {

    private int subEstateId;
    private String subEstateInitName;
    private String estateName;
    private String estateSubName;
    /**
     * startTotalPrice and endTotalPrice form a total price range; either may be null on its own.
     */
    private BigDecimal startTotalPrice;
    private BigDecimal endTotalPrice;
    /**
     * Stored on its own; nothing here derives it from the total price range.
     */
    private BigDecimal unitPrice;
    private String districtName;
    private String townName;
    private String imageUrl;
    /**
     * Area bounds are kept unrounded, and nulls are passed through as they are.
     */
    private BigDecimal startSpace;
    private BigDecimal endSpace;
    /**
     * The getter and setter pass this same list object, so changes a caller makes to it show up
     * here.
     */
    private List<EstateSubActivityDetailModel> activitys;
    /**
     * May be null; when present, EstateVideoModel.hasNormalVideo() tells whether either video URL
     * is set.
     */
    private EstateVideoModel estateVideoResponse;

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }


    public BigDecimal getStartTotalPrice() {
        return startTotalPrice;
    }

    public void setStartTotalPrice(BigDecimal startTotalPrice) {
        this.startTotalPrice = startTotalPrice;
    }

    public BigDecimal getEndTotalPrice() {
        return endTotalPrice;
    }

    public void setEndTotalPrice(BigDecimal endTotalPrice) {
        this.endTotalPrice = endTotalPrice;
    }

    public BigDecimal getStartSpace() {
        return startSpace;
    }

    public void setStartSpace(BigDecimal startSpace) {
        this.startSpace = startSpace;
    }

    public BigDecimal getEndSpace() {
        return endSpace;
    }

    public void setEndSpace(BigDecimal endSpace) {
        this.endSpace = endSpace;
    }


    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getEstateSubName() {
        return estateSubName;
    }

    public void setEstateSubName(String estateSubName) {
        this.estateSubName = estateSubName;
    }


    public String getSubEstateInitName() {
        return subEstateInitName;
    }

    public void setSubEstateInitName(String subEstateInitName) {
        this.subEstateInitName = subEstateInitName;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public List<EstateSubActivityDetailModel> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<EstateSubActivityDetailModel> activitys) {
        this.activitys = activitys;
    }

    public EstateVideoModel getEstateVideoResponse() {
        return estateVideoResponse;
    }

    public void setEstateVideoResponse(EstateVideoModel estateVideoResponse) {
        this.estateVideoResponse = estateVideoResponse;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
