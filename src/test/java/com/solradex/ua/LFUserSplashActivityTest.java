/*
 * Checks the first and later starts of the launcher activity against stubs/server through the
 * AppDriver rule. Each test first sets the stored state (consent given or not, or a former start),
 * then launches the app, taps, and follows the activities it starts. Together they cover consent
 * and its refusal, the guide's paging and page reuse, leaving the splash early, the two boot ads
 * and a failed time sync.
 */
package com.solradex.ua;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.solradex.business.city.LFCity;
import com.solradex.h5.base.H5Activity;
import com.solradex.h5.business.model.Param;
import com.solradex.ua.business.PrivacyPolicyManager;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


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
public class LFUserSplashActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void firstStartGoesThroughConsentSplashAndGuideToHome() {
        // Consent is cleared before launch, so the splash shows its dialog and holds everything
        // else back.
        AppDriver.setConsent(false);
        driver.launchApp();
        driver.run(1000);
        assertNull("nothing starts before consent", driver.nextStartedActivity());

        View agree = AppDriver.find(R.id.tongyi_btn);
        assertNotNull("the consent dialog is shown", agree);
        driver.tap(agree);
        Activity guide = driver.follow();
        assertTrue(guide instanceof LFUserGuideActivity);
        // Agreeing both stores the consent and lets the city list load, so city 1 is known by the
        // time the guide opens.
        assertTrue(PrivacyPolicyManager.getInstance().getAgree());
        assertNotNull("the city list of stubs/server", LFCity.getCityInfoById(1));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Three swipes from index 0 reach index 3, the last of four pages; the guide is marked as
        // shown only by the fourth swipe, past its end.
        for (int page = 0; page < 3; page++) {
            driver.swipe(pager);
        }
        assertEquals(3, pager.getCurrentItem());
        assertFalse(LFUserGuideActivity.hasShowGuide());
        driver.swipe(pager);
        assertTrue("the guide is not shown again for this version", LFUserGuideActivity.hasShowGuide());

        // Without a located city the guide opens the city screen: the user takes the city shown.
        Activity next = driver.follow();
        // With a located city the guide opens home at once; otherwise the city screen comes first,
        // and tapping the current city leads on to home.
        if (!(next instanceof LFUserHomeActivity)) {
            driver.tapText(LFCity.getNowCity().getCityName());
            next = driver.follow();
        }
        assertTrue(next instanceof LFUserHomeActivity);
    }

    @Test
    public void guidePageShowsItsPictureAgainWhenTurnedBackTo() {
        AppDriver.setConsent(true);
        driver.launchApp();
        Activity guide = driver.follow();
        assertTrue(guide instanceof LFUserGuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        // The first page is found by its title text and then by walking up to its
        // UserGuideItemView ancestor; the walk relies on the title lying inside one.
        View firstPage = AppDriver.findText(pager, guide.getString(R.string.user_guide_main_title_1));
        while (!(firstPage instanceof UserGuideItemView)) {
            firstPage = (View) firstPage.getParent();
        }
        ImageView picture = (ImageView) firstPage.findViewById(R.id.guide_img_bg);

        // On the last page the first one has left the pager.
        for (int page = 0; page < 3; page++) {
            driver.swipe(pager);
        }
        assertEquals(3, pager.getCurrentItem());
        assertNull(firstPage.getParent());
        pager.setCurrentItem(0);
        driver.run(500);

        // Turning back reattaches the very same view, so its picture has to be set again with a
        // bitmap that was not recycled while the page was away.
        assertEquals(pager, firstPage.getParent());
        assertTrue("the first page shows its picture", picture.getDrawable() instanceof BitmapDrawable);
        assertFalse(((BitmapDrawable) picture.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void leavingTheSplashDuringItsAnimationOpensNothing() {
        AppDriver.startedBefore();
        Application app = RuntimeEnvironment.getApplication();
        // The splash is built directly rather than through launchApp, so the test holds its
        // controller and can pause, stop and destroy it.
        ActivityController<LFUserSplashActivity> splash = Robolectric.buildActivity(LFUserSplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        driver.run(300);
        assertNull("the boot animation still runs", driver.nextStartedActivity());

        // Back is pressed during the animation, then the splash is fully torn down; the following
        // 2000 ms show that nothing scheduled by the animation opens a screen.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        driver.run(2000);
        assertNull("no screen opens once the splash is left", driver.nextStartedActivity());
    }

    @Test
    public void refusingConsentOffersBackOrExit() {
        AppDriver.setConsent(false);
        Activity splash = driver.launchApp();
        // Refusing replaces the consent dialog with a choice; back brings consent again, and a
        // second refusal followed by exit finishes the splash with consent still not stored and
        // nothing started.
        driver.tap(AppDriver.find(R.id.butongyi_btn));
        assertNull(AppDriver.find(R.id.tongyi_btn));

        driver.tapText("返回");
        assertNotNull("back asks for consent again", AppDriver.find(R.id.tongyi_btn));

        driver.tap(AppDriver.find(R.id.butongyi_btn));
        driver.tapText(splash.getString(R.string.exit));
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyPolicyManager.getInstance().getAgree());
        assertNull(driver.nextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightToHome() {
        AppDriver.startedBefore();
        driver.launchApp();
        // A former start skips both the consent dialog and the guide, so the first activity
        // followed is home.
        assertNull("no consent asked again", AppDriver.find(R.id.tongyi_btn));
        assertTrue(driver.follow() instanceof LFUserHomeActivity);
    }

    @Test
    public void bootAdOfTheCityCountsDownThenHomeOpens() {
        AppDriver.startedBeforeIn(45);
        driver.launchApp();
        // The ad is still shown at the countdown's last second; follow then reaches home once the
        // countdown ends.
        driver.waitForText("1秒");
        assertNotNull("the ad of 杭州 is shown", AppDriver.find(R.id.boot_ad_img));
        assertNull("the ad stays while it counts down", driver.nextStartedActivity());
        assertTrue(driver.follow() instanceof LFUserHomeActivity);
    }

    @Test
    public void bootAdWithSkipOpensItsLinkAndWaitsForTheSkip() {
        AppDriver.startedBeforeIn(46);
        Activity splash = driver.launchApp();
        View skip = driver.waitForText("跳过");
        // Three seconds with nothing started show that this ad does not move on by time.
        driver.run(3000);
        assertNull("the ad waits for the skip", driver.nextStartedActivity());

        // tapToOpen returns the intent the tap starts: the web screen, with the ad's link in its
        // Param.
        Intent link = driver.tapToOpen(AppDriver.find(R.id.boot_ad_img));
        assertEquals(H5Activity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://hybrid.appsvc.example/activity/boot-46.html",
                link.<Param>getParcelableExtra(Param.KEY).getUrl());
        driver.tap(skip);
        assertEquals(LFUserHomeActivity.class.getName(), driver.nextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timeSyncFailureOffersSettingsOrExit() {
        AppDriver.setConsent(true);
        // The rule brings stubs/server up again for the next test.
        StubBackend.stop();
        Activity splash = driver.launchApp();
        // The failed sync shows the network message and stops the flow; 500 ms more show that
        // neither the guide nor home starts.
        driver.waitForText(splash.getString(R.string.network_is_not_ok));
        driver.run(500);
        assertNull("neither guide nor home opens", driver.nextStartedActivity());

        // The settings choice starts the system settings and closes the splash.
        driver.tapText(splash.getString(R.string.check_network));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        assertTrue(splash.isFinishing());
    }
}
