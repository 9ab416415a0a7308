/*
 * Request for the im/agreeOrRejectToGroup.rest endpoint set in its RequestAnnotation. It carries a
 * guest id, an IM group id and two integer codes, each set through a plain setter.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "im/agreeOrRejectToGroup.rest")
public class AgreeOrRejectToGroupRequest extends LFBaseRequest {
    /**
     * Boxed, so it stays null until set, while the int fields default to 0.
     */
    private Long guestId;
    private String imGroupId;
    private int askType;
    private int type;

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
