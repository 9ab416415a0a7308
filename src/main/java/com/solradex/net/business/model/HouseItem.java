/*
 * Holds one house listing card for the new-house and second-hand recommendation lists: location,
 * prices and area as display text, status and flag codes, videos and image URLs. Most members are
 * plain accessors; the derived ones turn flag codes into booleans (isShowTopHouse, isCutPrice) or
 * build titles from district, town and estate name. Prices and areas stay strings, so no
 * arithmetic is done on them here. Integer flags read 0 when never set.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新房推荐,二手房推荐实体
 **/
public class HouseItem implements Serializable {

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long houseId;
    private String district;
    private String town;
    private String estateName;
    private String houseImgUrl;
    /**
     * Kept as text together with area and unit price; this class never parses them into numbers.
     */
    private String totalSellPrice;
    private String houseArea;
    private String unitPrice;
    private String houseRomm;
    private int houseState; //0=在售；1=售完
    private int isTwoYears; //房屋满两年
    private int isOnlyOne; //唯一性住宅
    private int isTopHouse; //是否置顶
    private int priceType; //0调价格1不调价格
    private String houseShowType;
    private int isSubwayHouse; //是否是地铁房源
    private String publishTime; //发布时间
    private int isSchoolHouse; //是否是学区房
    private int isSole; //是否独卖
    private int cutPrice; //1可写降价信息
    private int newPublic; //1：新上线 0 否
    private int southToNorth;   //1：南北通透 0 否
    private int isStorePush; //是否是门店推荐
    /**
     * Null until set, like every list field here.
     */
    private List<VideoInfoModel> videoList;
    /**
     * The numeric showType sits beside the string houseShowType and the string showId; each has
     * its own accessor pair and none is derived from another.
     */
    private int showType;
    private String showId;
    private List<String> houseInfoImgUrl;
    private List<String> houseInfoImgViewUrl;
    private OfferBidStatusModel offerStatus;
    /**
     * Defaults to 0, which is neither of the two listed codes, when never set.
     */
    private int systemHouseType; //标记是否读取了系统房源 1、是  2、否
    private String sourceFrom;
    /**
     * Likewise defaults to 0, outside the listed values 1 and 2.
     */
    private int isGuessYouLikeHouse; //1=和关键词无关，2=和关键词相关

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }




    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this item.
     */
    public List<String> getHouseInfoImgUrl() {
        return houseInfoImgUrl;
    }

    public void setHouseInfoImgUrl(List<String> houseInfoImgUrl) {
        this.houseInfoImgUrl = houseInfoImgUrl;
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

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getHouseRomm() {
        return houseRomm;
    }

    public void setHouseRomm(String houseRomm) {
        this.houseRomm = houseRomm;
    }

    public int getHouseState() {
        return houseState;
    }

    public void setHouseState(int houseState) {
        this.houseState = houseState;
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

    public int getIsTopHouse() {
        return isTopHouse;
    }

    public void setIsTopHouse(int isTopHouse) {
        this.isTopHouse = isTopHouse;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getHouseShowType() {
        return houseShowType;
    }

    public void setHouseShowType(String houseShowType) {
        this.houseShowType = houseShowType;
    }

    public int getIsSubwayHouse() {
        return isSubwayHouse;
    }

    public void setIsSubwayHouse(int isSubwayHouse) {
        this.isSubwayHouse = isSubwayHouse;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getIsSchoolHouse() {
        return isSchoolHouse;
    }

    public void setIsSchoolHouse(int isSchoolHouse) {
        this.isSchoolHouse = isSchoolHouse;
    }

    public int getIsSole() {
        return isSole;
    }

    public void setIsSole(int isSole) {
        this.isSole = isSole;
    }

    public int getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(int cutPrice) {
        this.cutPrice = cutPrice;
    }

    public int getNewPublic() {
        return newPublic;
    }

    public void setNewPublic(int newPublic) {
        this.newPublic = newPublic;
    }

    public int getSouthToNorth() {
        return southToNorth;
    }

    public void setSouthToNorth(int southToNorth) {
        this.southToNorth = southToNorth;
    }

    public int getIsStorePush() {
        return isStorePush;
    }

    public void setIsStorePush(int isStorePush) {
        this.isStorePush = isStorePush;
    }

    public List<VideoInfoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfoModel> videoList) {
        this.videoList = videoList;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getIsGuessYouLikeHouse() {
        return isGuessYouLikeHouse;
    }

    public void setIsGuessYouLikeHouse(int isGuessYouLikeHouse) {
        this.isGuessYouLikeHouse = isGuessYouLikeHouse;
    }

    public List<String> getHouseInfoImgViewUrl() {
        return houseInfoImgViewUrl;
    }

    public void setHouseInfoImgViewUrl(List<String> houseInfoImgViewUrl) {
        this.houseInfoImgViewUrl = houseInfoImgViewUrl;
    }


    /**
     * Only the exact value 1 counts as top; 0 and any other code give false.
     */
    public boolean isShowTopHouse() {
        return isTopHouse == 1;
    }

    /**
     * Only cutPrice 1 gives true; 0 and any other code give false.
     */
    public boolean isCutPrice() {
        return cutPrice == 1;
    }

    /**
     * Joins district and town with one space; Java string concatenation turns a null part into
     * "null", e.g. "A" and null give "A null".
     */
    public String getShortTitle() {
        return this.district + " " + this.town;
    }

    /**
     * Returns estateName unchanged, so it may be null.
     */
    public String getLongTitle() {
        return this.estateName;
    }

    /**
     * Alias of getSourceFrom; both return the stored sourceFrom.
     */
    public String getHouseFrom() {
        return getSourceFrom();
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }
}
