/*
 * Invite form contract: supplies the phone, name, message text and IM group id, then receives the
 * outcome as a boolean.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

/**
 * 邀请好友页 接口
 */
public interface InvitationFriendUI extends IUi {
    String getInvitationPhone();
    String getInvitationName();
    String getInvitationContent();
    String getImGroupId();
    void invitationSuccess(boolean succeeded);
}
