/*
 * Serializable holder of an agent's name, work area, introduction, story text and story image
 * URLs.
 */
package com.solradex.user.business.agent.model;

import java.io.Serializable;
import java.util.List;

/**
 * @description 经纪人信息
 */

public class AgentInfoModel implements Serializable {
    public String name; // 姓名
    public String agentBizTown; // 擅长片区
    public String agentIntroduction; // 简介
    public String agentStory; // 故事
    public List<String> myBizStoryImgUrls; // 故事图片
}
