/*
 * Holds one bid on a house: the house id, its asking total, the offer type, the deposit and bid
 * amount, and whether this is the first bid. Fields sit behind plain accessors with no checks, so
 * any price or deposit, negative included, is stored as given.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class HouseBidModel implements Serializable {

    /**
     * Unlike the other fields, starts as null rather than a default value.
     */
    private Long pkid;
    private String houseID = "";
    private double totalSellPrice = 0d;

    private int offerType = 0;
    private double deposit = 0d;
    private double bidPrice = 0d;
    
    /**
     * Starts true, so a new bid counts as first until setIsFirstBid(false) is called.
     */
    private boolean isFirstBid = true;



    public Long getPkid() {
        return pkid;
    }

    public void setPkid(Long pkid) {
        this.pkid = pkid;
    }

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public double getTotalSellPrice() {
        return totalSellPrice;
    }

    public void setTotalSellPrice(double totalSellPrice) {
        this.totalSellPrice = totalSellPrice;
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

    public boolean isFirstBid() {
        return isFirstBid;
    }

    public void setIsFirstBid(boolean isFirstBid) {
        this.isFirstBid = isFirstBid;
    }
}
