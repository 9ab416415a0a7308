/*
 * Tests a group chat through the screens the guest reaches it by. Messages are fed in through the
 * chat SDK's receiveMessage before the screen opens, so the message tab and the chat find them
 * stored. The group name, member count, members and invitation come from the stub server. The
 * SDK's conversation is read back to check what was sent and what counts as unread.
 */
package com.solradex.im.biz.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.solradex.im.R;
import com.solradex.im.biz.chat.LFChatActivity;
import com.solradex.ua.AppDriver;
import com.solradex.widget.WKEditTextDel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A chat group of the guest (stubs/server's group3001: him, 张伟 and the expert 刘教授): its chat
 * from the message tab, and its settings with the members and an invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /**
     * The id is used as the message target, the chatImId extra and the conversation id.
     */
    private static final String GROUP = "group3001";

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Every test needs an app and chat SDK sign-in before any chat screen opens.
     */
    @Before
    public void signInWithChat() {
        AppDriver.signInWithChat(1001, "13800000001", "guest1001", "im1001");
    }

    @Test
    public void groupChatFromMessageTab() throws Exception {
        // An incoming group message from another guest, received before the tab opens, so the
        // conversation row shows one unread message.
        EMMessage question = EMMessage.createTxtSendMessage("滨江那套还在卖吗", GROUP);
        question.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().receiveMessage("guest1003", question);

        driver.openHomeTab(R.id.tab_message);
        // The conversation row is the ancestor of the name text, and it holds the unread badge.
        View row = AppDriver.ancestor(driver.waitForText("徐汇滨江购房交流群"), R.id.conversation_click_view);
        assertEquals("1", ((TextView) row.findViewById(R.id.item_msg_unread_count)).getText().toString());
        // The intent is started explicitly, so the test holds the chat activity it opened.
        Intent open = driver.tapToOpen("徐汇滨江购房交流群");
        Activity chat = driver.start(open);
        // The name and member count come from the server.
        driver.waitForText(chat, "徐汇滨江购房交流群(3)");
        // The chat's own: the message tab behind it shows the last message too.
        driver.waitForText(chat, "滨江那套还在卖吗");

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("还在的");
        driver.tap(chat.findViewById(R.id.btn_send));
        driver.waitForText(chat, "还在的");
        // Passing false asks for the existing conversation without creating one.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(GROUP, EMConversation.EMConversationType.GroupChat, false);
        EMMessage sent = conversation.getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("还在的", ((EMTextMessageBody) sent.getBody()).getMessage());
        // Opening the chat marked the received message as read, so no unread message is left.
        assertEquals(0, conversation.getUnreadMsgCount());
    }

    @Test
    public void houseDynamicKeepsOneCardWhenTheChatRedraws() throws Exception {
        // A house dynamic uses lfexttype 5; its lfoption holds a message id, the summary text and
        // one second-hand house (houseSource 1) with id 20001.
        EMMessage dynamic = EMMessage.createTxtSendMessage("房源动态", GROUP);
        dynamic.setChatType(EMMessage.ChatType.GroupChat);
        dynamic.setAttribute("lfexttype", "5");
        dynamic.setAttribute("lfoption", new JSONObject().put("msgId", "5001").put("systemMsgContent", "徐汇滨江有1套房源有新动态")
                .put("systemMsgHouseList", new JSONArray().put(new JSONObject().put("houseSource", 1)
                        .put("secondHouseLists", new JSONObject().put("houseId", 20001).put("estateName", "宛平南路88弄")))));
        // Received from the admin account before the chat opens, so the chat shows it among its
        // stored messages.
        EMClient.getInstance().chatManager().receiveMessage("admin", dynamic);
        Activity chat = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFChatActivity.class)
                .putExtra("chatImId", GROUP).putExtra("chatType", 2));
        driver.waitForText(chat, "徐汇滨江有1套房源有新动态");

        // Sending redraws the list, which binds the dynamic's row again.
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("好的");
        driver.tap(chat.findViewById(R.id.btn_send));
        driver.waitForText(chat, "好的");
        // The card must show the estate name and its four field labels exactly once; a second set
        // of cells added on the redraw would make this list longer.
        assertEquals(Arrays.asList("宛平南路88弄", "户型", "面积", "总价", "单价"), AppDriver.texts(chat.findViewById(R.id.viewOne)));
    }

    @Test
    public void settingsShowMembersAndInviteByPhone() {
        // The chat of the group, as its row in the message tab opens it.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LFChatActivity.class)
                .putExtra("chatImId", GROUP).putExtra("chatType", 2));
        // The settings menu item is looked up across the open windows, not only inside the chat
        // activity.
        driver.tap(AppDriver.find(R.id.group_detail_menu_setting));
        Activity settings = driver.follow();
        assertEquals(ChatGroupDetailActivity.class, settings.getClass());
        driver.waitForText("刘教授");
        List<String> texts = AppDriver.texts(settings.getWindow().getDecorView());
        // The list of texts is included in the failure message, so a missing entry shows what the
        // screen held instead.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("徐汇滨江板块房源与行情交流", "2人", "刘教授", "房产专家")));

        Activity members = driver.start(driver.tapToOpen("全部群成员"));
        // The member list gives its own count, which must match the two names checked next.
        driver.waitForText("群成员(2)");
        assertTrue(AppDriver.texts(members.getWindow().getDecorView()).containsAll(Arrays.asList("Li Ming", "张伟")));
        // The member list is closed so that the settings screen takes the following taps.
        members.finish();

        // The "+" cell opens the invitation choices, among them invitation by phone.
        driver.tapText("+");
        Activity invite = driver.start(driver.tapToOpen("手机邀请"));
        ((WKEditTextDel) invite.findViewById(R.id.invitation_mobile_phone)).getEditText().setText("13800000002");
        ((WKEditTextDel) invite.findViewById(R.id.invitation_name)).getEditText().setText("小王");
        // Sending finishes the invitation screen, and the toast confirms that the server accepted
        // it.
        driver.tapText("发送邀请");
        driver.waitUntil("the invitation sent", invite::isFinishing);
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
    }
}
