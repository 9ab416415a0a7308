package com.solradex.user.business.mine;

import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solradex.base.model.UserInfo;
import com.solradex.user.R;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import server.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab of the home screen, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    /** The user is a process-wide singleton: each test starts signed out and leaves none signed in. */
    @Before
    @After
    public void signOut() {
        UserInfo.getIns().resetUserInfo();
    }

    /** Opens the home screen and taps its mine tab. */
    private LFUserHomeActivity openMineTab() throws InterruptedException {
        LFUserHomeActivity home = Robolectric.buildActivity(LFUserHomeActivity.class).setup().get();
        run(300);
        home.findViewById(R.id.tab_mine).performClick();
        // Taps closer than 500 ms are dropped as double clicks (Avoid2Click).
        run(600);
        return home;
    }

    private static void run(long realMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static String text(LFUserHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutOffersLogin() throws Exception {
        LFUserHomeActivity home = openMineTab();
        assertEquals("点击登录", text(home, R.id.txt_mine_name));

        home.findViewById(R.id.id_mine_header_root).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the header opens the login", login);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(REQUEST_CODE.LOGIN_FROM_MINE_FRAG.CODE, login.requestCode);
    }

    @Test
    public void savedUserSeesTheCountsOfTheServer() throws Exception {
        JsonNode guest = null;
        for (JsonNode g : new ObjectMapper().readTree(new File("stubs/server/seed.json")).path("mineGuests")) {
            if (g.path("collects").size() > 0) {
                guest = g;
            }
        }
        UserInfo user = UserInfo.getIns();
        user.setUserId(guest.path("guestId").asLong());
        user.setUserPhoneNum(guest.path("phone").asText());
        user.setUserName(guest.path("name").asText());
        user.setUserSex(guest.path("sex").asInt());
        user.setLoginToken("token");
        user.onPersistent();

        LFUserHomeActivity home = openMineTab();
        String collects = String.valueOf(guest.path("collects").size());
        for (int i = 0; i < 100 && !collects.equals(text(home, R.id.txt_mine_collect)); i++) {
            run(100);
        }
        assertEquals(guest.path("name").asText(), text(home, R.id.txt_mine_name));
        assertEquals(collects, text(home, R.id.txt_mine_collect));
        assertEquals(String.valueOf(guest.path("seeHouseOrders").size()), text(home, R.id.txt_mine_record));
        assertEquals(String.valueOf(guest.path("browsed").size()), text(home, R.id.txt_mine_browse));
    }
}
