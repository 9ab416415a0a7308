/*
 * Identifies an order result to fetch at orderHouse/findSeeHouseOrderResult.rest by guest id,
 * systemHouseType and orderId. It has the same fields as CancelSeeHouseOrderOnRuningRequest, each
 * public with a getter and setter.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "orderHouse/findSeeHouseOrderResult.rest")
public class FindSeeHouseOrderResultRequest extends LFBaseRequest {
    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    /**
     * Boxed, so an unset guest id is null, not 0.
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

    public String orderId;
}
