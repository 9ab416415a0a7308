/*
 * Opens the message tab signed in with chat and checks that the server's rows are listed before
 * any chat exists. Two incoming texts from an agent are then passed in: his row appears with the
 * first text and an unread count of 1, then shows the newer text with 2, and the IM plug reports
 * unread messages.
 */
package com.solradex.im.biz.conversation;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solradex.im.R;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home page's message tab: the IM plugin's conversation list, from stubs/server and the chat
 * client stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LFConversationFragTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void messageTabShowsServerRowsAndChatsWithUnreadCount() {
        AppDriver.signInWithChat(1001, "13800000001", "guest1001", "im1001");

        Activity home = driver.openHomeTab(R.id.tab_message);
        driver.waitForText("系统通知");
        List<String> texts = AppDriver.texts(home.findViewById(R.id.conversation_recycler_view));
        assertTrue(texts.contains("您收藏的宛平南路88弄两室一厅降价10万元。"));
        assertTrue(texts.contains("群聊邀请"));
        // The agent's row is absent until a message from him creates the conversation.
        assertFalse("no chat with the agent yet", texts.contains("王磊"));

        EMClient.getInstance().chatManager().receiveMessage("agent2001", EMMessage.createTxtSendMessage("您好，房子还在吗", "agent2001"));
        // The row is found by walking up from the agent's name to the clickable conversation view,
        // which holds the last text and the count.
        View row = AppDriver.ancestor(driver.waitForText("王磊"), R.id.conversation_click_view);
        assertTrue(AppDriver.texts(row).contains("您好，房子还在吗"));
        assertEquals("1", ((TextView) row.findViewById(R.id.item_msg_unread_count)).getText().toString());

        EMClient.getInstance().chatManager().receiveMessage("agent2001", EMMessage.createTxtSendMessage("明天可以看房", "agent2001"));
        row = AppDriver.ancestor(driver.waitForText("明天可以看房"), R.id.conversation_click_view);
        assertEquals("2", ((TextView) row.findViewById(R.id.item_msg_unread_count)).getText().toString());
        // The plug's unread check sees the same two unread messages.
        assertTrue(Plugs.getInstance().createImPlug().hasUnReadMsg(home));
    }
}
