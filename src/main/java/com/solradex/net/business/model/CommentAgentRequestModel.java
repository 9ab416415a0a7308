/*
 * Gathers a rating of an agent through setters. contentEmpty and starListEmpty let a caller turn
 * down a rating with no text or no stars before sending it. The rest is plain get and set.
 */
package com.solradex.net.business.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A guest's rating of an agent before it is sent: stars (score), text, tags and whether it is
 * anonymous.
 */
public class CommentAgentRequestModel {

    private long agentId;

    private long customerId;

    private int commentType;

    private int score;

    private String content;

    private int isAnonym;

    private List<Integer> commentTagList;

    /**
     * True when no text was written.
     */
    public boolean contentEmpty() {
        // The null test comes first and short-circuits, so trim is never called on null. A text of
        // only spaces, such as "   ", trims to "" and also counts as empty.
        return TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim());
    }

    /**
     * True when no star was given.
     */
    public boolean starListEmpty() {
        // Uses <= rather than == 0, so a negative score also counts as no stars, while a score of
        // 1 passes.
        return score <= 0;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsAnonym() {
        return isAnonym;
    }

    public void setIsAnonym(int isAnonym) {
        this.isAnonym = isAnonym;
    }

    public List<Integer> getCommentTagList() {
        return commentTagList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show in this
     * request.
     */
    public void setCommentTagList(ArrayList<Integer> commentTagList) {
        this.commentTagList = commentTagList;
    }
}
