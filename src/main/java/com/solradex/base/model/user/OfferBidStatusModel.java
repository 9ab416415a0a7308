/*
 * Carries the bid state attached to a HouseItem: an optional id, two 0/1 flags, a deposit, a bid
 * amount and an offer type, each with a plain getter and setter, and it is serialized along with
 * its house.
 */
package com.solradex.base.model.user;

import java.io.Serializable;

public class OfferBidStatusModel implements Serializable {
    /***
     * 主键ID
     */
    private Long pkid;

    /***
     * 当前的用户时否还对已发布的房源出价:1是，0否
     */
    private int hasOffer;
    /***
     * 是否3日后自动出价:0-否，1-是
     */
    private int isThreeDaysOffer;
    /**
     * 保证金
     */
    private double deposit = 0;
    /***
     * 出价金额;
     */
    private double bidPrice = 0;
    /***
     * 出价类型
     */
    private int offerType;

    /**
     * Returns a boxed Long that stays null until setPkid is called, so unboxing it into a long
     * without a check would throw.
     */
    public Long getPkid() {
        return pkid;
    }

    public void setPkid(Long pkid) {
        this.pkid = pkid;
    }

    public int getHasOffer() {
        return hasOffer;
    }

    public void setHasOffer(int hasOffer) {
        this.hasOffer = hasOffer;
    }

    public int getIsThreeDaysOffer() {
        return isThreeDaysOffer;
    }

    public void setIsThreeDaysOffer(int isThreeDaysOffer) {
        this.isThreeDaysOffer = isThreeDaysOffer;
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

    /**
     * Deposit and bid amount are doubles that start at 0, so decimal prices may carry binary
     * rounding.
     */
    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }
}
