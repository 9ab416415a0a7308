/*
 * Exercises the one-to-one chat with an agent through the chat client's chat manager. Messages
 * passed to receiveMessage play the agent's side, and the conversation is read back to check what
 * the screen sent. The first test walks from the message tab through a send and a reply; the
 * second signs the chat client out so a send fails, then signs in again and resends from the
 * failed mark. Both tests sign in with chat before any chat client call.
 */
package com.solradex.im.biz.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.solradex.im.R;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * The chat screen with an agent, opened from the message tab: the agent from stubs/server, a text
 * sent into the chat stand-in, a reply arriving through it.
 */
@RunWith(RobolectricTestRunner.class)
public class LFChatActivityTest {

    /**
     * IM user name of the agent: the sender of the incoming messages and the id of the
     * conversation read back.
     */
    private static final String AGENT = "agent2002";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void chatWithAgentFromMessageTab() throws Exception {
        AppDriver.signInWithChat(1001, "13800000001", "guest1001", "im1001");
        // A text addressed to the agent is passed in with the agent as sender, so it arrives as an
        // incoming greeting before the tab opens.
        EMClient.getInstance().chatManager().receiveMessage(AGENT, EMMessage.createTxtSendMessage("您好，我是陈静", AGENT));

        driver.openHomeTab(R.id.tab_message);
        Intent open = driver.tapToOpen("陈静");
        assertEquals(LFChatActivity.class.getName(), open.getComponent().getClassName());

        Activity chat = driver.start(open);
        // The agent and his status line come from the server.
        driver.waitForText(chat, "陈静今天休息，留言后会尽快回复");
        // The chat's own: the message tab behind it shows the last message too.
        driver.waitForText(chat, "您好，我是陈静");

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问周末可以看房吗");
        driver.tap(chat.findViewById(R.id.btn_send));
        driver.waitForText(chat, "请问周末可以看房吗");
        // false asks the client not to create the conversation; it already exists from the
        // greeting and the send.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(AGENT, EMConversation.EMConversationType.Chat, false);
        EMMessage sent = conversation.getLastMessage();
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals("请问周末可以看房吗", ((EMTextMessageBody) sent.getBody()).getMessage());
        // Each sent text carries a userInfo JSON attribute with the guest's chat user name.
        assertEquals("guest1001", sent.getJSONObjectAttribute("userInfo").getString("imUserName"));

        EMClient.getInstance().chatManager().receiveMessage(AGENT, EMMessage.createTxtSendMessage("周六上午可以", AGENT));
        driver.waitForText(chat, "周六上午可以");
        assertEquals("a shown reply is read", 0, conversation.getUnreadMsgCount());
        // 3 messages: the greeting, the guest's text and the reply; the reply was shown in the
        // open chat, so none is unread.
        assertEquals(3, conversation.getAllMsgCount());
    }

    /**
     * A text sent while the chat service was signed out fails; once signed in again, a tap on its
     * failed mark and the confirmation send that text.
     */
    @Test
    public void failedTextIsResentFromItsMark() {
        AppDriver.signInWithChat(1001, "13800000001", "guest1001", "im1001");
        // The agent is built by hand and passed as KEY_TO_CHAT_PARAMS, so the chat opens without
        // the message tab; chatType is 1 here, against 2 for the group chat in GroupChatTest.
        ImAgent agent = new ImAgent();
        agent.setUserName(AGENT);
        agent.setSystemAgentType(1);
        Activity chat = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFChatActivity.class)
                .putExtra("chatImId", AGENT).putExtra("chatType", 1).putExtra("KEY_TO_CHAT_PARAMS", agent));
        driver.waitForText(chat, "陈静今天休息，留言后会尽快回复");

        // Signing out before the send makes the text fail while it still appears in the chat.
        EMClient.getInstance().logout(false, null);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问周末可以看房吗");
        driver.tap(chat.findViewById(R.id.btn_send));
        driver.waitForText(chat, "请问周末可以看房吗");
        EMMessage sent = EMClient.getInstance().chatManager()
                .getConversation(AGENT, EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertEquals(EMMessage.Status.FAIL, sent.status());

        // The chat client is signed in again through the app's IM plug before the resend is asked
        // for.
        Plugs.getInstance().createImPlug().loginIm("guest1001", "im1001");
        driver.tap(chat.findViewById(R.id.msg_status));
        driver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The test keeps the message object it read earlier and polls that object's status until
        // it turns SUCCESS.
        driver.waitUntil("the text sent again", () -> sent.status() == EMMessage.Status.SUCCESS);
    }
}
