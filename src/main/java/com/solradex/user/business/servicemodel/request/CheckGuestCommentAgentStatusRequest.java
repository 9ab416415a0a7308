/*
 * Body for orderHouse/checkGuestCommentAgentStatus.rest with public guest and agent ids; it
 * answers false for isShowLoading.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "orderHouse/checkGuestCommentAgentStatus.rest")
public class CheckGuestCommentAgentStatusRequest extends LFBaseRequest {

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public Long guestId;
    public Long agentId;
}
