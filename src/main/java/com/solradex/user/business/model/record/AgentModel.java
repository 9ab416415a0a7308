/*
 * Carries an agent's profile, comments, tags and service areas as a list item, and can wrap an IM
 * conversation that supplies the item's preview text, time and unread state. The display methods
 * read the attached ImConversationModel when one is set and otherwise fall back to an empty
 * string, zero, null or false. forceRead overrides the conversation's unread flag, and
 * change2AgentModelType writes type 10 into the inherited base model.
 */
package com.solradex.user.business.model.record;

import android.text.Spannable;

import com.solradex.im.business.base.biz.model.ImConversationModel;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.im.business.model.InformationBaseModel;

import java.io.Serializable;
import java.util.List;

public class AgentModel extends InformationBaseModel {

    /**
     * Boxed types here, unlike the int fields, can hold null when never set.
     */
    private Integer id;
    private String name;
    private String mobile;
    private Byte gender;
    /**
     * An int, so an agent without a city reads as 0.
     */
    private int cityId  ;
    private String storeName;
    private String companyName;
    private Byte huangguan;
    private String highPercentage;
    private String photoHeadUrl;
    private int agentType;
    /**
     * These lists stay null until their setters are called; no empty list is created here.
     */
    private List<AgentCommentModel> comments;
    private List<AgentCommentTagModel> tags;
    private List<AreaModel> areaModel;
    private int agentLabel;
    private String serviceAreaMsg;
    private String imAgentId;
    private int imAgentIsValid;
    private String knowDicAndAreaMsg;
    private int systemAgentType;
    /**
     * Null until setImConversationModel is called; every conversation-backed getter checks for
     * null before use.
     */
    private ImConversationModel mImConversationModel;
    /**
     * When true, isUnRead reports false whatever the conversation says.
     */
    private boolean forceRead;


    public void setForceRead(boolean forceRead) {
        this.forceRead = forceRead;
    }

    public void setImConversationModel(ImConversationModel imConversationModel) {
        mImConversationModel = imConversationModel;
    }

    /**
     * 判断当前代理人是否是自营代理人
     */
    public boolean isSelfSupport() {
        // Self-support depends only on systemAgentType; only the value 2 counts.
        return getSystemAgentType() == 2;
    }

    /**
     * 将类型设置为经纪人信息类型
     */
    public void change2AgentModelType() {
        // Overwrites the type inherited from InformationBaseModel with 10; nothing in this class
        // sets it back.
        this.setType(10);
    }

    /**
     * 获取显示内容
     */
    @Override
    public String getShowContent() {
        // Without a conversation the preview is empty; otherwise the last message content is
        // converted with toString.
        if (mImConversationModel == null) {
            return "";
        } else {
            return mImConversationModel.getLastMessageContent().toString();
        }
    }

    public Spannable getShowContentSpannable() {
        // Unlike getShowContent, this returns null rather than an empty value when no conversation
        // is attached, so callers must check.
        if (null != mImConversationModel) {
            return mImConversationModel.getSpannable();
        }
        return null;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public void setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
    }

    /**
     * 获取展示时间的文字
     */
    @Override
    public String getShowTimeStr() {
        String str = "";
        // The last message time is formatted by ImBizUtils; with no conversation the text stays
        // empty.
        if (mImConversationModel != null) {
            long time = mImConversationModel.getLastMsgTime();
            str = ImBizUtils.translateTime2Str(time);

        }
        return str;
    }

    /**
     * 返回是否是未读的
     */
    public boolean isUnRead() {
        // The ternary binds looser than &&, so this reads (!forceRead && conversation != null) ?
        // conversation.isUnRead() : false; forceRead set to true, or no conversation, both give
        // false.
        return !forceRead && mImConversationModel != null ? mImConversationModel.isUnRead() : false;
    }

    @Override
    public long getCreateTimeScondLong() {
        // The last message time stands in as the item's creation time; it is 0 when no
        // conversation is attached.
        return mImConversationModel==null?0:mImConversationModel.getLastMsgTime();
    }

    public ImConversationModel getImConversationModel() {
        return mImConversationModel;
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

    /**
     * Serializable area node; townLists holds child areas of the same type, so areas can nest as a
     * tree.
     */
    public static class AreaModel implements Serializable {
        public String id;
        public String name;
        public List<AreaModel> townLists;

    }


}
