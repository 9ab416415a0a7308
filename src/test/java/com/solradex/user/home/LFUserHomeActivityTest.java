package com.solradex.user.home;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.config.LFAppConfig;
import com.solradex.business.components.upgrade.LFUpgrader;
import com.solradex.ua.AppDriver;
import com.solradex.ua.BuildConfig;
import com.solradex.user.R;
import com.solradex.user.business.home.LFHomeFragment;
import com.solradex.user.business.mine.MineFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowView;

import server.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home screen starts besides its tabs, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LFUserHomeActivityTest {

    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    @After
    public void restoreViewAnimations() {
        // AppDriver switched to real view animations; later tests in this JVM get Robolectric's again.
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void olderVersionIsOfferedTheServersRelease() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.16.0";
        LFAppConfig.initAppEssential(app, BuildConfig.BUILD_TYPE);
        LFUpgrader.getIns().init();
        LFUserHomeActivity home = Robolectric.buildActivity(LFUserHomeActivity.class).setup().get();
        driver.run(2000);
        assertNotNull("the update dialog", home.getSupportFragmentManager().findFragmentByTag("UPDATE"));
        assertNotNull(AppDriver.findText("V 3.17.2 悟空升级"));

        AppDriver.find(R.id.app_update_negative_btn).performClick();
        driver.run(300);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("UPDATE"));
        assertEquals("not offered again in this session", "3.17.2", LFGlobalCache.getIns().getAvoidUpdateVersion());
    }

    @Test
    public void invalidTokenGoesHomeAndOffersLoginAgain() throws Exception {
        ActivityController<LFUserHomeActivity> controller = Robolectric.buildActivity(LFUserHomeActivity.class).setup();
        LFUserHomeActivity home = controller.get();
        controller.newIntent(new Intent().putExtra("ACTION_KEY", 4));
        driver.run(500);
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag("tab_mine_tag");
        assertTrue(mine instanceof MineFragment && mine.isVisible());

        controller.newIntent(new Intent().putExtra("ACTION_KEY", 5).putExtra("MSG_KEY", "登录已失效"));
        driver.run(500);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab_user_tag") instanceof LFHomeFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab_user_tag").isVisible());
        assertNotNull(AppDriver.findText("登录已失效"));
        AppDriver.findText("重新登录").performClick();
        driver.run(300);
        assertEquals("com.solradex.user.business.mine.login.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
