/*
 * Holds the body of a guest's report against a listing, annotated with the
 * house/addGuestTipOffHouse.rest path. It carries the house and guest ids, five int reason fields,
 * a free comment and systemHouseType. There is no logic; each field is read and written only
 * through its plain getter and setter.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "house/addGuestTipOffHouse.rest")
public class AddGuestTipOffHouseRequest extends LFBaseRequest{

    /**
     * Kept as a String here, while AddHouIntentionOrderRequest carries houseId as a long.
     */
    private String houseId;
    /**
     * Boxed, so it stays null until setGuestId is called, unlike the int fields below, which start
     * at 0.
     */
    private Long guestId;

    // 当前房源、楼盘已经不存在
    private int houseNotExist;

    // 此房源、楼盘已经卖完，不能购买和租赁
    private int houseHasSold;

    // 楼盘或房源的房源均价和详情页价格不符（例如套内面积和建面混淆）
    private int housePriceNotReal;

    // 楼盘图片和房源图片与实景相差巨大
    private int houseImgNotReal;

    // 其他
    private int houseOtherReason;
    /**
     * Free text that stays null when unset.
     */
    private String comment;
    /**
     * An int left at 0 unless setSystemHouseType is called; its codes are not defined in this
     * class.
     */
    private int systemHouseType;

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public int getHouseNotExist() {
        return houseNotExist;
    }

    public void setHouseNotExist(int houseNotExist) {
        this.houseNotExist = houseNotExist;
    }

    public int getHouseHasSold() {
        return houseHasSold;
    }

    public void setHouseHasSold(int houseHasSold) {
        this.houseHasSold = houseHasSold;
    }

    public int getHousePriceNotReal() {
        return housePriceNotReal;
    }

    public void setHousePriceNotReal(int housePriceNotReal) {
        this.housePriceNotReal = housePriceNotReal;
    }

    public int getHouseImgNotReal() {
        return houseImgNotReal;
    }

    public void setHouseImgNotReal(int houseImgNotReal) {
        this.houseImgNotReal = houseImgNotReal;
    }

    public int getHouseOtherReason() {
        return houseOtherReason;
    }

    public void setHouseOtherReason(int houseOtherReason) {
        this.houseOtherReason = houseOtherReason;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
