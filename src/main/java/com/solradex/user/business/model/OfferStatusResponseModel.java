/*
 * Carries the status of a guest's offer as a serializable bean. Its public fields can be read
 * directly or through the matching getters and setters, which use the same fields. Until set,
 * offerStatus is "0", the money fields and other ints are 0, and pkid is null.
 */
package com.solradex.user.business.model;

import java.io.Serializable;

public class OfferStatusResponseModel implements Serializable {
    public String offerStatus = "0";     //出价状态 （0：未报价，1：正常报价，2：无效报价 ）
    /**
     * hasOffer and offerCount are set independently; nothing in this class keeps them consistent
     * with each other.
     */
    public int hasOffer;            // 是否有除开无效出价以为的出价记录  1(有)/0(没有)
    public int offerCount;          // 正常报价的数量
    public int isThreeDaysOffer;    //是否三天内出的有效价(1是/0否)
    public String createTime;       // 报价时间
    public int offerType;           // 报价类型
    public double deposit = 0d;
    public double bidPrice = 0d;
    /**
     * Boxed, so it can be null; getPkid() then returns null, and unboxing that into a long throws
     * NullPointerException.
     */
    public Long pkid;
    public int statusCode;
    public int availableDayToCancelBid; // 是否到达可以撤销的期限。0 到期，大于零距离可以撤销时间

    public Long getPkid() {
        return pkid;
    }

    public void setPkid(Long pkid) {
        this.pkid = pkid;
    }

    /**
     * The status is a string, so compare it with equals, e.g. "1".equals(getOfferStatus()), since
     * == on strings compares identity.
     */
    public String getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public int getHasOffer() {
        return hasOffer;
    }

    public void setHasOffer(int hasOffer) {
        this.hasOffer = hasOffer;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getIsThreeDaysOffer() {
        return isThreeDaysOffer;
    }

    public void setIsThreeDaysOffer(int isThreeDaysOffer) {
        this.isThreeDaysOffer = isThreeDaysOffer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOfferType() {
        return offerType;
    }

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getAvailableDayToCancelBid() {
        return availableDayToCancelBid;
    }

    public void setAvailableDayToCancelBid(int availableDayToCancelBid) {
        this.availableDayToCancelBid = availableDayToCancelBid;
    }
}
