/*
 * Books a house viewing for a guest at the annotated grab-order path. guestId and houseId are
 * public and also have getters and setters, so either route sets the same fields. guestId is a
 * boxed Long and may be null. isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 预约看房 抢单中
 */
@RequestAnnotation(path = "orderHouse/addSeeHouseOrderForGrabOrder.rest")
public class SeeHouseOrderOnRunningRequest extends LFBaseRequest {


    public Long guestId;

    public String houseId;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
