/*
 * Represents one new-house estate in a list, filled by setters from the server response, with
 * BigDecimal prices and areas. Several getters turn raw values into display forms. The space
 * getters truncate to int and turn null into 0, and getArea builds on them. The unit price getters
 * treat null and a zero integer part as "price pending". The two Integer flags read back 0 when
 * null. The type is Serializable, so every field value must be serializable too.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class NewHouseItemModel implements Serializable {


    /**
     * 楼盘编码
     */
    private int subEstateId;

    /**
     * 二级小区名称
     */
    private String estateSubName;

    /**
     * 二级小区别名
     */
    private String subEstateInitName;

    /**
     * 二级小区起始总价
     */
    private BigDecimal startTotalPrice;

    /**
     * 二级小区终总价
     */
    private BigDecimal endTotalPrice;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

    /**
     * 起始面积
     */
    private BigDecimal startSpace;

    /**
     * 终面积
     */
    private BigDecimal endSpace;

    /**
     * 楼盘名称
     */
    private String estateName;

    /**
     * 楼盘图片地址
     */
    private String imageUrl;

    /**
     * 区域
     */
    private String districtName;

    /**
     * 街道
     */
    private String townName;

    /**
     * 活动列表
     */
    private List<EstateSubActivityDetail> activitys;

    /**
     * 楼盘视频
     */
    private EstateVideoModel estateVideoResponse;

    /**
     * 开盘时间
     */

    private Date openTime;

    /**
     * 0代表非利好1代表利好
     */
    private Integer isSubWayEstate;

    /**
     * 是否在售
     */
    private Integer isOnSale;

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    /**
     * Null gives 0, and any fraction is dropped. For example, 89.7 gives 89.
     */
    public int getStartSpace() {
        return startSpace == null ? 0 : startSpace.intValue();
    }

    public void setStartSpace(BigDecimal startSpace) {
        this.startSpace = startSpace;
    }

    public int getEndSpace() {
        return endSpace == null ? 0 : endSpace.intValue();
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

    /**
     * This returns the raw value, which may be null. hasUnitPrice and getUnitPriceSrc apply the
     * null and zero rules.
     */
    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * Values below 1 truncate to 0, so 0.9 also counts as having no price.
     */
    public boolean hasUnitPrice() {
        return unitPrice != null && unitPrice.intValue() != 0;
    }

    public String getUnitPriceSrc() {
        // Uses the same test as hasUnitPrice. Otherwise toBigInteger drops the fraction: 12345.67
        // gives "12345", while null or 0.4 gives "价格待定".
        return String.format("%s", unitPrice == null || unitPrice.intValue() == 0 ? "价格待定" : unitPrice.toBigInteger());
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

    public List<EstateSubActivityDetail> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<EstateSubActivityDetail> activitys) {
        this.activitys = activitys;
    }

    public EstateVideoModel getEstateVideoResponse() {
        return estateVideoResponse;
    }

    public void setEstateVideoResponse(EstateVideoModel estateVideoResponse) {
        this.estateVideoResponse = estateVideoResponse;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    /**
     * Null reads back as 0, so callers never receive null from this getter.
     */
    public Integer getIsSubWayEstate() {
        return isSubWayEstate == null ? 0 : isSubWayEstate;
    }

    public void setIsSubWayEstate(Integer subWayEstate) {
        isSubWayEstate = subWayEstate;
    }

    /**
     * Like getIsSubWayEstate, null comes back as 0.
     */
    public Integer getIsOnSale() {
        return isOnSale == null ? 0 : isOnSale;
    }

    public void setIsOnSale(Integer onSale) {
        isOnSale = onSale;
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

    /**
     * Uses the truncated ints, so a start of 89.7 and an end of 120 give "89m²-120m²", and a
     * missing end shows as 0.
     */
    public String getArea() {
        return String.format("%sm²-%sm²", getStartSpace(), getEndSpace());
    }

    /**
     * As a primitive, isHot defaults to 0 when it is never set.
     */
    private int isHot;

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }
}
