/*
 * Carries a revised price offer to offerPrice/modifyPrice.rest: total price, offered price, intent
 * deposit, pre-bid id, guest and house ids, and payment type. Amounts are doubles, ids and payType
 * are primitives that default to 0, and the loading flag is off.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 修改出价
 */
@RequestAnnotation(path = "offerPrice/modifyPrice.rest")
public class ModifyHouIntentionOrderRequest extends LFBaseRequest {
    /**
     * 房屋总价
     */
    public double houseTotalPrice;

    /**
     * Prices and deposit are plain doubles with no rounding or validation in this class.
     */
    public double getHouseTotalPrice() {
        return houseTotalPrice;
    }

    /**
     * Each public field here also has a getter and setter, so callers may use either route.
     */
    public void setHouseTotalPrice(double houseTotalPrice) {
        this.houseTotalPrice = houseTotalPrice;
    }

    /**
     * 出报价
     */
    public double offerPrice;

    public double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    /**
     * 意向金
     */
    public double intentGold;

    public double getIntentGold() {
        return intentGold;
    }

    public void setIntentGold(double intentGold) {
        this.intentGold = intentGold;
    }

    /**
     * 预约验房的Id
     */
    private int preBidId;

    /**
     * preBidId is the one private field here, so only these accessors reach it.
     */
    public int getPreBidId() {
        return preBidId;
    }

    public void setPreBidId(int preBidId) {
        this.preBidId = preBidId;
    }

    /**
     * 客户Id
     */
    public long guestId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    /**
     * 房屋Id
     */
    public long houseId;

    /**
     * houseId is a long here, whereas the list requests in this package pass house ids as Strings.
     */
    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    /**
     * 支付方式
     */
    public int payType;

    public int getPayType() {
        return payType;
    }

    /**
     * payType defaults to 0 until set.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
