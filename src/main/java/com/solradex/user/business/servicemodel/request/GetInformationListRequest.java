/*
 * Request for the information/getInformationList.rest endpoint, whose only field is a nullable
 * guest id.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "information/getInformationList.rest")
public class GetInformationListRequest extends LFBaseRequest {
    private Long guestId;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }
}
