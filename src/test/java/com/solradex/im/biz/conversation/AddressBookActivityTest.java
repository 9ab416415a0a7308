/*
 * Reaches the message tab's address book in two ways. Signed in, the contacts button opens it
 * directly, and a row's chat icon opens the chat with that agent's IM id. Signed out, the same
 * button opens the login, and once the login's result reaches the home screen the book follows.
 */
package com.solradex.im.biz.conversation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solradex.im.R;
import com.solradex.im.biz.chat.LFChatActivity;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The address book of the message tab: the agents the guest chats with, from stubs/server, each
 * one tap away from his chat; a signed-out guest reaches it through the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void contactsListTheGuestsAgentsAndOpenTheirChat() {
        AppDriver.signInWithChat(1001, "13800000001", "guest1001", "im1001");

        Activity home = driver.openHomeTab(R.id.tab_message);
        Activity book = driver.start(driver.tapToOpen(home.findViewById(R.id.btn_conversation_contacts)));
        assertEquals(AddressBookActivity.class, book.getClass());
        driver.waitForText("陈静");
        // The book's title and both agents must be among the shown texts.
        assertTrue(AppDriver.texts(book.getWindow().getDecorView()).containsAll(Arrays.asList("通讯录", "王磊", "陈静")));

        // The agent's name is walked up to its row view, and the chat icon is then looked up from
        // the row's parent rather than from the row.
        View row = AppDriver.ancestor(driver.waitForText("陈静"), R.id.chat_agent_item_view);
        Intent chat = driver.tapToOpen(((View) row.getParent()).findViewById(R.id.img_chat));
        assertEquals(LFChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the agent's IM id, agent2002, as chatImId, the same extra the
        // other chat tests start the chat with.
        assertEquals("agent2002", chat.getStringExtra("chatImId"));
    }

    @Test
    public void contactsSignedOutOpenTheBookOnceLoggedIn() {
        Activity home = driver.openHomeTab(R.id.tab_message);
        Activity login = driver.start(driver.tapToOpen(home.findViewById(R.id.btn_conversation_contacts)));
        assertEquals(LoginActivity.class, login.getClass());
        LoginActivityTest.logIn(driver, login, "13800000001");
        // The login's result is handed back to the home screen, which then starts the book the
        // guest first asked for.
        driver.returnResult(home, login);
        assertEquals(AddressBookActivity.class, driver.follow().getClass());
        driver.waitForText("陈静");
    }
}
