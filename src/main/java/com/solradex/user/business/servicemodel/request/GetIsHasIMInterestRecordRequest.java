/*
 * Request for the im/getIsHasIMInterestRecord.rest endpoint, whose only field is a nullable guest
 * id.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

//用来判断用户是否有理财消息
@RequestAnnotation(path = "im/getIsHasIMInterestRecord.rest")
public class GetIsHasIMInterestRecordRequest extends LFBaseRequest {
    private Long guestId;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }
}
