/*
 * Drives 修改意向 from the help-find screen that the home's price chip opens. Each step is its own
 * activity started from an intent, and the test hands each finished step's result code and intent
 * back to its caller with receiveResult. A step must therefore be finishing before its result is
 * read, and results go back in order: price to the intention, then the intention to help-find. The
 * first test changes the price and checks that help-find shows other houses. The second confirms
 * the town unchanged and checks that the ticked feature survives.
 */
package com.solradex.user.business.interest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * 修改意向 of help-find: the saved intention with its town, a new price range sent to stubs/server,
 * and help-find showing the houses that match it now.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LFInterestActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void changedPriceIsSavedAndMatchesOtherHouses() {
        // A guest of this test alone: his intention changes on the server for the rest of the run.
        AppDriver.signIn(1006, "13800000006");
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        // Tapping the home's 400-600万 chip opens help-find for the guest's saved intention.
        Activity helpFind = driver.start(driver.tapToOpen("400-600万"));
        driver.waitForText("田林新苑");
        Intent edit = driver.tapToOpen("修改意向");
        Activity interest = driver.start(edit);
        assertEquals(LFInterestActivity.class, interest.getClass());
        // The saved price, room count and town load after start, so the check is retried until all
        // three are shown.
        driver.eventually(() -> assertTrue(AppDriver.texts(interest.getWindow().getDecorView())
                .containsAll(Arrays.asList("400-600万", "二室", "田林"))));

        Intent price = driver.tapToOpen("400-600万");
        Activity prices = driver.start(price);
        driver.tapText("300-500万");
        driver.tap(prices.findViewById(R.id.next));
        // Waiting for isFinishing means the price step has set its result before that result is
        // read.
        driver.waitUntil("the price chosen", prices::isFinishing);
        // The result has to come back under the same intent that started the step, so the
        // intention screen can match it to its request.
        shadowOf(interest).receiveResult(price, shadowOf(prices).getResultCode(), shadowOf(prices).getResultIntent());
        // The intention's own: the price list, closed but not yet gone, offers 300-500万 too.
        driver.waitForText(interest, "300-500万");
        // Submitting sends the new range to stubs/server; the screen finishes once it is saved.
        driver.tap(interest.findViewById(R.id.submit));
        driver.waitUntil("the intention saved", interest::isFinishing);

        // Help-find gets the intention's result and reloads, so its houses follow the new range.
        shadowOf(helpFind).receiveResult(edit, shadowOf(interest).getResultCode(), shadowOf(interest).getResultIntent());
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(helpFind.getWindow().getDecorView());
            // The texts are the failure message, so a failure shows what the screen held.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("300-500万", "田林十二村")));
            // 田林新苑 matched only the old range and must be gone.
            assertFalse(texts.contains("田林新苑"));
        });
    }

    /**
     * Guest 1001 ticks a feature, then opens his town step and confirms it unchanged: the saved
     * town and the ticked feature both stay.
     */
    @Test
    public void confirmedTownStepKeepsTheTownAndTheTickedFeature() {
        // Guest 1001's town is 田林; only the feature changes here, and it is never submitted.
        AppDriver.signIn(1001, "13800000001");
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        driver.start(driver.tapToOpen("400-600万"));
        driver.waitForText("田林新苑");
        Activity interest = driver.start(driver.tapToOpen("修改意向"));
        driver.waitUntilShown(interest, "田林");
        driver.tapText("近学校");
        driver.eventually(() -> assertTrue(featureTicked(interest, "近学校")));

        Intent town = driver.tapToOpen("修改");
        Activity towns = driver.start(town);
        // The town step is confirmed without any change.
        driver.tap(towns.findViewById(R.id.next));
        driver.waitUntil("the town confirmed", towns::isFinishing);
        shadowOf(interest).receiveResult(town, shadowOf(towns).getResultCode(), shadowOf(towns).getResultIntent());
        driver.waitUntilShown(interest, "田林");
        driver.eventually(() -> assertTrue(featureTicked(interest, "近学校")));
    }

    /**
     * Returns false when no view shows the feature, and otherwise whether its cell is selected,
     * which is how a ticked feature is shown.
     */
    private static boolean featureTicked(Activity activity, String feature) {
        View cell = AppDriver.findText(activity.getWindow().getDecorView(), feature);
        return cell != null && cell.isSelected();
    }
}
