/*
 * Carries the bid status of one offer: its id, offer type, two integer flags for whether an offer
 * is available and whether it is a three-day offer, and the deposit and bid amounts.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class OfferBidStatusModel implements Serializable {
    /**
     * A boxed Long, so it may be null when no id was set.
     */
    private Long pkid;
    private int offerType;          //报价类型
    private int hasOffer;           //是否可用报价
    private int isThreeDaysOffer;   //是否三天报价
    /**
     * Deposit and bid price start at 0.00 and stay there unless a setter or deserializer assigns
     * them.
     */
    private double deposit = 0.00;          //定金
    private double bidPrice = 0.00;         //报价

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

    /**
     * 定金
     */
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


}
