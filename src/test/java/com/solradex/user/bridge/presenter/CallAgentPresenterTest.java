/*
 * Checks the call button on an agent's card. After a former start the app reaches home, and the
 * agent's name opens the card. Once the comments load, the phone button shows a confirmation with
 * the number, and its dial button starts the dialler.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Intent;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 电话咨询 on an agent's card: the number stubs/server gives for him is confirmed and dialled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CallAgentPresenterTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void cardDialsTheAgentsNumber() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity card = driver.start(driver.tapToOpen("王磊"));
        driver.waitForText("全部评价");
        driver.tap(card.findViewById(R.id.btn_agent_detail_phone));
        driver.waitForText("13900002001");
        driver.tap(driver.waitForText("拨打"));

        Intent dial;
        // Started intents queue up over the whole walk, the card's among them, so they are drained
        // until the first ACTION_DIAL.
        do {
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction()));
        assertEquals("tel:13900002001", dial.getDataString());
    }
}
