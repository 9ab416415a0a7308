/*
 * Groups agent comment tags into two lists, low and up. Each list is stored and returned exactly
 * as given, so either may be null until its setter is called.
 */
package com.solradex.user.business.model;

import com.solradex.net.business.model.AgentCommentTagModel;

import java.util.List;

public class AgentAllCommentTagModel {

    private List<AgentCommentTagModel> low;
    private List<AgentCommentTagModel> up;

    public List<AgentCommentTagModel> getLow() {
        return this.low;
    }

    public void setLow(List<AgentCommentTagModel> low) {
        this.low = low;
    }

    public List<AgentCommentTagModel> getUp() {
        return this.up;
    }

    public void setUp(List<AgentCommentTagModel> up) {
        this.up = up;
    }
}
