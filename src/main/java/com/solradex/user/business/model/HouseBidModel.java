package com.solradex.user.business.model;

import java.io.Serializable;

/**
 * Holds one bid on a house: the ids, asking total, offer type, deposit, customer bid, and whether
 * it is a first bid. Every field except pkid has a default, so an unset bid reads as zero amounts
 * and an empty houseID.
 */
public class HouseBidModel implements Serializable {
  private Long pkid;//房源ID
  private String houseID = "";//报盘的ID
  private double totalSellPrice = 0d;//报盘总价
  private int offerType = 0;//报盘方式
  private double deposit = 0d;//定金
  private double bidPrice = 0d;//顾客出价
  /**
   * Starts as true, so a new instance counts as a first bid until setIsFirstBid(false) is called.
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
