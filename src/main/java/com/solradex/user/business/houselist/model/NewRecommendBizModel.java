/*
 * Holds one recommended new-house estate for display and builds two display strings from it. The
 * factory copies a NewHouseRecommendResponse.NewHouseList entry into the fields, and getPrice and
 * getArea read those fields back as text.
 */
package com.solradex.user.business.houselist.model;

import com.solradex.user.business.servicemodel.response.NewHouseRecommendResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewRecommendBizModel implements Serializable {

    private int subEstateId;
    private BigDecimal startSpace;
    private BigDecimal endSpace;
    private String estateName;
    private String estateSubName;
    private String initName;
    private BigDecimal unitPrice;
    private String imageUrl;
    private String districtName;
    private String townName;

    /**
     * Copies all ten fields one-to-one from the response entry, with no conversion. data must not
     * be null.
     */
    public static NewRecommendBizModel createNewRecommendBizModel(NewHouseRecommendResponse.NewHouseList data) {
        NewRecommendBizModel newRecommendBizModel = new NewRecommendBizModel();
        newRecommendBizModel.setSubEstateId(data.getSubEstateId());
        newRecommendBizModel.setEstateName(data.getEstateName());
        newRecommendBizModel.setStartSpace(data.getStartSpace());
        newRecommendBizModel.setEndSpace(data.getEndSpace());
        newRecommendBizModel.setEstateSubName(data.getEstateSubName());
        newRecommendBizModel.setInitName(data.getInitName());
        newRecommendBizModel.setUnitPrice(data.getUnitPrice());
        newRecommendBizModel.setImageUrl(data.getImageUrl());
        newRecommendBizModel.setDistrictName(data.getDistrictName());
        newRecommendBizModel.setTownName(data.getTownName());
        return newRecommendBizModel;
    }

    public int getSubEstateId() {
        return subEstateId;
    }

    /**
     * The parameter is capitalized, but it is stored into subEstateId like the other setters.
     */
    public void setSubEstateId(int SubEstateId) {
        this.subEstateId = SubEstateId;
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

    public String getInitName() {
        return initName;
    }

    public void setInitName(String initName) {
        this.initName = initName;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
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

    /**
     * A null or zero unit price shows "价格待定". Otherwise the decimals are dropped by toBigInteger,
     * so 12345.67 becomes "12345元/㎡". Since the check uses intValue(), a price such as 0.5 also
     * counts as zero. The "%s" format passes the chosen string through unchanged.
     */
    public String getPrice() {
        return String.format("%s", getUnitPrice() != null && getUnitPrice().intValue() != 0 ? getUnitPrice().toBigInteger() + "元/㎡" : "价格待定");
    }

    /**
     * A null bound prints as 0, and each bound is truncated to a whole number. For example, 89.5
     * and 120 give "89m²-120m²", and a null start with an end of 90 gives "0m²-90m²".
     */
    public String getArea() {
        return String.format("%sm²-%sm²", getStartSpace() != null ? getStartSpace().toBigInteger() : Integer.valueOf(0), getEndSpace() != null ? getEndSpace().toBigInteger() : Integer.valueOf(0));
    }
}
