/*
 * Names an order to cancel at orderHouse/cancelSeeHouseOrderOnRuning.rest by guest id,
 * systemHouseType and orderId. Every field is public and also has a getter and setter.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 *
 * 取消找房中的订单
 * 
 */
@RequestAnnotation(path = "orderHouse/cancelSeeHouseOrderOnRuning.rest")
public class CancelSeeHouseOrderOnRuningRequest extends LFBaseRequest {


    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    /**
     * Boxed, so an unset guest id is null rather than 0.
     */
    public Long guestId;
    public int systemHouseType;

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * A String that stays null when setOrderId is never called.
     */
    public String orderId;

}
