/*
 * Exercises the mine tab for a logged-out user and for signed-in guests, against stubs/server.
 * Each test opens the home screen on that tab through the driver, then either reads TextViews
 * through the text helper or follows the activity that a tap starts. The counts test reads the
 * same seed file the server serves, so its expected numbers follow the seed rather than being
 * written into the test. It puts the guest's name and sex into UserInfo and signs the guest in
 * before the tab opens. The entry tests check the seller center, the QR code page and the hotline
 * dial intent.
 */
package com.solradex.user.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solradex.base.model.UserInfo;
import com.solradex.h5.base.H5Activity;
import com.solradex.landlord.business.mine.LdMainActivity;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.constant.REQUEST_CODE;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab of the home screen, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Casts the view to TextView, so it throws if the id is missing from the layout or names
     * another widget type.
     */
    private static String text(Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutOffersLogin() {
        Activity home = driver.openHomeTab(R.id.tab_mine);
        assertEquals("点击登录", text(home, R.id.txt_mine_name));

        driver.tap(home.findViewById(R.id.id_mine_header_root));
        // The tap starts the login for a result, so the login is read from the for-result queue;
        // that queue returns null when nothing was started, hence the assertNotNull before it is
        // used.
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the header opens the login", login);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Pins the exact request code the mine tab uses when it asks for a login.
        assertEquals(REQUEST_CODE.LOGIN_FROM_MINE_FRAG.CODE, login.requestCode);
    }

    @Test
    public void savedUserSeesTheCountsOfTheServer() throws Exception {
        // The first seed guest with at least one collection is used, so the collect counter is
        // checked with a non-zero value.
        JsonNode guest = seedGuestWithCollects();
        UserInfo user = UserInfo.getIns();
        user.setUserName(guest.path("name").asText());
        user.setUserSex(guest.path("sex").asInt());
        AppDriver.signIn(guest.path("guestId").asLong(), guest.path("phone").asText());

        Activity home = driver.openHomeTab(R.id.tab_mine);
        // The counters are filled in from server replies, so these checks are retried through
        // eventually until they pass.
        driver.eventually(() -> {
            assertEquals(guest.path("name").asText(), text(home, R.id.txt_mine_name));
            // Each counter is the size of the matching JSON array; for example, four entries in
            // collects should show "4".
            assertEquals(String.valueOf(guest.path("collects").size()), text(home, R.id.txt_mine_collect));
            assertEquals(String.valueOf(guest.path("seeHouseOrders").size()), text(home, R.id.txt_mine_record));
            assertEquals(String.valueOf(guest.path("browsed").size()), text(home, R.id.txt_mine_browse));
        });
    }

    @Test
    public void sellerCenterOpensTheLandlordHome() {
        AppDriver.signIn(1001, "13800000001");
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("卖家中心");
        assertEquals(LdMainActivity.class, driver.follow().getClass());
    }

    @Test
    public void qrCodeOpensItsPage() {
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("我的二维码");
        Activity page = driver.follow();
        assertEquals(H5Activity.class, page.getClass());
        // The page title is found among all the texts of the window, wherever it sits in the
        // layout.
        assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains("我的二维码"));
    }

    @Test
    public void serviceHotlineDialsAfterConfirming() {
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("客服热线");
        driver.tapText("拨打");
        // The dial intent is read from the application's shadow rather than from the home
        // activity's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    private static JsonNode seedGuestWithCollects() throws Exception {
        // The seed is read by a path relative to the test run's working directory. path() gives a
        // missing node for an absent field, and a missing node has size 0, so guests without
        // collects are skipped.
        for (JsonNode guest : new ObjectMapper().readTree(new File("stubs/server/seed.json")).path("mineGuests")) {
            if (guest.path("collects").size() > 0) {
                return guest;
            }
        }
        // Fails the test, rather than returning null, when the seed has no guest with collections.
        throw new AssertionError("no guest with collects in the seed");
    }
}
