/*
 * Request parameters for one page of agent comments, where pageId and pageSize are plain ints that
 * stay 0 unless set. The agent id is held as an int, so an id held as a long must be cast and must
 * fit in int range.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Comments guests left on an agent, one page at a time.
 */
@RequestAnnotation(path = "agent/findAgentCommentPageList.rest")
public class FindAgentCommentPageListRequest extends LFBaseRequest {

    private int agentId;

    private int pageId;

    private int pageSize;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
