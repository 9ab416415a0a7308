/*
 * Serializable house card carried into a chat, with private fields and plain accessors;
 * systemHouseType tells house kinds apart. ImAgent holds one instance in its mImHouseItem slot.
 */
package com.solradex.net.business.model.im;

import java.io.Serializable;

/**
 * 租房和二手房信息合并
 */
public class ImHouseItem implements Serializable {
    // 用于新老房源的区分
    private int systemHouseType;

    //old house
    // 编号
    private long houseId;
    // 缩略图
    private String houseImgUrl;
    // 小区名称
    private String estateName;
    // 户型
    private String houseRoom;
    // 面积
    private String houseArea;
    // 总价
    private String totalSellPrice;
    // 朝向
    private String orientation;
    // houseFrom 其他位置进入二手房聊天
    private String houseFrom;

    private String houseDescription;


    /**
     * Stays 0 until set, and this class places no limit on its value.
     */
    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }

    public int getSystemHouseType() {
        return this.systemHouseType;
    }

    /**
     * houseId is 0 by default when never set.
     */
    public void setHouseId(long mHouseId) {
        this.houseId = mHouseId;
    }

    public void setHouseImgUrl(String imgUrl) {
        this.houseImgUrl = imgUrl;
    }

    public void setEstateName(String mEstateName) {
        this.estateName = mEstateName;
    }

    public void setHouseArea(String mHouseArea) {
        this.houseArea = mHouseArea;
    }

    public void setHouseRoom(String mHouseRoom) {
        this.houseRoom = mHouseRoom;
    }

    /**
     * Price, room and area are kept as preformatted strings rather than numbers, so callers format
     * them before setting.
     */
    public void setTotalSellPrice(String price) {
        this.totalSellPrice = price;
    }

    public long getHouseId() {
        return houseId;
    }

    public String getTotalSellPrice() {
        return totalSellPrice;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public String getEstateName() {
        return estateName;
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String value) {
        this.orientation = value;
    }

    /**
     * A free-form string; ImConstant has a key with the same name, houseFrom.
     */
    public String getHouseFrom() {
        return houseFrom;
    }

    public void setHouseFrom(String houseFrom) {
        this.houseFrom = houseFrom;
    }

    /**
     * Null unless setHouseDescription was called; there is no default text.
     */
    public String getHouseDescription() {
        return houseDescription;
    }

    public void setHouseDescription(String houseDescription) {
        this.houseDescription = houseDescription;
    }
}
