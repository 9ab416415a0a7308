/*
 * Holds a single model grouping every agent comment tag; setData replaces the whole model rather
 * than merging tag lists.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.AgentAllCommentTagModel;

public class FindAllAgentCommentTagResponse extends LFBaseResponse {

    private AgentAllCommentTagModel data;

    public AgentAllCommentTagModel getData() {
        return data;
    }

    public void setData(AgentAllCommentTagModel data) {
        this.data = data;
    }

}
