/*
 * Holds one page of an agent's comments.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentCommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询经纪人的全部评论记录
 *
 *
 */
public class FindAgentCommentPageListResponse extends LFBaseResponse {

    private List<AgentCommentModel> data;

    public List<AgentCommentModel> getData() {
        return data;
    }

    /**
     * The setter accepts only an ArrayList even though the field and getter use the List
     * interface, so callers must pass an ArrayList.
     */
    public void setData(ArrayList<AgentCommentModel> data) {
        this.data = data;
    }

}
