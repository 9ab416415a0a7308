/*
 * Holds one house listing as plain data: location, price strings, image and video lists, integer
 * flags and a nested bid status. Every field is private and reached only through a getter and
 * setter pair that store and return the value as given, with no checks and no copies. The class
 * and its nested types OfferBidStatusModel and VideoInfoModel all implement Serializable, so a
 * filled item can be serialized whole, provided the List instances placed in it are serializable
 * too.
 */
package com.solradex.base.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * Fields that are never set keep Java defaults: the int flags and the long id read 0, while
 * strings, lists and the bid status are null, so readers must handle null before use.
 */
public class HouseItem implements Serializable {
    /**
     * 房源id
     */
    private long houseId;
    /**
     * 区名
     */
    private String district;
    private String town;

    /**
     * 小区名
     */
    private String estateName;

    /**
     * 房源户型大图地址
     */
    private String houseImgUrl;
    /**
     * 房源户型小图地址
     */
    private List<String> houseInfoImgUrl;
    /**
     * 房源视图图片地址
     */
    private List<String> houseInfoImgViewUrl;

    /**
     * 房源总价格
     */
    private String totalSellPrice;

    /**
     * 房源面积
     */
    private String houseArea;

    /**
     * 房源均价
     */
    private String unitPrice;
    /**
     * 房源户型
     */
    private String houseRomm;

    /**
     * 房源状态
     */
    private int houseState;

    /**
     * 房源满两年属性
     */
    private int isTwoYears;

    /**
     * 房源房本属性
     */
    private int isOnlyOne;

    /**
     * 是否是置顶
     */
    private int isTopHouse;

    /**
     * 标签字段
     */
    private int priceType;


    /**
     * 展示字段
     */
    private String houseShowType;

    /**
     * 是否地铁房
     */
    private int isSubwayHouse;

    /**
     * 发布时间
     */
    private String publishTime;

    /**
     * 是否是学区房
     */
    private int isSchoolHouse;


    /**
     * 是否是独家房源
     */
    private int isSole;


    /**
     * 是否是强推房
     */
    private int isStorePush;

    /***
     * 出价状态
     */
    private OfferBidStatusModel offerStatus;

    /***
     * 是否是猜你喜欢的房源标志 0-非猜你喜欢的房源 1-是猜你喜欢的房源
     */
    private int isGuessYouLikeHouse;

    /**
     * 房源视频信息
     */
    private List<VideoInfoModel> videoList;


    private String showId;
    /**
     * 1有视频看房
     * 2线上带看
     * 3线上带看和视频看房
     */
    private int showType;

    private int systemHouseType;

    public int getSystemHouseType() {
        return systemHouseType;
    }

    /**
     * Stores any int; no range is checked, so callers decide which values are meaningful.
     */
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
     * Returns the same list object that was passed to setHouseInfoImgUrl, so a caller that edits
     * it changes this item too; null if never set.
     */
    public List<String> getHouseInfoImgUrl() {
        return houseInfoImgUrl;
    }

    public void setHouseInfoImgUrl(List<String> houseInfoImgUrl) {
        this.houseInfoImgUrl = houseInfoImgUrl;
    }

    /**
     * Total price, area and unit price are kept as strings, so any parsing or formatting of them
     * as numbers happens outside this class.
     */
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

    /**
     * Like the other int flags, this reads 0 when its setter was never called, which cannot be
     * told apart from an explicit 0.
     */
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

    /**
     * Publish time is held as a string in whatever format the setter received; nothing here parses
     * or checks it.
     */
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


    public int getIsStorePush() {
        return isStorePush;
    }

    public void setIsStorePush(int isStorePush) {
        this.isStorePush = isStorePush;
    }

    /**
     * Null until set, so callers that iterate the videos need a null check; an empty list is
     * stored as given.
     */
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

    /**
     * Accepts any int; the 1, 2 and 3 meanings in the field comment are not enforced.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getIsGuessYouLikeHouse() {
        return isGuessYouLikeHouse;
    }

    public void setIsGuessYouLikeHouse(int isGuessYouLikeHouse) {
        this.isGuessYouLikeHouse = isGuessYouLikeHouse;
    }

    /**
     * Unlike the int flags, which default to 0, this is null until set, so check it before calling
     * its getters.
     */
    public OfferBidStatusModel getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(OfferBidStatusModel offerStatus) {
        this.offerStatus = offerStatus;
    }

    /**
     * The stored list is returned directly, the same way as the other image list.
     */
    public List<String> getHouseInfoImgViewUrl() {
        return houseInfoImgViewUrl;
    }

    public void setHouseInfoImgViewUrl(List<String> houseInfoImgViewUrl) {
        this.houseInfoImgViewUrl = houseInfoImgViewUrl;
    }
}
