/*
 * Tests addresses with the wkzf scheme that open the app, and how the home screen handles
 * ACTION_KEY. link resolves an ACTION_VIEW browsable intent through AppDriver.resolved, so the
 * test starts the activity that the manifest's filters pick, just as the system would. The
 * transfer activity only forwards: when the home already runs, its started intent is handed to the
 * home with newIntent, and the home may start a further screen. The query parameter t chooses the
 * target screen, and the other parameters carry its ids or filter.
 */
package com.solradex.user.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import com.solradex.map.HouseMapActivity;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.ua.AppDriver;
import com.solradex.ua.LFUserSplashActivity;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Links into the app (wkzf://external_call/...), which the system hands to LFUserTransferActivity
 * by its intent filter, and what the home screen does with the screens they and the app's own
 * callers name (ACTION_KEY).
 */
@RunWith(RobolectricTestRunner.class)
public class LFUserTransferActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * The intent the system starts for a link tapped in another app.
     */
    private static Intent link(String uri) {
        // The BROWSABLE category matches what an address tapped in another app carries, so only
        // filters that accept such links match.
        return AppDriver.resolved(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void linkBeforeTheAppRunsGoesThroughTheSplashToTheHouse() {
        AppDriver.startedBefore();
        // With no home screen running, the transfer finishes and the chain goes through the splash
        // screen and the home to the detail of house 20001.
        Activity transfer = driver.start(link("wkzf://external_call/parameter?t=101&houseId=20001"));
        assertTrue(transfer.isFinishing());
        assertEquals(LFUserSplashActivity.class, driver.follow().getClass());
        assertEquals(LFUserHomeActivity.class, driver.follow().getClass());
        Activity detail = driver.follow();
        assertEquals(HouseDetailActivity.class, detail.getClass());
        driver.waitForText("中层/18层");
    }

    @Test
    public void linkWhileTheAppRunsOpensTheDiscoveryColumnAndUnknownTypesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = driver.start(new Intent(app, LFUserHomeActivity.class));
        FragmentManager fragments = ((LFUserHomeActivity) home).getSupportFragmentManager();

        // t=99 names no known screen: the forwarded intent starts nothing on the home and leaves
        // the home tab shown.
        driver.start(link("wkzf://external_call/parameter?t=99"));
        driver.newIntent(home, driver.nextStartedActivity());
        assertNull("an unknown type opens nothing", driver.nextStartedActivity());
        assertTrue(fragments.findFragmentByTag("tab_user_tag").isVisible());

        // t=1 makes the home start an intent with ACTION_KEY 3 and a column name; delivered to the
        // home in turn, it shows the discovery tab.
        driver.start(link("wkzf://external_call/parameter?t=1"));
        driver.newIntent(home, driver.nextStartedActivity());
        Intent column = driver.nextStartedActivity();
        assertEquals(3, column.getIntExtra("ACTION_KEY", 0));
        assertEquals("图说", column.getStringExtra("columnName"));
        driver.newIntent(home, column);
        assertTrue(fragments.findFragmentByTag("tab_discovery_tag").isVisible());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void linkToAListOpensItUnderTheLinksFilter() {
        // The method's Config replaces the class default with a 2000 dp tall screen.
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFUserHomeActivity.class));
        // t=100 opens the owned-house list filtered by cd, areaId and totalPrice, where 0,500
        // bounds the total price.
        driver.start(link("wkzf://external_call/parameter?t=100&cd=43&areaId=4301&totalPrice=0,500"));
        driver.newIntent(home, driver.nextStartedActivity());
        Activity list = driver.follow();
        assertEquals(OwnedHouseListActivity.class, list.getClass());
        // Waiting for one matching house makes sure the list has loaded before the test looks for
        // houses the filter excludes.
        driver.waitUntilShown(list, "田林十二村");
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        // Only the houses of 徐汇 up to 500万.
        assertFalse(texts.toString(), texts.contains("宛平南路88弄") || texts.contains("孙桥苑"));
    }

    @Test
    public void homeOpensTheMapsAndSignsOutWhenTold() {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = driver.start(new Intent(app, LFUserHomeActivity.class));
        FragmentManager fragments = ((LFUserHomeActivity) home).getSupportFragmentManager();

        // ACTION_KEY 17 and 18 each start the house map; 19 shows a toast and starts nothing.
        for (int key : new int[]{17, 18}) {
            driver.newIntent(new Intent().putExtra("ACTION_KEY", key));
            assertEquals(HouseMapActivity.class.getName(), driver.nextStartedActivity().getComponent().getClassName());
        }
        driver.newIntent(new Intent().putExtra("ACTION_KEY", 19));
        assertEquals("暂不支持租房业务", ShadowToast.getTextOfLatestToast());
        assertNull(driver.nextStartedActivity());

        // The guest is signed in and the mine tab is shown first, so ACTION_KEY 6 has a session to
        // end and a tab to leave.
        AppDriver.signIn(1001, "13800000001");
        driver.tap(home.findViewById(R.id.tab_mine));
        driver.newIntent(new Intent().putExtra("ACTION_KEY", 6).putExtra("MSG_KEY", "账号已在后台下线"));
        // After ACTION_KEY 6, the guest is signed out, the home tab is back, and the message stays
        // until its button is tapped.
        assertFalse(LFUserInfoOps.isUserLogin());
        assertTrue(fragments.findFragmentByTag("tab_user_tag").isVisible());
        driver.tapText("知道了");
        assertNull(AppDriver.findText("账号已在后台下线"));
    }
}
