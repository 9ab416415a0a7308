/*
 * Signs in with chat before each test, then reaches an invitation's detail in two ways. From the
 * invitation list of the message tab, agreeing opens the group's chat and adds the guest to it.
 * From a push handled by the IM plug, one call starts both the conversation list and the detail.
 */
package com.solradex.im.biz.group;

import android.app.Activity;
import android.content.Intent;

import com.solradex.im.R;
import com.solradex.im.biz.chat.LFChatActivity;
import com.solradex.im.biz.conversation.LFConversationActivity;
import com.solradex.im.biz.msg.SystemMsgListActivity;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The guest's invitations into chat groups, from stubs/server: agreeing to one joins the group.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupInvitationDetailActTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Before
    public void signInWithChat() {
        AppDriver.signInWithChat(1001, "13800000001", "guest1001", "im1001");
    }

    @Test
    public void agreeingFromTheInvitationListOpensTheGroupChat() {
        driver.openHomeTab(R.id.tab_message);
        Activity list = driver.start(driver.tapToOpen("群聊邀请"));
        assertEquals(SystemMsgListActivity.class, list.getClass());
        driver.waitForText("张伟邀请您加入群聊");

        Activity detail = driver.start(driver.tapToOpen("前滩新房看房团"));
        // The detail's own: the invitation list behind it shows the message too.
        driver.waitForText(detail, "周末一起去前滩看新房");
        // Tapping the detail's action returns the intent for the group's chat, with the group's IM
        // id group3002 as chatImId.
        Intent chat = driver.tapToOpen(detail.findViewById(R.id.group_invite_click_detail));
        assertEquals(LFChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("group3002", chat.getStringExtra("chatImId"));
        driver.start(chat);
        // The guest is now the group's third member.
        driver.waitForText("前滩新房看房团(3)");
    }

    @Test
    public void pushOfAnInvitationOpensItOverTheMessages() {
        Activity home = driver.openHomeTab(R.id.tab_user);
        // The push names the invitation by id 3; the plug starts two activities in this one call.
        Plugs.getInstance().createImPlug().toGroupInviteDetail(home, "3");
        // The detail, started last, is above the conversation list.
        Intent invitation = driver.nextStartedActivity();
        // Read in this order, the detail's intent comes first and the conversation list second.
        assertEquals(LFConversationActivity.class.getName(), driver.nextStartedActivity().getComponent().getClassName());
        Activity detail = driver.start(invitation);
        assertEquals(ChatGroupInvitationDetailAct.class, detail.getClass());
        driver.waitForText("一起聊聊徐汇滨江的房子");
        // The start-chat label shows the detail has loaded and the guest can act on it.
        driver.waitForText("开始聊天");
    }
}
