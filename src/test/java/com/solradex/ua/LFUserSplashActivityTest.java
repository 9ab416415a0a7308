package com.solradex.ua;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solradex.base.util.preference.LFSaver;
import com.solradex.business.city.LFCity;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ua.business.PrivacyPolicyManager;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowView;

import server.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app from its launcher activity, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LFUserSplashActivityTest {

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

    private static void setAgreed(boolean agreed) {
        PrivacyPolicyManager.init(RuntimeEnvironment.getApplication());
        PrivacyPolicyManager.getInstance().setAgree(agreed);
    }

    @Test
    public void firstStartGoesThroughConsentSplashAndGuideToHome() throws Exception {
        setAgreed(false);
        driver.launchApp();
        View agree = AppDriver.find(R.id.tongyi_btn);
        assertNotNull("the consent dialog is shown", agree);
        assertNull("nothing starts before consent", driver.waitForStartedActivity(1000));

        agree.performClick();
        Activity guide = driver.follow(20000);
        assertTrue(guide instanceof LFUserGuideActivity);
        assertTrue(PrivacyPolicyManager.getInstance().getAgree());
        assertNotNull("the city list of stubs/server", LFCity.getCityInfoById(1));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            driver.swipe(pager);
        }
        assertEquals(3, pager.getCurrentItem());
        assertFalse(LFUserGuideActivity.hasShowGuide());
        driver.swipe(pager);
        assertTrue("the guide is not shown again for this version", LFUserGuideActivity.hasShowGuide());

        Activity next = driver.follow(5000);
        if (!(next instanceof LFUserHomeActivity)) {
            // Without a located city the guide opens the city screen: the user takes the city shown.
            assertTrue(AppDriver.clickListRow(next.getWindow().getDecorView(), LFCity.getNowCity().getCityName()));
            next = driver.follow(5000);
        }
        assertTrue(next instanceof LFUserHomeActivity);
    }

    @Test
    public void refusingConsentOffersBackOrExit() throws Exception {
        setAgreed(false);
        Activity splash = driver.launchApp();
        AppDriver.find(R.id.butongyi_btn).performClick();
        driver.run(700);
        assertNull(AppDriver.find(R.id.tongyi_btn));

        AppDriver.findText("返回").performClick();
        driver.run(700);
        assertNotNull("back asks for consent again", AppDriver.find(R.id.tongyi_btn));

        AppDriver.find(R.id.butongyi_btn).performClick();
        driver.run(700);
        AppDriver.findText(RuntimeEnvironment.getApplication().getString(R.string.exit)).performClick();
        driver.run(200);
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyPolicyManager.getInstance().getAgree());
        assertNull(driver.waitForStartedActivity(200));
    }

    @Test
    public void laterStartGoesStraightToHome() throws Exception {
        setAgreed(true);
        LFSaver.getLocal().commitBoolean("user_guide_page_has_show" + LFAppConfigOps.getVersionName(), true);
        driver.launchApp();
        assertNull("no consent asked again", AppDriver.find(R.id.tongyi_btn));

        Activity next = driver.follow(20000);
        assertTrue(next instanceof LFUserHomeActivity);
    }

    @Test
    public void timeSyncFailureOffersSettingsOrExit() throws Exception {
        setAgreed(true);
        StubBackend.stop();
        try {
            Activity splash = driver.launchApp();
            driver.run(3000);
            Application app = RuntimeEnvironment.getApplication();
            assertNotNull(AppDriver.findText(app.getString(R.string.network_is_not_ok)));
            assertNull("neither guide nor home opens", driver.waitForStartedActivity(500));

            AppDriver.findText(app.getString(R.string.check_network)).performClick();
            driver.run(200);
            Intent settings = shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
            assertTrue(splash.isFinishing());
        } finally {
            StubBackend.start();
        }
    }
}
