/*
 * Body for orderHouse/addSeeHouseOrder.rest, with public fields that callers write directly.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "orderHouse/addSeeHouseOrder.rest")
public class AddSeeHouseOrderRequest extends LFBaseRequest {

    @Override
    public boolean isShowLoading() {
        return false;
    }

    /**
     * isCheckOtherOrderHouse below starts at 1, so the check stays on unless a caller sets it to
     * 0.
     */
    public String houseId;
    public Long guestId;
    public int systemHouseType;
    public int agentId;


    //系统代理人类型  0_个人经纪人或机构店铺  1_合伙人  2_机器人
    public int systemAgentType;

    //是否检查用户已经存在订单 1表示检查 0表示不检查
    public int isCheckOtherOrderHouse = 1;
}
