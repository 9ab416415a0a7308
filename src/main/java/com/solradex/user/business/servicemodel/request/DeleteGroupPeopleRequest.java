/*
 * Request for the im/deleteGroupPeople.rest endpoint, carrying an IM group id and a guest id.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "im/deleteGroupPeople.rest")
public class DeleteGroupPeopleRequest extends LFBaseRequest {

    private String imGroupId;

    /**
     * Protected, so subclasses can assign it directly as well as through setGuestId.
     */
    protected Long guestId;

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }
}
