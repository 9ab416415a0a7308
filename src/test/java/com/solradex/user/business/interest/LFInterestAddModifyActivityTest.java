/*
 * Drives the add-intention wizard from the home screen end to end for one guest. It signs the
 * guest in, launches the app, taps the home screen's add-intention entry and steps the wizard
 * through price, rooms, area and feature choices. It then checks that the wizard finishes and that
 * LFWkHelpFindActivity is started next. Robolectric does not deliver activity results by itself,
 * so the wizard's result is handed back to the home activity by hand. The home row is then polled
 * until it shows the chosen values in order, with the agent row reordered.
 */
package com.solradex.user.business.interest;

import android.app.Activity;
import android.content.Intent;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.home.LFWkHelpFindActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 添加意向 of the home tab's intention row: a signed-in guest without an intention goes through
 * price, rooms, town and features; stubs/server keeps the intention and the home row shows it,
 * with the agents of that town first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LFInterestAddModifyActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void addedIntentionIsShownOnTheHomeTab() {
        // A guest of this test alone: the intention stays on the server for the rest of the run.
        AppDriver.signIn(1004, "13800000004");
        AppDriver.startedBefore();
        driver.launchApp();
        Activity home = driver.follow();
        // tapToOpen yields the Intent rather than starting it, and this same object is given to
        // receiveResult below so the result matches the request.
        Intent request = driver.tapToOpen(home.getString(R.string.home_intent_add));
        Activity wizard = driver.start(request);
        assertEquals(LFInterestAddModifyActivity.class, wizard.getClass());

        driver.tapText("300-500万");
        driver.tapText("下一步");
        driver.tapText("二室");
        driver.tapText("下一步");
        driver.tapText("浦东");
        // The wizard's plate, not the home screen's 陆家嘴 behind it.
        driver.waitForText(wizard, "陆家嘴");
        driver.tapText("陆家嘴");
        driver.tapText("下一步");
        driver.tapText("近学校");
        driver.tapText("确定");
        // The wizard closes itself after saving, so nextStartedActivity is only read once
        // isFinishing turns true.
        driver.waitUntil("the intention saved", wizard::isFinishing);
        assertEquals(LFWkHelpFindActivity.class.getName(), driver.nextStartedActivity().getComponent().getClassName());

        // Passes the wizard's own result code and data to the home activity, which is what makes
        // the home row load the new intention.
        shadowOf(home).receiveResult(request, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(home.findViewById(R.id.rl_home_fragment));
            // The price text marks where the intention's values start; subList then requires the
            // price, rooms and area to sit next to each other in that order.
            int price = texts.indexOf("300-500万");
            // The check that price is not -1 comes first, so a missing intention fails with the
            // full text list instead of an index exception from subList.
            assertTrue(texts.toString(), price >= 0);
            assertEquals(Arrays.asList("300-500万", "二室", "陆家嘴"), texts.subList(price, price + 3));
            // 陈静 serves 陆家嘴: first of the agent row now.
            assertEquals("陈静", texts.get(texts.indexOf(home.getString(R.string.home_find_all)) + 1));
        });
    }
}
