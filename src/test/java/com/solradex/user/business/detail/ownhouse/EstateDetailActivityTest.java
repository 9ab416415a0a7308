/*
 * Opens a second-hand house from the home tab, then taps its household count to reach the estate
 * detail and checks what that detail shows. The texts are read only after the oldest comment has
 * appeared, so the estate data, the agent and all comments are bound when the list is taken.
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
import static org.junit.Assert.assertTrue;

/**
 * The estate row of a second-hand house's detail opens the estate's detail from stubs/server:
 * its data, the agent serving it and its comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class EstateDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void estateRowOfAHouseDetailOpensTheEstate() {
        AppDriver.startedBefore();
        driver.launchApp();
        assertEquals(LFUserHomeActivity.class, driver.follow().getClass());
        assertEquals(HouseDetailActivity.class, driver.start(driver.tapToOpen("宛平南路88弄")).getClass());
        driver.waitForText("1260户");
        driver.tapText("1260户");

        // follow returns the activity started by the tap on the household count, and that activity
        // must be the estate detail.
        Activity estate = driver.follow();
        assertEquals(EstateDetailActivity.class, estate.getClass());
        driver.waitForText("小区安静，物业负责，买菜方便");
        List<String> texts = AppDriver.texts(estate.getWindow().getDecorView());
        // The estate's data, the lines and schools and first agent of its houses on sale.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("徐汇 徐家汇", "70年产权", "1260户", "徐汇住宅建设公司",
                "1.8元/㎡·月", "9号线 徐家汇站", "徐汇区第一中心小学", "王磊", "星辰地产 徐汇店", "同小区在售 1 套")));
        // Its comments, newest first, with the writers' phones masked.
        int newest = texts.indexOf("楼龄偏老，停车位紧张");
        // Each comment's masked writer phone comes before its text in the view tree. So the newest
        // text lies between the first writer and the second, and the second writer comes before
        // the older text.
        assertTrue(texts.toString(), newest > texts.indexOf("138****0003")
                && newest < texts.indexOf("138****0002") && texts.indexOf("138****0002") < texts.indexOf("小区安静，物业负责，买菜方便"));
    }
}
