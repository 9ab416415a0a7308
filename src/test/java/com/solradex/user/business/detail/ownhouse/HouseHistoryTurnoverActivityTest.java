/*
 * Opens a second-hand house's detail, follows its past-deals row and compares the deals screen
 * text by text. The oldest deal's text is awaited first, so the list is complete when it is read.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The past deals row of a second-hand house's detail counts its estate's deals and opens them,
 * the latest first, from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HouseHistoryTurnoverActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void pastDealsOfTheHousesEstate() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity detail = driver.start(driver.tapToOpen("宛平南路88弄"));
        // The count of three on the row matches the three deals the list shows below.
        driver.waitForText("历史成交 3 套");

        Activity deals = driver.start(driver.tapToOpen(detail.findViewById(R.id.view_load_more_history_house)));
        assertEquals(HouseHistoryTurnoverActivity.class, deals.getClass());
        driver.waitForText("2024-01-12");
        // The list is compared in full, so any extra or missing text fails. Each price per square
        // metre is the total over the area; for example, 5600000 / 72 = 77777.8, shown as 77778.
        assertEquals(Arrays.asList("宛平南路88弄历史成交",
                "2024-05-06", "宛平南路88弄", "72㎡   77778元/㎡", "560", "万",
                "2024-03-08", "宛平南路88弄", "65㎡   76462元/㎡", "497", "万",
                "2024-01-12", "宛平南路88弄", "70㎡   75000元/㎡", "525", "万", "没有更多了"),
                AppDriver.texts(deals.getWindow().getDecorView()));
    }
}
