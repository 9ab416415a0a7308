/*
 * Body for orderHouse/cancelSeeHouseOrder.rest, identified by house, guest and agent ids; it
 * answers false for isShowLoading instead of the base class answer.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 取消用户找房的订单
 *
 */
@RequestAnnotation(path = "orderHouse/cancelSeeHouseOrder.rest")
public class CancelSeeHouseOrderRequest extends LFBaseRequest {

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public String houseId;
    public Long guestId;
    public Long agentId;
}
