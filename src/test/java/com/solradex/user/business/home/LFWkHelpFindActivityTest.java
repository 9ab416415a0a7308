/*
 * Launches the app as guest 1005 through the splash and taps the home tab's intention row. It
 * checks that the help-find screen lists the intention's fields and a matching house, and leaves
 * out one priced below the range.
 */
package com.solradex.user.business.home;

import android.app.Activity;

import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab's intention row opens help-find: the guest's intention from stubs/server and the
 * houses on sale that match it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LFWkHelpFindActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void intentionRowShowsTheIntentionAndItsHouses() {
        // Signed in before launch, so the home tab shows this guest's intention, whose price range
        // is the text tapped below.
        AppDriver.signIn(1005, "13800000005");
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity helpFind = driver.start(driver.tapToOpen("400-600万"));
        assertEquals(LFWkHelpFindActivity.class, helpFind.getClass());
        // Inside the block, the absence check is reached only after the containsAll check passes,
        // so it cannot pass merely because nothing has loaded yet.
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(helpFind.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("田林", "400-600万", "二室", "地铁房",
                    "符合您意向的房源", "田林新苑")));
            // 398万, below the range.
            assertFalse(texts.contains("田林十二村"));
        });
    }
}
