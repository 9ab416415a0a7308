/*
 * Checks the daily consult limit from a house detail screen. openConsult prepares a guest whose
 * name, IM account, sign-in and IM login all derive from one id. It then launches the app, opens
 * the listed house and taps its consult entry. Each test taps 在线咨询 and inspects the intent the app
 * asks for: guest 1001 gets the chat with agent2001, while guest 1002 gets the refusal dialog
 * whose 前往联系 leads to the conversation list.
 */
package com.solradex.business.im;

import android.app.Activity;
import android.content.Intent;

import com.solradex.base.model.UserInfo;
import com.solradex.im.biz.chat.LFChatActivity;
import com.solradex.im.biz.conversation.LFConversationActivity;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The online consult of a second-hand house's detail: stubs/server counts the agents the guest
 * chatted with today; within the limit the chat with the house's agent opens, past it a dialog
 * offers the chats the guest already has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class IMLimiterTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void withinTheLimitTheChatWithTheAgentOpens() {
        openConsult(1001);
        // tapToOpen hands back the intent the tap would start, so its target and extras are
        // checked before the chat is actually started below.
        Intent open = driver.tapToOpen("在线咨询");
        assertEquals(LFChatActivity.class.getName(), open.getComponent().getClassName());
        // The chat's parameters travel as a serializable ImAgent under KEY_TO_CHAT_PARAMS.
        ImAgent agent = (ImAgent) open.getSerializableExtra("KEY_TO_CHAT_PARAMS");
        assertEquals("agent2001", agent.getUserName());
        // Only now is the chat screen created; its reply-hours line shows it loaded the agent.
        driver.start(open);
        driver.waitForText("王磊通常在 9:00-21:00 回复消息");
    }

    @Test
    public void pastTheLimitTheChatIsRefused() {
        // Guest 1002 chatted with eight other agents today.
        openConsult(1002);
        driver.tapText("在线咨询");
        driver.waitForText("今日咨询人数已达上限\n可联系已咨询过的经纪人");
        // The dialog's button asks for the conversation list rather than a chat.
        Intent open = driver.tapToOpen("前往联系");
        assertEquals(LFConversationActivity.class.getName(), open.getComponent().getClassName());
    }

    /** Signs the guest in (with a name, so no form is asked) and opens the consult dialog of 宛平南路88弄. */
    private void openConsult(long guestId) {
        AppDriver.startedBefore();
        UserInfo.getIns().setUserName("买房人");
        // The IM account, the phone number and the IM login all derive from the one id, so 1001
        // and 1002 reach separate daily counts.
        UserInfo.getIns().setImAccount("guest" + guestId);
        // The phone is built by concatenation: id 1001 gives 13800001001.
        AppDriver.signIn(guestId, "1380000" + guestId);
        // The IM plug is initialised before loginIm is called.
        Plugs.getInstance().createImPlug().init(RuntimeEnvironment.getApplication());
        Plugs.getInstance().createImPlug().loginIm("guest" + guestId, "im" + guestId);
        // follow picks up the first screen the launch starts, from which the house entry is
        // tapped.
        driver.launchApp();
        driver.follow();
        Activity detail = driver.start(driver.tapToOpen("宛平南路88弄"));
        // A floor line of the detail shows the house data has loaded before the consult entry is
        // tapped.
        driver.waitForText("中层/18层");
        driver.tapText("咨询经纪人");
    }
}
