/*
 * Serializable price entry holding a deposit, a bid price and a nullable offer type code,
 * reachable both as public fields and through getters and setters that touch the same fields.
 */
package com.solradex.user.business.model;

import java.io.Serializable;

/**
 * 描述：价格数据
 */
public class OfferPriceListModel implements Serializable {
    public double deposit;//保证金
    public double bidPrice;//价格
    public Integer offerType;//底价类型：0-最低，1-普通，3-保留
    /**
     * Zeroing the two doubles repeats Java's defaults; offerType is not touched here and stays
     * null until set.
     */
    public OfferPriceListModel(){
        deposit = 0;
        bidPrice = 0;
    }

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
