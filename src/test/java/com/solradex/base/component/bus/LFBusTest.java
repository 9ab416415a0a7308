/*
 * Signs in a test user and logs into IM, then uses the main activity as the caller and sends bus
 * names through LFBus.callData, checking the target class and extras of the next started intent
 * after each one. Order matters. The landlord entry is first tried with an empty UserInfoModel and
 * then with the stored user. The two names that restart the main screen come last, because each
 * finishes the caller, and the second also signs out.
 */
package com.solradex.base.component.bus;

import android.app.Activity;
import android.content.Intent;

import com.solradex.base.model.UserInfoModel;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;
import com.solradex.ua.MainApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The business bus as a caller in another module uses it: each name of the user and landlord
 * entries (config_bus.xml) reaches its screen or action.
 */
@RunWith(RobolectricTestRunner.class)
public class LFBusTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void eachNameReachesItsScreenOrAction() {
        // The session and IM login stay in place for every name until user/logout at the end.
        AppDriver.signIn(1001, "13800000001");
        Plugs.getInstance().createImPlug().loginIm("guest1001", "im1001");
        Activity caller = home();

        assertEquals("com.solradex.user.business.mine.wallet.LFUserWalletActivity", opened(caller, "user/money").getComponent().getClassName());
        Intent ticket = opened(caller, "user/ticket");
        assertEquals("com.solradex.user.business.mine.LFUserMineActivity", ticket.getComponent().getClassName());
        // user/ticket and user/feedback both open LFUserMineActivity; only the int extra under the
        // key "LFUserMineActivity" tells them apart.
        assertEquals(4102, ticket.getIntExtra("LFUserMineActivity", 0));
        assertEquals(4099, opened(caller, "user/feedback").getIntExtra("LFUserMineActivity", 0));
        Intent about = opened(caller, "user/about");
        assertEquals("com.solradex.user.business.h5.H5CommonActivity", about.getComponent().getClassName());
        // The URL itself is the failure message, so a failed prefix check shows what was opened.
        assertTrue(about.getStringExtra("url"), about.getStringExtra("url").startsWith("http"));
        Intent newHouse = opened(caller, "user/newHouse", 40001);
        assertEquals("com.solradex.user.business.detail.newhouse.NewHouseDetailActivity", newHouse.getComponent().getClassName());
        assertEquals(40001, newHouse.getIntExtra("key_for_new_house_detail", 0));
        // The agent id goes in as the string "2001" and must come out as the int extra 2001.
        Intent evaluate = opened(caller, "user/evaluateAgent", "2001");
        assertEquals("com.solradex.user.business.agent.EvaluateAgentActivity", evaluate.getComponent().getClassName());
        assertEquals(2001, evaluate.getIntExtra("com.solradex.ua.KEY_AGENT_ID", 0));
        Intent chat = opened(caller, "user/imChat", "agent2001");
        assertEquals("com.solradex.im.biz.chat.LFChatActivity", chat.getComponent().getClassName());
        assertEquals("agent2001", chat.getStringExtra("chatImId"));
        Intent invalid = opened(caller, "user/tokenInvalid", "登录已失效");
        assertEquals(5, invalid.getIntExtra("ACTION_KEY", 0));
        assertEquals("登录已失效", invalid.getStringExtra("MSG_KEY"));

        assertEquals("com.solradex.user.business.mine.login.LoginActivity", opened(caller, "user/login", 7).getComponent().getClassName());
        // A number passed with user/login becomes the request code: 7 in, requestCode 7 on the
        // started-for-result intent.
        assertEquals(7, shadowOf(caller).getNextStartedActivityForResult().requestCode);

        // A UserInfoModel without data is refused: the test checks the latest toast text and that
        // no screen opened. The stored user's info is accepted.
        LFBus.callData(caller, "landlord/to_ld_entrust", new UserInfoModel());
        assertEquals("User 信息不正确", ShadowToast.getTextOfLatestToast());
        assertNull(driver.nextStartedActivity());
        assertEquals("com.solradex.landlord.business.mine.LdEntrustPublishActivity",
                opened(caller, "landlord/to_ld_entrust", LFUserInfoOps.getUserInfo()).getComponent().getClassName());

        // user/user restarts the main activity and finishes the caller, so a fresh caller is
        // started for the next name.
        assertEquals(MainApplication.getMainActivityClass().getName(), opened(caller, "user/user").getComponent().getClassName());
        assertTrue(caller.isFinishing());
        caller = home();
        assertEquals(MainApplication.getMainActivityClass().getName(), opened(caller, "user/logout").getComponent().getClassName());
        assertTrue(caller.isFinishing());
        // user/logout restarts the main screen and also clears the login.
        assertFalse(LFUserInfoOps.isUserLogin());
    }

    private Activity home() {
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), MainApplication.getMainActivityClass()));
    }

    /** The screen the bus opens for the name. */
    private Intent opened(Activity caller, String name, Object... data) {
        // The varargs array is passed as the data, so a name given no data receives an empty
        // array, not null.
        LFBus.callData(caller, name, data);
        return driver.nextStartedActivity();
    }
}
