/*
 * Holds one collected new-home estate as a serializable bean and turns its numeric fields into
 * display strings. The setters and getters store raw values, which stay null until set. getPrice()
 * and getArea() read them through the getters and substitute fallback text or 0 for missing
 * values.
 */
package com.solradex.user.business.mine.collect.model.bizmodel;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewCollectBizModel implements Serializable {

    private int subEstateId;
    private String initName;
    private String estateName;
    private String estateSubName;
    /**
     * getPrice() treats null, and any value whose integer part is 0, as having no price.
     */
    private BigDecimal unitPrice;
    private String districtName;
    private String townName;
    private String imageUrl;
    /**
     * Either area bound may be null; getArea() prints a null bound as 0.
     */
    private BigDecimal startSpace;
    private BigDecimal endSpace;

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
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
     * toBigInteger drops the fraction, so 35800.75 gives "35800元/㎡". A null price, or one such as
     * 0.6 whose intValue() is 0, gives the pending-price text instead.
     */
    public String getPrice() {
        return String.format("%s", (null != getUnitPrice())
                && (0 != getUnitPrice().intValue()) ? getUnitPrice().toBigInteger() + "元/㎡" : "价格待定");
    }

    /**
     * Both bounds are truncated to whole numbers, e.g. 89.6 and 120 give "89m²-120m²", and two
     * null bounds give "0m²-0m²".
     */
    public String getArea() {
        return String.format("%sm²-%sm²",
                null != getStartSpace() ? getStartSpace().toBigInteger() : 0,
                null != getEndSpace() ? getEndSpace().toBigInteger() : 0);
    }
}
