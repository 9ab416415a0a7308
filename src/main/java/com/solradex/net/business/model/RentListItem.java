/*
 * Serializable bean for one rental listing row, holding identity, location, images, size, layout,
 * status flags, videos and rent text, each exposed through a plain getter and setter with no
 * validation or conversion.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.List;

public class RentListItem implements Serializable {

    private String houseId;
    private String district; //区：（重要信息）
    private String town;//镇：（重要信息）
    private String estateName;//楼盘名：（重要信息）
    private String houseImgUrl;//房源第一张图片(列表中展示):
    /**
     * The setter stores and the getter returns this same list reference without copying, so a
     * caller's later changes to that list show up in this item.
     */
    private List<String> houseInfoImgUrl;//房源大图
    private String houseArea;//面积：（重要信息）
    private String houseRomm;//室厅卫：1室1厅1卫:（重要信息）
    private long houseState;//房源状态:(重要信息)
    private String houseShowType;//是否有VR，值为表示VR (重要信息)
    /**
     * Kept as a long flag like isSchoolHouse; the field notes give 0 for no and 1 for yes, and
     * nothing in this class checks that range.
     */
    private long isSubwayHouse;//房子是否为地铁房：0不是 1是
    /**
     * Stored as the raw text it was given; this class never parses it into a date.
     */
    private String publishTime;//更新时间：（重要信息）
    private long isSchoolHouse;//房子是否为学区房：0不是 1是 long
    /**
     * Returned by reference like houseInfoImgUrl and null until set, so callers iterating it need
     * a null check first.
     */
    private List<VideoInfoModel> videoList;//视频列表： videoList
    /**
     * The only boxed numeric field, so it stays null until set and getOrderId can return null;
     * unboxing that into a long throws a NullPointerException.
     */
    private Long orderId;
    /**
     * Plain int that reads 0 when never set, which callers cannot tell apart from an explicit 0.
     */
    private int systemHouseType;
    /**
     * Kept as display text rather than a number, so no arithmetic or formatting is applied to it
     * here.
     */
    private String rentPrice;  //String  租金，用于列表展示
    private int renovation; //装修类型，参照租房字典
    private int orientation; //房子朝向，参照租房字典
    private String aroundSupport; //配套设施
    /**
     * An int flag with no documented values; like the other int fields it reads 0 until set.
     */
    private int isFullyFurnished;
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

    public long getHouseState() {
        return houseState;
    }

    public void setHouseState(long houseState) {
        this.houseState = houseState;
    }

    public String getHouseShowType() {
        return houseShowType;
    }

    public void setHouseShowType(String houseShowType) {
        this.houseShowType = houseShowType;
    }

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

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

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
