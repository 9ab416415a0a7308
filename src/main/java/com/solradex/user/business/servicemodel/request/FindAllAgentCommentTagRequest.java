/*
 * Has no fields of its own; it only names the orderHouse/findAllAgentCommentTag.rest path and
 * answers false for isShowLoading.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "orderHouse/findAllAgentCommentTag.rest")
public class FindAllAgentCommentTagRequest extends LFBaseRequest {

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
