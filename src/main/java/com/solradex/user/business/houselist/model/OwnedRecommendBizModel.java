/*
 * Holds one recommended owned (second-hand) house for a list row. The factory copies fields from a
 * HouseItem, and the helper methods join those fields into display text and turn the integer flags
 * into booleans. Price, area and room values are kept as strings and shown as they arrive.
 */
package com.solradex.user.business.houselist.model;

import com.solradex.base.model.user.HouseItem;

import java.io.Serializable;

public class OwnedRecommendBizModel implements Serializable {

    private long houseId;
    private String estateName;
    private String houseImgUrl;
    private String totalSellPrice;
    private String houseArea;
    private String houseRoom;
    private String unitPrice;
    /**
     * Only copied from HouseItem and returned; no helper here reads it.
     */
    private int priceType;
    /**
     * Read as a flag by isTop(), where only the value 1 counts as true.
     */
    private int isTopHouse;
    /**
     * Read as a flag by isSole(), where only the value 1 counts as true.
     */
    private int isSole;
    private String district; //区
    private String town; //乡镇
    private int systemHouseType;


    /**
     * Copies thirteen fields from the item without conversion. houseRoom comes from the item's
     * getHouseRomm accessor. houseItem must not be null.
     */
    public static OwnedRecommendBizModel createOwnedRecommendBizModel(HouseItem houseItem) {
        OwnedRecommendBizModel ownedRecommendBizModel = new OwnedRecommendBizModel();
        ownedRecommendBizModel.setHouseId(houseItem.getHouseId());
        ownedRecommendBizModel.setEstateName(houseItem.getEstateName());
        ownedRecommendBizModel.setHouseImgUrl(houseItem.getHouseImgUrl());
        ownedRecommendBizModel.setTotalSellPrice(houseItem.getTotalSellPrice());
        ownedRecommendBizModel.setHouseArea(houseItem.getHouseArea());
        ownedRecommendBizModel.setHouseRoom(houseItem.getHouseRomm());
        ownedRecommendBizModel.setUnitPrice(houseItem.getUnitPrice());
        ownedRecommendBizModel.setPriceType(houseItem.getPriceType());
        ownedRecommendBizModel.setIsTopHouse(houseItem.getIsTopHouse());
        ownedRecommendBizModel.setIsSole(houseItem.getIsSole());
        ownedRecommendBizModel.setDistrict(houseItem.getDistrict());
        ownedRecommendBizModel.setTown(houseItem.getTown());
        ownedRecommendBizModel.setSystemHouseType(houseItem.getSystemHouseType());

        return ownedRecommendBizModel;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public String getTotalSellPrice() {
        return totalSellPrice;
    }

    public void setTotalSellPrice(String totalSellPrice) {
        this.totalSellPrice = totalSellPrice;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public void setHouseRoom(String houseRoom) {
        this.houseRoom = houseRoom;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getIsTopHouse() {
        return isTopHouse;
    }

    public void setIsTopHouse(int isTopHouse) {
        this.isTopHouse = isTopHouse;
    }

    public int getIsSole() {
        return isSole;
    }

    public void setIsSole(int isSole) {
        this.isSole = isSole;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }


    /**
     * Joins room and area with two spaces, so "3室2厅" and "89㎡" give "3室2厅  89㎡". A null part
     * appears as the text "null".
     */
    public String getHouseInfo(){
        return getHouseRoom()+"  "+getHouseArea();
    }

    /**
     * Adds the district and a space only when the district is present, then adds the town if
     * present. District "A" with a null town gives "A " (with a trailing space), and both null
     * give "".
     */
    public String getAddress(){
        String add = "";
        add +=(getDistrict()!=null?getDistrict()+" ":"");
        add +=(getTown()!=null?getTown():"");
        return add;
    }

    /**
     * Wraps the total price string with a ￥ prefix and a 万 suffix, so "350" becomes "￥350万". A
     * null price gives "￥null万".
     */
    public String getPrice(){
        return "￥"+getTotalSellPrice()+"万";
    }

    /**
     * Any value other than 1, including 0 and unexpected codes, counts as not top.
     */
    public boolean isTop(){
        return getIsTopHouse() == 1;
    }

    /**
     * Any value other than 1 counts as not sole.
     */
    public boolean isSole(){
        return getIsSole() == 1;
    }

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }
}
