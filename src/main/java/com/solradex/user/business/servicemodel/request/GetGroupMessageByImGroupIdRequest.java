/*
 * Request for the im/getGroupMessageByImGroupId.rest endpoint, naming a guest and an IM group.
 * Both fields are null until their setters are called.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "im/getGroupMessageByImGroupId.rest")
public class GetGroupMessageByImGroupIdRequest extends LFBaseRequest {

    private Long guestId;
    private String imGroupId;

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
}
