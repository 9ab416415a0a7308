/*
 * Serializable holder for a listing card attached to a chat: image URL, estate name, room layout,
 * area and price as display strings, plus a numeric id and a system house type. ImAgentModel
 * stores it through setImHouseItem, which also sets comeFrom to the own-house code. It has no
 * parsing or logic of its own.
 */
package com.solradex.plug.core.model.im;

import java.io.Serializable;

public class ImHouseItem implements Serializable {

    private String houseImgUrl; //房屋图片
    private String estateName; // 小区名
    /**
     * Spelled houseRomm, matching its getter and setter; renaming the field changes the serialized
     * form.
     */
    private String houseRomm; // 房屋规格
    private String houseArea; // 面积
    private String totalSellPrice; // 价格
    /**
     * A long defaulting to 0 when never set; ImRentHouseModel keeps its house id as a String
     * instead.
     */
    private long houseId;

    /**
     * An unexplained int, 0 by default, passed through unchanged.
     */
    private int systemHouseType;
    public void setSystemHouseType(int systemHouseType){
        this.systemHouseType = systemHouseType;
    }
    public int getSystemHouseType(){
        return systemHouseType;
    }
    public void setHouseId(long id) {
        this.houseId = id;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public void setHouseRomm(String houseRomm) {
        this.houseRomm = houseRomm;
    }

    public void setTotalSellPrice(String totalSellPrice) {
        this.totalSellPrice = totalSellPrice;
    }

    public long getHouseId() {
        return houseId;
    }

    public String getTotalSellPrice() {
        return totalSellPrice;
    }

    public String getHouseRomm() {
        return houseRomm;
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

}
