/*
 * Carries an agent together with four integer counters and permission values about comments and
 * changes. The fields are public, and their getters and setters read and write them directly. The
 * ints default to 0 and the agent defaults to null. Being Serializable, the object can be passed
 * whole as long as its AgentModel is serializable too.
 */
package com.solradex.user.business.model;

import com.solradex.net.business.model.AgentModel;

import java.io.Serializable;

public class AgentDetailModel implements Serializable{

    public AgentModel agent;

    public int commentPermit;
    public int commentCount;
    public int changePermit;
    public int commentTagCount;


    public AgentModel getAgent() {
        return agent;
    }

    public void setAgent(AgentModel agent) {
        this.agent = agent;
    }

    public int getCommentPermit() {
        return commentPermit;
    }

    public void setCommentPermit(int commentPermit) {
        this.commentPermit = commentPermit;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getChangePermit() {
        return changePermit;
    }

    public void setChangePermit(int changePermit) {
        this.changePermit = changePermit;
    }

    public int getCommentTagCount() {
        return commentTagCount;
    }

    public void setCommentTagCount(int commentTagCount) {
        this.commentTagCount = commentTagCount;
    }
}
