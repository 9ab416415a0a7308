/*
 * Holds an agent's detail data in serializable form, filled from an AgentModel by a static factory
 * that can refill an existing instance instead of creating one. The factory turns AgentModel's
 * nullable boxed values into primitives with defaults and copies its list references unchanged.
 * The helper getters at the end build display strings and comment-permission checks from the
 * stored fields.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * 经纪人详情实体
 */
public class AgentDetailBizModel implements Serializable{
    private int agentId;
    private String imAgentId;
    private String agentName;
    private String mobile;//经纪人电话
    private String photoHeadUrl;
    private byte gender;
    private String storeName;
    private String companyName;//公司名称
    private byte crown;
    private String highPercentage;//好评率
    /**
     * This field is public and also has a getter. The factory fills it from agentTagCount, and
     * getCommentTagNumText displays it.
     */
    public int commentTagCount;//评论个数
    public int commentPermit; //0：不可对该经纪人评论，1：可以对该经纪人评论，2：已经对该经纪人评论

    private List<AgentModel.AreaModel> areaModel;
    private List<AgentCommentModel> comments;
    private List<AgentCommentTagModel> tags;

    /**
     * The factory never sets this list, so a reused defaultModel keeps its earlier items and a new
     * instance starts with null.
     */
    private List<HouseItem> houseItems;
    private String knowDicAndAreaMsg;//可服务区域和可服务楼盘
    private int systemAgentType;

    /**
     * agentModel must not be null, because every step reads from it. A given defaultModel is
     * overwritten field by field and returned, so callers holding it see the changes. A null id
     * becomes 0.
     */
    public static AgentDetailBizModel createAgentDetailBizModel(AgentModel agentModel, int commentPermit, int agentTagCount, AgentDetailBizModel defaultModel) {
        final AgentDetailBizModel model = null == defaultModel ? new AgentDetailBizModel() : defaultModel;
        // basic info of agent
        model.setAgentId(agentModel.getId() != null ? agentModel.getId() : 0);
        model.setImAgentId(agentModel.getImAgentId());

        model.setAgentName(agentModel.getName());
        model.setMobile(agentModel.getMobile()); //拿agentModel中的
        model.setPhotoHeadUrl(agentModel.getPhotoHeadUrl());
        // A null gender becomes 1, not 0.
        model.setGender(agentModel.getGender() != null ? agentModel.getGender() : 1);

        model.setStoreName(agentModel.getStoreName());
        model.setCompanyName(agentModel.getCompanyName()); //公司名称
        // A null huangguan becomes a crown of 0.
        model.setCrown(agentModel.getHuangguan() != null ? agentModel.getHuangguan() : 0);
        model.setHighPercentage(agentModel.getHighPercentage());

        // Lists are stored by reference, so this model and the source AgentModel share the same
        // area, comment and tag lists.
        model.setAreaModel(agentModel.getAreaModel());

        // comment of agent
        model.setComments(agentModel.getComments());

        // tag model of agent comment
        model.setTags(agentModel.getTags());

        //可服务板块和可服务楼盘信息
        model.setKnowDicAndAreaMsg(agentModel.getKnowDicAndAreaMsg());
        model.setSystemAgentType(agentModel.getSystemAgentType());

        // 评论接口
        model.setCommentPermit(commentPermit);
        // The permission and the tag count come from the caller's arguments, not from agentModel.
        model.setCommentTagCount(agentTagCount);
        return model;
    }


    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getImAgentId() {
        return imAgentId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhotoHeadUrl() {
        return photoHeadUrl;
    }

    public void setPhotoHeadUrl(String photoHeadUrl) {
        this.photoHeadUrl = photoHeadUrl;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public byte getCrown() {
        return crown;
    }

    public void setCrown(byte crown) {
        this.crown = crown;
    }

    public String getHighPercentage() {
        return highPercentage;
    }

    public void setHighPercentage(String highPercentage) {
        this.highPercentage = highPercentage;
    }

    public int getCommentTagCount() {
        return commentTagCount;
    }

    public void setCommentTagCount(int commentTagCount) {
        this.commentTagCount = commentTagCount;
    }

    public int getCommentPermit() {
        return commentPermit;
    }

    public void setCommentPermit(int commentPermit) {
        this.commentPermit = commentPermit;
    }

    public List<AgentModel.AreaModel> getAreaModel() {
        return areaModel;
    }

    public void setAreaModel(List<AgentModel.AreaModel> areaModel) {
        this.areaModel = areaModel;
    }

    public List<AgentCommentModel> getComments() {
        return comments;
    }

    public void setComments(List<AgentCommentModel> comments) {
        this.comments = comments;
    }

    public List<AgentCommentTagModel> getTags() {
        return tags;
    }

    public void setTags(List<AgentCommentTagModel> tags) {
        this.tags = tags;
    }

    public List<HouseItem> getHouseItems() {
        return houseItems;
    }

    public void setHouseItems(List<HouseItem> houseItems) {
        this.houseItems = houseItems;
    }

    public String getKnowDicAndAreaMsg() {
        return knowDicAndAreaMsg;
    }

    public void setKnowDicAndAreaMsg(String knowDicAndAreaMsg) {
        this.knowDicAndAreaMsg = knowDicAndAreaMsg;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public void setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
    }

    public String getCompanyAndPercentage(){
        // String concatenation turns a missing company name or rating into the text "null".
        return getCompanyName() + "  好评率：" + getHighPercentage();
    }

    public String getWorkAreaText(){
        // String.format with %s likewise prints "null" when the message is missing.
        return String.format("熟悉板块：%s",getKnowDicAndAreaMsg());
    }

    public String getCommentTagNumText(){
        // A count of 5 gives "用户评价(5)".
        return "用户评价(" + getCommentTagCount() + ")";
    }

    public boolean canComment(){
        // Only permission 1 allows a new comment, so 0 and 2 both return false.
        return commentPermit == 1;
    }

    public String getEvaluateTxtSrc(){
        // Value 2 selects the already-evaluated label. 0, 1 and any other value give the plain
        // label.
        return commentPermit == 2 ? "已评价" : "评价";
    }

}
