package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Comments guests left on an agent: the overall score, how many there are and the latest ones.
 * The older agent page reads a single comment (guest, text, time) straight from it.
 */
public class AgentCommentModel implements Serializable {

    private float objScore;

    private int agentCommentCount;

    private List<CommentInfo> agentCommentLists;

    private String guestName;

    private String comment;

    private Date createTime;

    public float getObjScore() {
        return objScore;
    }

    public int getAgentCommentCount() {
        return agentCommentCount;
    }

    public List<CommentInfo> getAgentCommentLists() {
        return agentCommentLists;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getComment() {
        return comment;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * One guest comment with its star score.
     */
    public static class CommentInfo implements Serializable {

        private String guestName;

        private String comment;

        private float score;

        private Date createTime;

        public String getGuestName() {
            return guestName;
        }

        public String getComment() {
            return comment;
        }

        public float getScore() {
            return score;
        }

        public Date getCreateTime() {
            return createTime;
        }
    }
}
