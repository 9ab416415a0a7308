/*
 * Holds one rental listing row: ids, location names, image URLs, area and room text, coded state
 * and feature fields, videos, an authorisation id and a price. Because it is Serializable, Java
 * serialization writes its lists and their elements too, and those elements must then be
 * serializable. The accessors store and return fields as given, including list references.
 */
package com.solradex.base.net.model;

import com.solradex.base.model.user.VideoInfoModel;

import java.io.Serializable;
import java.util.List;

public class RentListItem implements Serializable {

    private String houseId;
    private String district;
    private String town;
    private String estateName;
    private String houseImgUrl;
    private List<String> houseInfoImgUrl;
    private String houseArea;
    /**
     * The field is named houseRomm and the getter and setter follow it, so renaming it also
     * changes the bean property name.
     */
    private String houseRomm;
    /**
     * houseState : 0 租售状态 0:待出售  1:待出租 2:已出售 4:已出租 6:待核验 7:已下线 10:回收站 16:已成交-待回款,128[暂停带看]
     */
    private long houseState;
    /**
     * houseShowType : 1 房源展示类型 1 或空 默认展示 2 不展示业主
     */
    private String houseShowType;
    /**
     * isSubwayHouse : 1
     */
    private long isSubwayHouse;
    /**
     * publishTime : 发布维护时间,刷新更新
     */
    private String publishTime;
    /**
     * isSchoolHouse : 1
     */
    private long isSchoolHouse;

    private List<VideoInfoModel> videoList;

    /**
     * 委托授权ID
     */
    private Long orderId;

    private String rentPrice;//出租价格

    /**
     * renovation and orientation default to 0, their documented other code, so an unset value
     * reads as other.
     */
    private int renovation;//0：其他 1：毛坯 2：普通装修 3：精装 4：豪装

    private int orientation;//房源朝向 0：其他 1：东 2：南 3：西 4：北 5：东西 6：南北

    /**
     * Text rather than an int, unlike the other coded fields, so its codes are compared as
     * strings.
     */
    private String aroundSupport;//房源周边配套 0：医院 1：超市、菜场 2：公园 3：地铁 4：小区物业

    /**
     * Primitive int with no documented codes here; it reads 0 until set.
     */
    private int systemHouseType;

    /**
     * Defaults to 0, the documented default code, so an unset value and an explicit 0 look the
     * same.
     */
    private int isFullyFurnished;//是否清水房 0 [默认]，1 白坯房，2 新装修，3 全装房

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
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

    public List<String> getHouseInfoImgUrl() {
        return houseInfoImgUrl;
    }

    public void setHouseInfoImgUrl(List<String> houseInfoImgUrl) {
        this.houseInfoImgUrl = houseInfoImgUrl;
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


    /**
     * The documented houseState codes are not contiguous (they run 0 to 16 and then jump to 128),
     * so no range test can stand in for matching each code exactly.
     */
    public long getHouseState() {
        return houseState;
    }

    public void setHouseState(long houseState) {
        this.houseState = houseState;
    }

    /**
     * Text, not a number: code 1 compares as the string "1", and an empty value has to be handled
     * alongside it.
     */
    public String getHouseShowType() {
        return houseShowType;
    }

    public void setHouseShowType(String houseShowType) {
        this.houseShowType = houseShowType;
    }

    /**
     * isSubwayHouse and isSchoolHouse are long flags that default to 0 when never set.
     */
    public long getIsSubwayHouse() {
        return isSubwayHouse;
    }

    public void setIsSubwayHouse(long isSubwayHouse) {
        this.isSubwayHouse = isSubwayHouse;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public long getIsSchoolHouse() {
        return isSchoolHouse;
    }

    public void setIsSchoolHouse(long isSchoolHouse) {
        this.isSchoolHouse = isSchoolHouse;
    }

    public List<VideoInfoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfoModel> videoList) {
        this.videoList = videoList;
    }

    /**
     * orderId is a boxed Long and may be null; unboxing it without a null check throws
     * NullPointerException.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * rentPrice is text, so it has to be parsed before any arithmetic or numeric sorting.
     */
    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public int getRenovation() {
        return renovation;
    }

    public void setRenovation(int renovation) {
        this.renovation = renovation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getAroundSupport() {
        return aroundSupport;
    }

    public void setAroundSupport(String aroundSupport) {
        this.aroundSupport = aroundSupport;
    }

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }

    public int getIsFullyFurnished() {
        return isFullyFurnished;
    }

    public void setIsFullyFurnished(int isFullyFurnished) {
        this.isFullyFurnished = isFullyFurnished;
    }
}
