package com.solradex.im.biz.conversation;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's message tab: the IM plugin's conversation list, from stubs/server and the chat
 * client stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LFConversationFragTest {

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
    public void messageTabShowsServerRowsAndChatsWithUnreadCount() throws Exception {
        // The loading spinner animates for ever; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        UserInfo user = UserInfo.getIns();
        user.setUserId(1001);
        user.setUserPhoneNum("13800000001");
        user.setLoginToken("token1001");
        user.setImAccount("guest1001");
        user.onPersistent();
        // As the splash (after consent) and the login do.
        Plugs.getInstance().createImPlug().init(RuntimeEnvironment.getApplication());
        Plugs.getInstance().createImPlug().loginIm("guest1001", "im1001");

        Activity home = Robolectric.buildActivity(LFUserHomeActivity.class).setup().get();
        run(600);
        home.findViewById(R.id.tab_message).performClick();
        waitForText(home, "系统通知");
        List<String> texts = texts(home.findViewById(R.id.conversation_recycler_view));
        assertTrue(texts.contains("您收藏的宛平南路88弄两室一厅降价10万元。"));
        assertTrue(texts.contains("群聊邀请"));
        assertFalse("no chat with the agent yet", texts.contains("王磊"));

        EMClient.getInstance().chatManager().receiveMessage("agent2001",
                EMMessage.createTxtSendMessage("您好，房子还在吗", "agent2001"));
        View row = rowOf(waitForText(home, "王磊"));
        assertTrue(texts(row).contains("您好，房子还在吗"));
        assertEquals("1", ((TextView) row.findViewById(R.id.item_msg_unread_count)).getText().toString());

        EMClient.getInstance().chatManager().receiveMessage("agent2001",
                EMMessage.createTxtSendMessage("明天可以看房", "agent2001"));
        run(600);
        row = rowOf(waitForText(home, "明天可以看房"));
        assertEquals("2", ((TextView) row.findViewById(R.id.item_msg_unread_count)).getText().toString());
        assertTrue(Plugs.getInstance().createImPlug().hasUnReadMsg(home));
    }

    private static View rowOf(View view) {
        while (view.getId() != R.id.conversation_click_view) {
            view = (View) view.getParent();
        }
        return view;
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
