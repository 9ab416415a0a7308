/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.EMGroupChangeListener, which
 * cannot be loaded here: the group event listener the app's group chat screen registers. With no
 * chat server here, no group event is ever raised.
 */
package com.hyphenate;

import java.util.List;

public interface EMGroupChangeListener {

    void onInvitationAccepted(String groupId, String invitee, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);

    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);

    void onMuteListAdded(String groupId, List<String> mutes, long muteExpire);

    void onMuteListRemoved(String groupId, List<String> mutes);

    void onAdminAdded(String groupId, String administrator);

    void onAdminRemoved(String groupId, String administrator);

    void onOwnerChanged(String groupId, String newOwner, String oldOwner);

    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);
}
