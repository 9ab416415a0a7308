/*
 * Describes a group as it comes from the server, and links it to a client-side conversation
 * summary. Jackson fills the group fields. The display getters (text, time, unread state, sender
 * name, at and expert flags) all read the linked ImConversationModel. Each one falls back to "",
 * 0, null or false until setImConversationModel has been called.
 */
package com.solradex.net.business.model;

import android.text.Spannable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.util.DateUtil;
import com.solradex.net.business.model.im.InformationBaseModel;

/**
 * 群的Model，服务器返回用的
 *
 */
public class ImGroup extends InformationBaseModel {

    private String groupIntroduce;  //群介绍
    private String groupName;       //群名称
    private String imGroupId;
    private ImGroupMember groupMember;
    /**
     * The JSON key is spelled "creatDate", and this annotation maps it onto createDate.
     */
    @JsonProperty("creatDate")
    private String createDate;


    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public String getGroupIntroduce() {
        return groupIntroduce;
    }

    public void setGroupIntroduce(String groupIntroduce) {
        this.groupIntroduce = groupIntroduce;
    }


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    public ImGroupMember getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(ImGroupMember groupMember) {
        this.groupMember = groupMember;
    }

    /**
     * This field is excluded from JSON. It is filled only through setImConversationModel, and
     * every getter below checks it for null.
     */
    @JsonIgnore
    private ImConversationModel mImConversationModel;

    public boolean isShowAtTxt() {
        return mImConversationModel != null && mImConversationModel.isBeingAt();
    }
    public boolean isHouseExpertAt() {
        return mImConversationModel != null && mImConversationModel.isHouseExpertAt();
    }

    @Override
    public String getShowContent() {
        // getLastMessageContent never returns null, so toString cannot fail here. An unlinked
        // group shows "".
        return mImConversationModel == null ? "" : mImConversationModel.getLastMessageContent().toString();
    }

    public Spannable getShowContentSpannable() {
        return mImConversationModel == null ? null : mImConversationModel.getSpannable();
    }

    @Override
    public String getShowTimeStr() {
        // Formats the last message time, not createDate. An unlinked group gets "".
        return mImConversationModel == null ? "" : DateUtil.translateTime2Str(mImConversationModel.getLastMsgTime());
    }

    @Override
    public long getCreateTimeSecondLong() {
        // Like the time text, this value comes from the conversation's last message time rather
        // than from createDate. It is 0 when no conversation is linked.
        return mImConversationModel == null ? 0 : mImConversationModel.getLastMsgTime();
    }

    public boolean isUnRead() {
        return mImConversationModel != null && mImConversationModel.isUnRead();
    }

    /**
     * When no conversation is linked, the call does nothing and the value is not kept anywhere, so
     * isUnRead still returns false.
     */
    public void setUnRead(boolean unRead) {
        if (mImConversationModel != null) {
            mImConversationModel.setUnRead(unRead);
        }
    }

    public void setImConversationModel(ImConversationModel imConversationModel) {
        mImConversationModel = imConversationModel;
    }

    public ImConversationModel getImConversationModel() {
        return mImConversationModel;
    }


    public String getSenderName() {
        // Returns "" if either the conversation or its user bean is missing. Otherwise it returns
        // the bean's short name.
        return mImConversationModel == null || mImConversationModel.getImUserBean() == null ? "" : mImConversationModel.getImUserBean().getShortName();
    }
}
