/*
 * Holds one entry of an offer price list: the offer type plus deposit and bid amounts that default
 * to 0.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class OfferPriceListModel implements Serializable {
    /**
     * Boxed, unlike the int offer type in OfferBidStatusModel, so it can be null when absent.
     */
    public Integer offerType;   //报价类型
    public double deposit = 0;       //定金
    public double bidPrice = 0;      //报价

    public Integer getOfferType() {
        return offerType;
    }

    public void setOfferType(Integer offerType) {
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
}
