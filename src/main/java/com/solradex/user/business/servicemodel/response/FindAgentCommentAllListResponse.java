/*
 * Deprecated holder for an agent's full comment history, stored as an ArrayList of comment models
 * and exposed through a plain getter and setter pair.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentCommentModel;

import java.util.ArrayList;

/**
 * 查询经纪人的全部评论记录
 *
 *
 */
@Deprecated
public class FindAgentCommentAllListResponse extends LFBaseResponse {

    private ArrayList<AgentCommentModel> data;

    public ArrayList<AgentCommentModel> getData() {
        return data;
    }

    public void setData(ArrayList<AgentCommentModel> data) {
        this.data = data;
    }

}
