/*
 * Holds one rental listing's location, size, price, status, feature flags and media, and
 * implements Serializable, so for Java serialization to succeed the list contents must be
 * serializable too. Most fields are public and also have getters and setters, so direct writes and
 * setter calls change the same state. toImRentHouseItem reads the fields through the getters and
 * fills the chat card type, turning price, renovation, orientation and source into display strings
 * through private helpers.
 */
package com.solradex.net.business.model.rent;

import android.text.TextUtils;

import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.net.business.model.im.ImRentHouseItem;

import java.io.Serializable;
import java.util.List;

public class RentHouseItemModel implements Serializable {

    /**
     * Kept as a string and copied unchanged into the chat card by toImRentHouseItem.
     */
    public String houseId;//房源Id
    /**
     * This field, not htype, is what toImRentHouseItem passes to setHouseRoom.
     */
    public String houseRomm;//房型
    /**
     * Stored as a bare number, since getAreaTitle appends ㎡ itself.
     */
    public String houseArea;//面积/㎡
    public String houseFloor;//楼层
    public String city; // 城市
    public String district; // 区域
    public String town; // 板块
    /**
     * Boxed, so a missing id stays null rather than becoming 0.
     */
    public Integer townId; // 板块Id
    public String estateName; //小区名
    public String estateAddr; //小区地址
    public String htype;//房型
    public String houseImgUrl;//封面缩略图
    public String rentPrice;//租金
    /**
     * The boxed 1/0 flags here and below read null when absent; unboxing a null one, as in an int
     * comparison, throws NullPointerException.
     */
    public Integer isNewOnStore;//新上架（1：是 0：否）
    public Integer isPriceDown;//降价（1：是 0：否）
    public Integer houseState; //房源状态
    /**
     * No direction mapping happens in this class; toImRentHouseItem sends the raw code as text, so
     * 3 becomes "3" and null becomes an empty string.
     */
    public Integer orientation;
    public Integer isSchoolHouse;//是否学区房 1学区房 0不是
    public String houseShowType;//支持的展示样式，ROOM(合租) HALL(整租)
    public String publishTime; //发布时间
    public Integer subEstateId;
    /**
     * The primitive int flags read 0 when never set, so unlike the boxed ones they cannot tell
     * absent apart from false.
     */
    private int isShortRent;//是否支持短租
    private int isZeroCommission;//是否0佣金
    public Integer isSubwayHouse;//是否是地铁房
    private String distanceSubway;//距离地铁
    public int isFullyFurnished;//是否精装修
    /**
     * Either list may be null; no accessor replaces null with an empty list.
     */
    public List<VideoInfoModel> videoList;
    public List<String> houseInfoImgUrl;//房源信息图
    private int isSouthHouse;//是否是坐北朝南
    public Integer forwardSouth;//是否正南正北
    /**
     * getRenovationStr turns these codes into labels for the chat card.
     */
    public Integer renovation;//室内装修程度 1 空房 2简装 3 中装  4精装 5豪装 0未知
    private String houseTitle;  //房源标题
    /**
     * getHouseFrom reads this and replaces null or empty with an empty string.
     */
    private String sourceFrom; //房源来源

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public Integer getTownId() {
        return townId;
    }

    public void setTownId(Integer townId) {
        this.townId = townId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getEstateAddr() {
        return estateAddr;
    }

    public void setEstateAddr(String estateAddr) {
        this.estateAddr = estateAddr;
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseFloor() {
        return houseFloor;
    }

    public void setHouseFloor(String houseFloor) {
        this.houseFloor = houseFloor;
    }

    public String getHouseRomm() {
        return houseRomm;
    }

    public void setHouseRomm(String houseRomm) {
        this.houseRomm = houseRomm;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public Integer getHouseState() {
        return houseState;
    }

    public void setHouseState(Integer houseState) {
        this.houseState = houseState;
    }


    public Integer getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(Integer subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public Integer getRenovation() {
        return renovation;
    }

    public void setRenovation(Integer renovation) {
        this.renovation = renovation;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public Integer getIsSchoolHouse() {
        return isSchoolHouse;
    }

    public void setIsSchoolHouse(Integer isSchoolHouse) {
        this.isSchoolHouse = isSchoolHouse;
    }

    public String getHouseShowType() {
        return houseShowType;
    }

    public void setHouseShowType(String houseShowType) {
        this.houseShowType = houseShowType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public Integer getIsSubwayHouse() {
        return isSubwayHouse;
    }

    public void setIsSubwayHouse(Integer isSubwayHouse) {
        this.isSubwayHouse = isSubwayHouse;
    }

    public int getIsFullyFurnished() {
        return isFullyFurnished;
    }

    public void setIsFullyFurnished(int isFullyFurnished) {
        this.isFullyFurnished = isFullyFurnished;
    }

    public List<VideoInfoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfoModel> videoList) {
        this.videoList = videoList;
    }

    public List<String> getHouseInfoImgUrl() {
        return houseInfoImgUrl;
    }

    public void setHouseInfoImgUrl(List<String> houseInfoImgUrl) {
        this.houseInfoImgUrl = houseInfoImgUrl;
    }

    public Integer getForwardSouth() {
        return forwardSouth;
    }

    public void setForwardSouth(Integer forwardSouth) {
        this.forwardSouth = forwardSouth;
    }

    public Integer getIsNewOnStore() {
        return isNewOnStore;
    }

    public void setIsNewOnStore(Integer isNewOnStore) {
        this.isNewOnStore = isNewOnStore;
    }

    public Integer getIsPriceDown() {
        return isPriceDown;
    }

    public void setIsPriceDown(Integer isPriceDown) {
        this.isPriceDown = isPriceDown;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Appends the monthly-rent unit, so "3500" gives "3500 元/月"; null or empty yields the fixed
     * no-data text instead, so the result is never null.
     */
    private String getRentPriceTitle() {
        return TextUtils.isEmpty(getRentPrice()) ? "暂无数据" : getRentPrice() + " 元/月";
    }

    /**
     * Same pattern for area: "89" gives "89㎡", and null or empty gives the no-data text.
     */
    private String getAreaTitle() {
        return TextUtils.isEmpty(getHouseArea()) ? "暂无数据" : getHouseArea() + "㎡";
    }


    //是否坐北朝南
    public int getIsSouthHouse() {
        return isSouthHouse;
    }

    public void setIsSouthHouse(int isSouthHouse) {
        this.isSouthHouse = isSouthHouse;
    }

    public String getHouseTitle() {
        return houseTitle;
    }

    public void setHouseTitle(String houseTitle) {
        this.houseTitle = houseTitle;
    }

    /**
     * Both null and empty become "", so the chat card never receives null for its source.
     */
    public String getHouseFrom() {
        return TextUtils.isEmpty(getSourceFrom()) ? "" : getSourceFrom();
    }

    public int getIsShortRent() {
        return isShortRent;
    }

    public void setIsShortRent(int isShortRent) {
        this.isShortRent = isShortRent;
    }

    public int getIsZeroCommission() {
        return isZeroCommission;
    }

    public void setIsZeroCommission(int isZeroCommission) {
        this.isZeroCommission = isZeroCommission;
    }

    public String getDistanceSubway() {
        return distanceSubway;
    }

    public void setDistanceSubway(String distanceSubway) {
        this.distanceSubway = distanceSubway;
    }

    /**
     * Creates a new card on each call and leaves this model unchanged. Id, estate name, area, room
     * and image go across as they are and may be null, while orientation, price, renovation and
     * source are converted and are never null.
     */
    public ImRentHouseItem toImRentHouseItem() {

        ImRentHouseItem imRentHouseItem = new ImRentHouseItem();

        imRentHouseItem.setHouseId(getHouseId());
        imRentHouseItem.setEstateName(getEstateName());
        imRentHouseItem.setHouseArea(getHouseArea());
        imRentHouseItem.setHouseRoom(getHouseRomm());
        imRentHouseItem.setImageUrl(getHouseImgUrl());
        // Without the null check, String.valueOf would pick its Object overload and produce the
        // text "null".
        imRentHouseItem.setOrientation(getOrientation() == null ? "" : String.valueOf(getOrientation()));
        // The card's unit price slot gets the formatted monthly rent, not the bare number.
        imRentHouseItem.setUnitPrice(getRentPriceTitle());
        imRentHouseItem.setRenovation(getRenovationStr());
        imRentHouseItem.setHouseFrom(getHouseFrom());
        return imRentHouseItem;
    }

    /**
     * Maps codes 1 to 5 to the empty, simple, medium, fine and luxury finish labels; null, 0
     * (unknown) and any other code give "", so 4 returns 精装 and 9 returns "".
     */
    private String getRenovationStr() {
        // Needed before the switch, because switching on a null Integer unboxes it and throws
        // NullPointerException.
        if (getRenovation() == null) {
            return "";
        }
        switch (getRenovation()) {
            case 0:
                return "";
            case 1:
                return "空房";
            case 2:
                return "简装";
            case 3:
                return "中装";
            case 4:
                return "精装";
            case 5:
                return "豪装";
            default:
                return "";
        }
    }
}
