/*
 * Collects what a guest submits when commenting on an agent: the agent and guest ids, two tag
 * lists already joined into strings, free text and an agent type. Callers fill it through setters
 * and can call notEmpty() to check whether any content was entered.
 */
package com.solradex.user.business.model;

import android.text.TextUtils;

public class CommentAgentRequestModel {

    private long agentId;

    private long guestId;

    /**
     * The tag lists are held as single strings rather than lists, so any joining and splitting
     * happens outside this class.
     */
    private String lowCommentList;
    private String upCommentList;
    private String comment;

    private int systemAgentType;

    /**
     * Returns true when at least one of the up tags, low tags or comment text is non-null and
     * non-empty. The ids and agent type are ignored, so a request carrying only ids counts as
     * empty.
     */
    public boolean notEmpty() {
        return !TextUtils.isEmpty(upCommentList) || !TextUtils.isEmpty(lowCommentList) || !TextUtils.isEmpty(comment);
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getLowCommentList() {
        return lowCommentList;
    }

    public void setLowCommentList(String lowCommentList) {
        this.lowCommentList = lowCommentList;
    }

    public String getUpCommentList() {
        return upCommentList;
    }

    public void setUpCommentList(String upCommentList) {
        this.upCommentList = upCommentList;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public void setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
    }
}
