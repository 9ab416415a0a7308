/*
 * Requests agent comment tags of one type from orderHouse/findAgentCommentTagByType.rest, with the
 * type passed as a String.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "orderHouse/findAgentCommentTagByType.rest")
public class FindAgentCommentTagByTypeRequest extends LFBaseRequest {
    @Override
    public boolean isShowLoading() {
        return false;
    }

    public String type;
}
