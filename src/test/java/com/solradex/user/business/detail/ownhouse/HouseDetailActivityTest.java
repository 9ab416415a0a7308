/*
 * Signs a guest in, opens a second-hand house from the home tab, and reads every text in the
 * detail's view tree once the floor line has shown. The same text list serves both the content
 * check and the order check of the similar houses.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;

import com.solradex.ua.AppDriver;
import com.solradex.user.home.LFUserHomeActivity;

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
 * A second-hand house opened from the home tab's list shows its detail from stubs/server. The
 * screen is tall so that the whole detail is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HouseDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void houseRowOfTheHomeTabOpensItsDetail() {
        AppDriver.startedBefore();
        // signIn is static and runs before launchApp, so the app starts with the guest already
        // signed in.
        AppDriver.signIn(1001, "13800000001");
        driver.launchApp();
        assertEquals(LFUserHomeActivity.class, driver.follow().getClass());
        Activity detail = driver.start(driver.tapToOpen("宛平南路88弄"));
        assertEquals(HouseDetailActivity.class, detail.getClass());
        driver.waitForText("中层/18层");
        List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
        // The house, its estate and the first agent serving it.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("560 万", "2室1厅", "72㎡", "精装", "南北",
                "南北通透，满两年，近徐家汇地铁站", "9号线 徐家汇站", "1996竣工", "1260户", "王磊")));
        // Similar houses: the city's other two-bedroom houses, nearest in price first.
        int first = texts.indexOf("田林新苑");
        // first >= 0 is needed because indexOf returns -1 for a missing text. That -1 would
        // compare smaller than any index and let the order check pass.
        assertTrue(texts.toString(), first >= 0 && first < texts.indexOf("孙桥苑") && texts.indexOf("孙桥苑") < texts.indexOf("田林十二村"));
        // This house lies outside the set the similar list draws from. Its absence shows the list
        // is filtered and does not simply include every house.
        assertFalse(texts.contains("望京西园三区"));
    }
}
