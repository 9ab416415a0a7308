/*
 * Tests the chat screen's extend menu in a one-to-one chat with an agent. The setup signs the
 * guest into chat, opens the chat with an agent parameter object and opens the menu. sendCollected
 * carries a house from the collections screen back into the chat by hand and reads the last
 * message the chat SDK stored. The video test checks that a recorder which returns cancelled adds
 * no message.
 */
package com.solradex.im.biz.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solradex.im.R;
import com.solradex.im.biz.media.RecorderVideoActivity;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.mine.collect.ChatCollectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The extend menu of a chat with an agent: a house of the guest's collections sent into the chat,
 * and a short video, which this device cannot record.
 */
@RunWith(RobolectricTestRunner.class)
public class UserChatFragmentTest {

    /**
     * Serves both as the chat target passed to the screen and as the conversation id that the SDK
     * is queried with afterwards.
     */
    private static final String AGENT = "agent2001";

    @Rule
    public final AppDriver driver = new AppDriver();

    private Activity chat;

    @Before
    public void openChatWithAgent() {
        // Signs into the app and the chat SDK, which every test needs before the chat screen can
        // send.
        AppDriver.signInWithChat(1001, "13800000001", "guest1001", "im1001");
        ImAgent agent = new ImAgent();
        agent.setUserName(AGENT);
        // The agent object travels in the intent as the screen's chat parameters, next to the same
        // id as chatImId.
        agent.setSystemAgentType(1);
        // As the conversation list and the address book open it (ImUtils.toChatWithAgent).
        chat = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFChatActivity.class)
                .putExtra("chatImId", AGENT).putExtra("chatType", 1).putExtra("KEY_TO_CHAT_PARAMS", agent));
        // This reply-hours line shows that the agent's details were loaded before the menu is
        // opened.
        driver.waitForText("王磊通常在 9:00-21:00 回复消息");
        // Each test starts with the extend menu open, so its items can be tapped by text.
        driver.tap(chat.findViewById(R.id.btn_more));
    }

    /** Picks a house on the given tab of the chat's collections and returns the message sent. */
    private EMMessage sendCollected(String tab, String house) {
        driver.tapText(chat.getString(R.string.attach_house_collect));
        // The started intent is kept: the result later has to be delivered under this same
        // request.
        Intent request = driver.nextStartedActivity();
        Activity collect = driver.start(request);
        assertEquals(ChatCollectActivity.class, collect.getClass());
        driver.tapText(tab);
        driver.waitUntilShown(collect, house);
        driver.tapText(house);
        driver.waitUntil("a house picked", collect::isFinishing);

        // Delivers the collection screen's result code and data to the chat as if the platform had
        // returned them.
        shadowOf(chat).receiveResult(request, shadowOf(collect).getResultCode(), shadowOf(collect).getResultIntent());
        // Gives the chat time to build and send the house message before the conversation is read.
        driver.run(500);
        return EMClient.getInstance().chatManager()
                .getConversation(AGENT, EMConversation.EMConversationType.Chat, false).getLastMessage();
    }

    @Test
    public void collectedHouseIsSentIntoTheChat() throws Exception {
        EMMessage sent = sendCollected("二手房", "田林十二村");
        // lfexttype "1" marks a second-hand house card; its lfoption object carries the house
        // fields.
        assertEquals("1", sent.getStringAttribute("lfexttype", ""));
        assertEquals("20002", sent.getJSONObjectAttribute("lfoption").getString("houseId"));
        // The card's total price (万), which the chat shows.
        assertEquals(398, sent.getJSONObjectAttribute("lfoption").getDouble("sellPrice"), 0);
    }

    @Test
    public void collectedRentHouseIsSentWithItsOrientation() throws Exception {
        // The rent tab lists the house under its rental title, and that title is what gets tapped.
        EMMessage sent = sendCollected("租房", "田林十二村 整租2室1厅");
        // A rent house card uses lfexttype "4" and carries the orientation in its lfoption.
        assertEquals("4", sent.getStringAttribute("lfexttype", ""));
        assertEquals("1", sent.getJSONObjectAttribute("lfoption").getString("orientation"));
    }

    @Test
    public void videoWithoutCameraSendsNothing() {
        // Both permissions are granted, so the menu opens the recorder instead of asking for them;
        // the recorder then finds no camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        driver.tapText(chat.getString(R.string.attach_video));
        Intent request = driver.nextStartedActivity();
        Activity recorder = driver.start(request);
        assertEquals(RecorderVideoActivity.class, recorder.getClass());
        // The recorder is already finishing and cancelled when started, before any user input.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
        assertTrue(recorder.isFinishing());

        // The cancelled result reaches the chat with no data; the conversation must then still
        // hold zero messages.
        shadowOf(chat).receiveResult(request, Activity.RESULT_CANCELED, null);
        driver.run(500);
        assertEquals(0, EMClient.getInstance().chatManager()
                .getConversation(AGENT, EMConversation.EMConversationType.Chat, false).getAllMsgCount());
    }
}
