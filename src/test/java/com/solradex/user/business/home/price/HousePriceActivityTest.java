/*
 * Launches the app, has the home screen start the price overview, and checks the city block and
 * the district and new-house blocks, then opens one district's detail. The checks use
 * Collections.indexOfSubList, so each block must appear as one unbroken run of texts in exactly
 * that order.
 */
package com.solradex.user.business.home.price;

import android.app.Activity;

import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The price overview, started as its host starts it: the city's prices and numbers on sale, its
 * districts' second-hand and new-house prices computed by stubs/server from the seed's deals and
 * houses; a district opens its price page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HousePriceActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void overviewShowsTheCityWithItsDistricts() {
        AppDriver.startedBefore();
        driver.launchApp();
        HousePriceActivity.create(driver.follow(), 1);
        Activity prices = driver.follow();
        assertEquals(HousePriceActivity.class, prices.getClass());
        // Waiting for 徐汇's rise first means the district rows are on screen before the snapshot is
        // taken.
        driver.waitUntilShown(prices, "+5.18%");
        // Not waitForText: the home screen behind shows a new house of 115000 too.
        driver.waitUntilShown(prices, "115000");
        // The snapshot is taken once. The city run must start at index 0, so it is the first text
        // on the page.
        List<String> texts = AppDriver.texts(prices.getWindow().getDecorView());
        // Second-hand: the last month's unit price of the deals, the houses on sale; new houses:
        // the lowest price and the number on sale; the districts dearest first.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("上海二手房", "81486", "元/㎡", "最新均价", "8", "套",
                "在售房源", "上海新房", "38000", "元/㎡", "最低均价", "3", "个")) == 0);
        // An index above 0 puts the district run after the city block. The prices 92000, 88810 and
        // 71875 show the dearest-first rule, and each new-house row gives the district, its count,
        // then its price.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("静安", "92000", "+2.22%", "浦东", "88810", "+26.87%",
                "徐汇", "71875", "+5.18%", "新房", "热门城区", "更多", "区域", "楼盘数", "按参考均价", "徐汇", "1", "115000", "浦东", "2", "68000")) > 0);

        // Tapping 徐汇's price opens that district's detail page.
        Activity district = driver.start(driver.tapToOpen("71875"));
        assertEquals(HousePriceDetailActivity.class, district.getClass());
        // The district's own: the home screen behind it shows 徐家汇 too.
        driver.waitForText(district, "徐家汇");
        texts = AppDriver.texts(district.getWindow().getDecorView());
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("徐汇", "71875 元/㎡", "参考均价", "+5.18%")) > 0);
        // The district page lists its plates with the same prices and rises that the plate price
        // list shows for them.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("徐家汇", "77778", "+1.72%", "田林", "67045", "-1.88%")) > 0);
    }
}
