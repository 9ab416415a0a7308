/*
 * Holds one agent's profile together with an optional attached IM conversation, so the same object
 * can serve as an information item. The InformationBaseModel overrides read the last message's
 * text and time from that conversation. When no conversation is attached they fall back to empty
 * text, null or zero. setForceRead hides the unread state without changing the conversation, and
 * change2AgentModelType changes the inherited item type.
 * AgentDetailBizModel.createAgentDetailBizModel copies the profile fields from here.
 */
package com.solradex.net.business.model;

import android.text.Spannable;

import com.solradex.base.util.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Description:经纪人model
 */
public class AgentModel extends InformationBaseModel {
    /**
     * A node in an area tree: townLists nests further AreaModel entries of the same shape.
     */
    public static class AreaModel implements Serializable{
        public String id;
        public String name;
        public List<AreaModel> townLists;
    }
    /**
     * The boxed id, gender and huangguan may be null, and AgentDetailBizModel substitutes 0, 1 and
     * 0 for them.
     */
    private Integer id;
    private String name;
    private String mobile;//经纪人电话
    private Byte gender;
    private int cityId;//所属城市
    private String storeName;
    private String companyName;//公司名称
    private Byte huangguan;
    private String highPercentage;//好评率
    private String photoHeadUrl;
    private List<AreaModel> areaModel;
    private List<AgentCommentModel> comments;
    private List<AgentCommentTagModel> tags;
    private int agentType;
    private int agentLabel;

    private String serviceAreaMsg;

    private String imAgentId;//IM系统里的agentId
    private int imAgentIsValid;//判断经纪人是否已被冻结
    private String knowDicAndAreaMsg;//可服务区域和可服务楼盘
    private int systemAgentType;

    @Override
    public String getShowContent() {
        // Without a conversation the content is empty text. Otherwise the last message content is
        // turned into a String.
        if (mImConversationModel == null) return "";
        return mImConversationModel.getLastMessageContent().toString();
    }

    public Spannable getShowContentSpannable() {
        // Unlike getShowContent, this returns null rather than empty text when no conversation is
        // attached, so callers must check for null.
        if (mImConversationModel == null) return null;
        return mImConversationModel.getSpannable();
    }

    @Override
    public String getShowTimeStr() {
        if (mImConversationModel == null) return "";
        // The last message time is formatted by DateUtil.translateTime2Str, and with no
        // conversation the result is empty text.
        long time = mImConversationModel.getLastMsgTime();
        return DateUtil.translateTime2Str(time);
    }

    @Override
    public long getCreateTimeSecondLong() {
        // Returns the conversation's last message time unchanged, or 0 when no conversation is
        // attached.
        if (mImConversationModel == null) return 0;
        return mImConversationModel.getLastMsgTime();
    }

    public ImConversationModel getImConversationModel() {
        return mImConversationModel;
    }

    /**
     * The field is declared beside its setter. It stays null until setImConversationModel is
     * called, and each conversation-based getter checks for that.
     */
    private ImConversationModel mImConversationModel;
    public void setImConversationModel(ImConversationModel imConversationModel) {
        mImConversationModel = imConversationModel;
    }

    public boolean isUnRead() {
        // forceRead wins over the conversation: once it is set, the agent reads as read even if
        // the conversation still reports unread messages.
        return !forceRead && mImConversationModel != null && mImConversationModel.isUnRead();
    }

    public boolean isSelfSupport(){
        // Only systemAgentType 2 counts, and AgentDetailBizModel carries the same field copied
        // from here.
        return getSystemAgentType() == 2;
    }

    private boolean forceRead;
    public void setForceRead(boolean forceRead) {
        this.forceRead = forceRead;
    }

    public void change2AgentModelType(){
        // Sets the inherited type to 10 through setType.
        setType(10);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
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

    public Byte getHuangguan() {
        return huangguan;
    }

    public void setHuangguan(Byte huangguan) {
        this.huangguan = huangguan;
    }

    public String getHighPercentage() {
        return highPercentage;
    }

    public void setHighPercentage(String highPercentage) {
        this.highPercentage = highPercentage;
    }

    public String getPhotoHeadUrl() {
        return photoHeadUrl;
    }

    public void setPhotoHeadUrl(String photoHeadUrl) {
        this.photoHeadUrl = photoHeadUrl;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public void setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
    }

    public List<AreaModel> getAreaModel() {
        return areaModel;
    }

    public void setAreaModel(List<AreaModel> areaModel) {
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

    public int getAgentLabel() {
        return agentLabel;
    }

    public void setAgentLabel(int agentLabel) {
        this.agentLabel = agentLabel;
    }

    public String getServiceAreaMsg() {
        return serviceAreaMsg;
    }

    public void setServiceAreaMsg(String serviceAreaMsg) {
        this.serviceAreaMsg = serviceAreaMsg;
    }

    public String getImAgentId() {
        return imAgentId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }

    public int getImAgentIsValid() {
        return imAgentIsValid;
    }

    public void setImAgentIsValid(int imAgentIsValid) {
        this.imAgentIsValid = imAgentIsValid;
    }

    public String getKnowDicAndAreaMsg() {
        return knowDicAndAreaMsg;
    }

    public void setKnowDicAndAreaMsg(String knowDicAndAreaMsg) {
        this.knowDicAndAreaMsg = knowDicAndAreaMsg;
    }
}
