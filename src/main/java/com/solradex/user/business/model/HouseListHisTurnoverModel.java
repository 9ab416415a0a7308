/*
 * Holds one past sale in a list: the id, area, unit price, trade time, total price and estate
 * name, all as text except the id. Every string starts empty, so its getter returns "" until set,
 * while pkid stays null. The setters accept null, which replaces those empty defaults.
 */
package com.solradex.user.business.model;

public class HouseListHisTurnoverModel {

  public Long pkid;
  public String coveredArea = "";
  public String unitPrice = "";
  public String tradeTime = "";
  public String totalprice = "";
  public String estateName = "";

  public Long getPkid() {
    return pkid;
  }

  public void setPkid(Long pkid) {
    this.pkid = pkid;
  }

  public String getCoveredArea() {
    return coveredArea;
  }

  public void setCoveredArea(String coveredArea) {
    this.coveredArea = coveredArea;
  }

  public String getUnitPrice() {
    return unitPrice;
  }

  public void setUnitPrice(String unitPrice) {
    this.unitPrice = unitPrice;
  }

  public String getTradeTime() {
    return tradeTime;
  }

  public void setTradeTime(String tradeTime) {
    this.tradeTime = tradeTime;
  }

  public String getTotalprice() {
    return totalprice;
  }

  public void setTotalprice(String totalprice) {
    this.totalprice = totalprice;
  }

  public String getEstateName() {
    return estateName;
  }

  public void setEstateName(String estateName) {
    this.estateName = estateName;
  }
}
