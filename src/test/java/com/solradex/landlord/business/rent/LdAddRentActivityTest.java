/*
 * Opens the rent page from the home menu in a city set up with houses to let only. It taps the
 * bottom button and confirms, then checks that the next started activity is a dial intent carrying
 * the hotline number and its extension.
 */
package com.solradex.landlord.business.rent;

import android.app.Activity;
import android.content.Intent;

import com.solradex.landlord.R;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The landlord plugin's rent page, opened by 我要出租 of the home menu in a city with houses to let
 * only: its only action is the rent hotline, dialled after the landlord confirms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdAddRentActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void rentPageCallsTheHotlineOnConfirm() {
        // 成都 has houses to let only.
        AppDriver.startedBeforeIn(48);
        // launchApp then follow() lands on the activity the launcher started, so tapToOpen acts on
        // the home screen.
        driver.launchApp();
        driver.follow();
        Activity rent = driver.start(driver.tapToOpen("我要出租"));
        assertEquals(LdAddRentActivity.class, rent.getClass());
        driver.waitForText("出租 (成都)");
        driver.tap(rent.findViewById(R.id.button_to_add_rent_bottom));
        driver.tapText("拨打");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getSchemeSpecificPart drops the tel: scheme, leaving the number, the comma pause and the
        // extension digit.
        assertEquals("400-555-0123,1", dial.getData().getSchemeSpecificPart());
    }
}
