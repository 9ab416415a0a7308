/*
 * Extends the basic agent profile with detail-page content: introduction, story text, story image
 * URLs, deal volume and WeChat share info. These fields are plain getter/setter pairs with no
 * defaults. Unlike the defaulted getters inherited from AgentBasicsModel, the list and the share
 * info come back null when unset.
 */
package com.solradex.net.business.model;

import java.util.List;

public class AgentDetailBasicsModel extends AgentBasicsModel {
    private String agentIntroduction;
    private String agentStory;
    private List<String> myBizStoryImgUrls;//故事图片集合
    private int agentVolume;//成交量
    private WeChatShareModel shareInfo;

    public int getAgentVolume() {
        return agentVolume;
    }

    public void setAgentVolume(int agentVolume) {
        this.agentVolume = agentVolume;
    }

    public String getAgentIntroduction() {
        return agentIntroduction;
    }

    public void setAgentIntroduction(String agentIntroduction) {
        this.agentIntroduction = agentIntroduction;
    }

    public String getAgentStory() {
        return agentStory;
    }

    public void setAgentStory(String agentStory) {
        this.agentStory = agentStory;
    }

    /**
     * Returns the stored list itself, so edits by callers change this model.
     */
    public List<String> getMyBizStoryImgUrls() {
        return myBizStoryImgUrls;
    }

    public void setMyBizStoryImgUrls(List<String> myBizStoryImgUrls) {
        this.myBizStoryImgUrls = myBizStoryImgUrls;
    }

    public WeChatShareModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(WeChatShareModel shareInfo) {
        this.shareInfo = shareInfo;
    }
}
