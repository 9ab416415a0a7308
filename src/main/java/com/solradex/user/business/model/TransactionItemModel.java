/*
 * Serializable record of one house for a transaction list, holding its identity, display strings
 * for price, area and layout, a publish time, nested transaction details and video entries, and
 * four int flags. Prices, area and time are kept as strings as received, so any number formatting
 * or arithmetic happens outside this class. Every field is private, with a plain getter and setter
 * that neither validates nor copies its value.
 */
package com.solradex.user.business.model;

import com.solradex.base.model.TransactionDetailModel;
import com.solradex.net.business.model.VideoInfoModel;

import java.io.Serializable;
import java.util.List;

public class TransactionItemModel implements Serializable{

    private String houseId;
    private String estateName;//楼盘名称
    private String houseImgUrl;//房源图片链接
    /**
     * Held as text, so sorting or comparing by price needs parsing first; null or non-numeric
     * values pass through unchanged.
     */
    private String totalSellPrice;//当前总价（万元）
    private String unitPrice;//单价（元/平方米）
    /**
     * No codes are defined here; an absent value reads as 0.
     */
    private int priceType;//价格类型
    private String houseArea;//房屋面积
    private String houseRomm;//户型（几室几厅几卫）
    private String publishTime;//发布时间，历史成交map upDateTime
    private List<TransactionDetailModel> transactionDetails;//成交信息
    private List<VideoInfoModel> videoList;//VR及视频
    /**
     * The four flags are ints rather than booleans, so an absent flag reads as 0 and any other
     * value is stored as given.
     */
    private int isTwoYears;//满两年
    private int isOnlyOne;//唯一住房
    private int isSubwayHouse;//近地铁
    private int isComplete;//完成状态

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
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

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseRomm() {
        return houseRomm;
    }

    public void setHouseRomm(String houseRomm) {
        this.houseRomm = houseRomm;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getIsTwoYears() {
        return isTwoYears;
    }

    public void setIsTwoYears(int isTwoYears) {
        this.isTwoYears = isTwoYears;
    }

    public int getIsOnlyOne() {
        return isOnlyOne;
    }

    public void setIsOnlyOne(int isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }

    public int getIsSubwayHouse() {
        return isSubwayHouse;
    }

    public void setIsSubwayHouse(int isSubwayHouse) {
        this.isSubwayHouse = isSubwayHouse;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public List<VideoInfoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfoModel> videoList) {
        this.videoList = videoList;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this item; the
     * same holds for the video list.
     */
    public List<TransactionDetailModel> getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(List<TransactionDetailModel> transactionDetails) {
        this.transactionDetails = transactionDetails;
    }
}
