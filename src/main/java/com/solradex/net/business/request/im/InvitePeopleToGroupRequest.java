/*
 * Holds an invitation into an IM group for the invitPeopleToGroup request path: the inviter, the
 * group, the invitation type, optional content, the invitee's name and phone number, and a city.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 邀请好友加入群聊
 */
@RequestAnnotation(path = "im/invitPeopleToGroup.rest")
public class InvitePeopleToGroupRequest extends LFBaseRequest{

    /**
     * 请求邀请人的id
     */
    private Long guestId;

    /**
     * 群聊id
     */
    private String imGroupId = "";

    /**
     * 邀请类型：0:系统内；1:短信邀请；2:微信邀请;
     */
    private int invitType;

    /**
     * 邀请内容,非必须
     */
    private String invitContent = "";

    /**
     *邀请对象名称,至少传一个:手机或微信
     */
    private String invitName ="";

    /**
     * Like the other text fields here, this starts as an empty string, so its getter returns an
     * empty string rather than null until it is set.
     */
    private String invitGuestTelPhoneNum = "";

    private int cityId;

    /**
     * Sets invitType to 1, the SMS case in the type note. If neither this nor change2WXInvitation
     * is called, invitType stays at its default 0.
     */
    public void change2PhoneInvitation(){
        invitType = 1;
    }

    /**
     * Sets invitType to 2, the last type listed in the note. Both shortcuts and setInvitType write
     * the same field, so the last call wins.
     */
    public void change2WXInvitation(){
        invitType = 2;
    }


    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public int getInvitType() {
        return invitType;
    }

    public void setInvitType(int invitType) {
        this.invitType = invitType;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getInvitContent() {
        return invitContent;
    }

    public void setInvitContent(String invitContent) {
        this.invitContent = invitContent;
    }

    public String getInvitName() {
        return invitName;
    }

    public void setInvitName(String invitName) {
        this.invitName = invitName;
    }

    public String getInvitGuestTelPhoneNum() {
        return invitGuestTelPhoneNum;
    }

    public void setInvitGuestTelPhoneNum(String invitGuestTelPhoneNum) {
        this.invitGuestTelPhoneNum = invitGuestTelPhoneNum;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
