/*
 * Carries the ids for newHouse/loadNewHouseDetailInfo.rest through private fields with getters and
 * setters.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 新房房源详情
 */
@RequestAnnotation(path = "newHouse/loadNewHouseDetailInfo.rest")
public class NewHouseDetailRequest extends LFBaseRequest {
    /**
     * Boxed Integer ids start as null rather than 0, so an unset id stays distinguishable from a
     * zero id.
     */
    private Integer agentId;
    private Integer subEstateId;
    private Integer guestId;


    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public Integer getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(Integer subEstateId) {
        this.subEstateId = subEstateId;
    }

    public Integer getGuestId() {
        return guestId;
    }

    public void setGuestId(Integer guestId) {
        this.guestId = guestId;
    }
}
