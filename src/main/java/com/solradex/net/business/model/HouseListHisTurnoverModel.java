/*
 * Holds one past transaction row: area, unit price, trade time, total price and estate name as
 * text, plus an id. Fields are public and also wrapped in accessors; unlike its neighbors it is
 * not Serializable.
 */
package com.solradex.net.business.model;

public class HouseListHisTurnoverModel {
    /**
     * Only pkid starts null; the text fields start as "" so they read as empty strings until set.
     */
    public Long pkid;
    public String coveredArea = ""; //面积
    public String unitPrice = ""; //单价
    public String tradeTime = ""; //成交时间
    public String totalprice = ""; //总价
    public String estateName = ""; //楼盘名称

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
