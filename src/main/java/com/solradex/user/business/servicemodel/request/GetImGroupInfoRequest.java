/*
 * Holds an IM group id and a guest id for im/getGroupMessageByImGroupId.rest.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "im/getGroupMessageByImGroupId.rest")
public class GetImGroupInfoRequest extends LFBaseRequest {
    /**
     * Names the group whose info is fetched.
     */
    private String imGroupId;

    /**
     * A primitive long, so it reads as 0 until setGuestId is called, while imGroupId stays null.
     */
    private long guestId;

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }
}
