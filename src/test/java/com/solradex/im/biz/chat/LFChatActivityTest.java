package com.solradex.im.biz.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.solradex.base.model.UserInfo;
import com.solradex.im.R;
import com.solradex.plug.core.Plugs;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen with an agent, opened from the message tab: the agent from stubs/server, a text
 * sent into the chat stand-in, a reply arriving through it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LFChatActivityTest {

    /** Not the agent of LFConversationFragTest: the chat stand-in is shared by the whole JVM. */
    private static final String AGENT = "agent2002";

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    @After
    public void signOut() {
        // The user and the chat client are process-wide; later tests start signed out.
        Plugs.getInstance().createImPlug().logoutIm();
        UserInfo.getIns().resetUserInfo();
    }

    @Test
    public void chatWithAgentFromMessageTab() throws Exception {
        // The loading spinner animates for ever; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        UserInfo user = UserInfo.getIns();
        user.setUserId(1001);
        user.setUserPhoneNum("13800000001");
        user.setLoginToken("token1001");
        user.setImAccount("guest1001");
        user.onPersistent();
        Plugs.getInstance().createImPlug().init(RuntimeEnvironment.getApplication());
        Plugs.getInstance().createImPlug().loginIm("guest1001", "im1001");
        EMClient.getInstance().chatManager().receiveMessage(AGENT, EMMessage.createTxtSendMessage("您好，我是陈静", AGENT));

        LFUserHomeActivity home = Robolectric.buildActivity(LFUserHomeActivity.class).setup().get();
        run(600);
        home.findViewById(com.solradex.user.R.id.tab_message).performClick();
        run(600);
        View row = waitForText(home, "陈静");
        while (row.getId() != R.id.conversation_click_view) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LFChatActivity.class.getName(), open.getComponent().getClassName());

        Activity chat = Robolectric.buildActivity(LFChatActivity.class, open).setup().get();
        // The agent and his status line come from the server.
        waitForText(chat, "陈静今天休息，留言后会尽快回复");
        waitForText(chat, "您好，我是陈静");

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问周末可以看房吗");
        chat.findViewById(R.id.btn_send).performClick();
        waitForText(chat, "请问周末可以看房吗");
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(AGENT, EMConversation.EMConversationType.Chat, false);
        EMMessage sent = conversation.getLastMessage();
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals("请问周末可以看房吗", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals("guest1001", sent.getJSONObjectAttribute("userInfo").getString("imUserName"));

        EMClient.getInstance().chatManager().receiveMessage(AGENT, EMMessage.createTxtSendMessage("周六上午可以", AGENT));
        waitForText(chat, "周六上午可以");
        assertEquals("a shown reply is read", 0, conversation.getUnreadMsgCount());
        assertEquals(3, conversation.getAllMsgCount());
    }

    private static View waitForText(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            View found = find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            run(100);
        }
        throw new AssertionError("not shown: " + text + " in " + texts(activity.getWindow().getDecorView()));
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void run(long realMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
