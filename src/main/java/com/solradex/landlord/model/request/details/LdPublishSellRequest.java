/*
 * Carries the house data sent when a house is published for sale, to the path named by the
 * annotation. The fields are plain values with getters and setters and no checks. A field left
 * unset stays at its Java default: 0 or null.
 */
package com.solradex.landlord.model.request.details;

import com.solradex.landlord.model.request.base.LdBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.math.BigDecimal;

/**
 * 完善房源信息后发布出售
 */
@RequestAnnotation(path = "release/publishSellHouse.rest")
public class LdPublishSellRequest extends LdBaseRequest {

    /**
     * Ids of the owner, the house, and its estate and sub-estate.
     */
    private int ownerId;
    private int houseId;
    private int estateId;
    private int subEstateId;
    /**
     * 售价（万）
     */
    private BigDecimal sellPrice;
    /**
     * 业主心理价（万）
     */
    private BigDecimal gefuPrice;
    /**
     * Held as a BigDecimal like the prices, so a typed value such as 89.55 is kept exactly rather
     * than as the nearest double.
     */
    private BigDecimal spaceArea;
    /**
     * Both are signed bytes, so callers can only pass values from -128 to 127.
     */
    private byte htype;
    private byte houseChildType;
    /**
     * Floor, renovation and the room counts are plain ints with no range check here.
     */
    private int floor;
    private int renovation;
    private int bedroomSum;
    private int livingRoomSum;
    private int wcSum;
    /**
     * orientation, isFiveYears and isOnlyOne are ints set by the caller and not checked.
     */
    private int orientation;
    private int isFiveYears;
    private int isOnlyOne;
    /**
     * Free text; null leaves it unset.
     */
    private String sellPoint;
    private String note;

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    /**
     * No scale or rounding is applied; the value is kept as given.
     */
    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public BigDecimal getGefuPrice() {
        return gefuPrice;
    }

    public void setGefuPrice(BigDecimal gefuPrice) {
        this.gefuPrice = gefuPrice;
    }

    public BigDecimal getSpaceArea() {
        return spaceArea;
    }

    public void setSpaceArea(BigDecimal spaceArea) {
        this.spaceArea = spaceArea;
    }

    /**
     * Returns the stored byte unchanged, sign included.
     */
    public byte getHtype() {
        return htype;
    }

    public void setHtype(byte htype) {
        this.htype = htype;
    }

    public byte getHouseChildType() {
        return houseChildType;
    }

    public void setHouseChildType(byte houseChildType) {
        this.houseChildType = houseChildType;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getRenovation() {
        return renovation;
    }

    public void setRenovation(int renovation) {
        this.renovation = renovation;
    }

    public int getBedroomSum() {
        return bedroomSum;
    }

    public void setBedroomSum(int bedroomSum) {
        this.bedroomSum = bedroomSum;
    }

    public int getLivingRoomSum() {
        return livingRoomSum;
    }

    public void setLivingRoomSum(int livingRoomSum) {
        this.livingRoomSum = livingRoomSum;
    }

    public int getWcSum() {
        return wcSum;
    }

    public void setWcSum(int wcSum) {
        this.wcSum = wcSum;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getIsFiveYears() {
        return isFiveYears;
    }

    public void setIsFiveYears(int isFiveYears) {
        this.isFiveYears = isFiveYears;
    }

    public int getIsOnlyOne() {
        return isOnlyOne;
    }

    public void setIsOnlyOne(int isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
