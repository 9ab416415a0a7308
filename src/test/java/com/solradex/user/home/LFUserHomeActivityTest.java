/*
 * Starts the home screen and checks what it does besides its tabs: the update dialog driven by the
 * stub server's release, and the tab and dialog chosen by the ACTION_KEY of an intent delivered
 * with newIntent.
 */
package com.solradex.user.home;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.config.LFAppConfig;
import com.solradex.business.components.upgrade.LFUpgrader;
import com.solradex.ua.AppDriver;
import com.solradex.ua.BuildConfig;
import com.solradex.user.R;
import com.solradex.user.business.home.LFHomeFragment;
import com.solradex.user.business.mine.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home screen starts besides its tabs, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class LFUserHomeActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    private LFUserHomeActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        return (LFUserHomeActivity) driver.start(new Intent(app, LFUserHomeActivity.class));
    }

    @Test
    public void olderVersionIsOfferedTheServersRelease() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is set to 3.16.0 before the app config and the upgrader read it,
        // so the server's 3.17.2 counts as newer. Clearing the skipped version keeps an earlier
        // choice from hiding the dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.16.0";
        LFAppConfig.initAppEssential(app, BuildConfig.BUILD_TYPE);
        LFUpgrader.getIns().init();
        LFGlobalCache.getIns().setAvoidUpdateVersion(null);
        FragmentManager fragments = openHome().getSupportFragmentManager();
        driver.waitForText("V 3.17.2 悟空升级");
        assertNotNull("the update dialog", fragments.findFragmentByTag("UPDATE"));

        // The negative button dismisses the dialog and records 3.17.2 as the version to skip.
        driver.tap(AppDriver.find(R.id.app_update_negative_btn));
        assertNull(fragments.findFragmentByTag("UPDATE"));
        assertEquals("not offered again in this session", "3.17.2", LFGlobalCache.getIns().getAvoidUpdateVersion());
    }

    @Test
    public void invalidTokenGoesHomeAndOffersLoginAgain() {
        FragmentManager fragments = openHome().getSupportFragmentManager();
        // ACTION_KEY 4 selects the mine tab on the running home.
        driver.newIntent(new Intent().putExtra("ACTION_KEY", 4));
        assertTrue(fragments.findFragmentByTag("tab_mine_tag") instanceof MineFragment);
        assertTrue(fragments.findFragmentByTag("tab_mine_tag").isVisible());

        // ACTION_KEY 5 with a message returns to the home tab and shows the message; its relogin
        // button starts the login screen.
        driver.newIntent(new Intent().putExtra("ACTION_KEY", 5).putExtra("MSG_KEY", "登录已失效"));
        assertTrue(fragments.findFragmentByTag("tab_user_tag") instanceof LFHomeFragment);
        assertTrue(fragments.findFragmentByTag("tab_user_tag").isVisible());
        assertNotNull(AppDriver.findText("登录已失效"));
        driver.tapText("重新登录");
        assertEquals("com.solradex.user.business.mine.login.LoginActivity", driver.nextStartedActivity().getComponent().getClassName());
    }
}
