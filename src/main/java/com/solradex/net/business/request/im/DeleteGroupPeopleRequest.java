/*
 * Holds an IM group ID and a guest ID for the deleteGroupPeople request path. guestId is a
 * protected boxed Long, so it is null until setGuestId runs.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "im/deleteGroupPeople.rest")
public class DeleteGroupPeopleRequest extends LFBaseRequest {
    private String imGroupId;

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
