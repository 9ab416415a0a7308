/*
 * Holds the fields for the agreeOrRejectToGroup request path: the guest, the IM group ID, an
 * askType code and an int type flag for the reply.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 回复加群请求
 */
@RequestAnnotation(path = "im/agreeOrRejectToGroup.rest")
public class AgreeOrRejectToGroupRequest extends LFBaseRequest{

    private Long guestId;

    private String imGroupId;

    private int askType; //注意：1是顾客申请加群的回复

    /**
     * type starts at 0, which the note beside it lists as reject. An accept therefore needs
     * setType(1) before the request is used.
     */
    private int type; //0:拒绝； 1:同意


    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public int getAskType() {
        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
