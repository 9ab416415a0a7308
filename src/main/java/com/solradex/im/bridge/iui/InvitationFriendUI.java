/*
 * Screen contract that supplies a group id and the invitee's name, phone and message, and learns
 * whether the invitation succeeded.
 */
package com.solradex.im.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface InvitationFriendUI extends IUi {
    String getImGroupId();
    String getInvitationName();
    String getInvitationPhone();
    void invitationSuccess(boolean isSuccess);

    String getInvitationContent();
}
