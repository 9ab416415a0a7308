/*
 * Request for the im/invitPeopleToGroup.rest endpoint, inviting someone to an IM group. It sends
 * the inviter's guest id, the group, the invite channel code, a message, and the invitee's name
 * and phone number.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "im/invitPeopleToGroup.rest")
public class InvitPeopleToGroupRequest extends LFBaseRequest {
    private Long guestId;
    private int invitType;// 1 电话邀请  2 微信邀请
    private String imGroupId;
    private String invitContent;//内容
    private String invitName;
    private String invitGuestTelPhoneNum;

    /**
     * Shortcut for channel code 1. It overwrites any value set by setInvitType or
     * change2WXInvitation.
     */
    public void change2PhoneInvitation() {
        invitType = 1;
    }//电话邀请
    /**
     * Shortcut for channel code 2.
     */
    public void change2WXInvitation() {
        invitType = 2;
    }//微信邀请

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public int getInvitType() {
        return invitType;
    }

    /**
     * Accepts any int. The change2 shortcuts only produce 1 or 2, and the field defaults to 0 when
     * nothing is called.
     */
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
}
