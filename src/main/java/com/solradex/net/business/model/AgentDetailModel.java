/*
 * Serializable agent detail payload that groups the detailed profile, comment tags, comment
 * results and a follow flag. It keeps its own concern flag, separate from the concern field that
 * AgentDetailBasicsModel inherits, so the two values are stored independently.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.List;

public class AgentDetailModel implements Serializable {

    //简单经纪人信息
    private AgentDetailBasicsModel simpleAgentDetail;
    //标签记录
    private List<AgentCommentTagModel> tags;
    //评论记录结果
    private AgentCommentModel commentInfo;
    //是否被关注
    private boolean concern;

    public AgentDetailBasicsModel getSimpleAgentDetail() {
        return simpleAgentDetail;
    }

    public void setSimpleAgentDetail(AgentDetailBasicsModel simpleAgentDetail) {
        this.simpleAgentDetail = simpleAgentDetail;
    }

    public List<AgentCommentTagModel> getTags() {
        return tags;
    }

    public void setTags(List<AgentCommentTagModel> tags) {
        this.tags = tags;
    }

    public AgentCommentModel getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(AgentCommentModel commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * Page-level follow state; nothing here keeps it in step with simpleAgentDetail's own concern
     * value.
     */
    public boolean isConcern() {
        return concern;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }
}
