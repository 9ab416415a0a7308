/*
 * Launches the app and has the home screen start a plate's price detail from a hand-built
 * PriceDetailArg. It checks the plate's header and estate row, then taps the estate and checks the
 * estate's own page. driver.follow is called twice: first for the home screen used as host, then
 * for the page it started.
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A plate's new-house price page lists its estates from stubs/server; an estate opens its own
 * price page with its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewPlotPriceDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void plateListsItsNewHousesAndOneOpensItsPrice() {
        AppDriver.startedBefore();
        driver.launchApp();
        // The four setters fill the argument the page is started with; the name reappears in the
        // header as 浦东 - 前滩.
        PriceDetailArg plate = new PriceDetailArg();
        plate.setBizType(1);
        plate.setPageId(430203);
        plate.setPageLevel(1);
        plate.setPageName("前滩");
        HousePriceDetailActivity.onCreatePage(driver.follow(), plate);
        Activity prices = driver.follow();
        // Not waitForText: the home screen behind shows that new house too.
        driver.waitUntilShown(prices, "2024-03-16");
        List<String> texts = AppDriver.texts(prices.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("浦东 - 前滩", "98000 元/㎡", "1 个", "当前各小区参考价格", "小区",
                "开盘时间", "前滩雅苑", "98000")));

        // tapToOpen returns the intent the estate row started, and start brings that page up.
        Activity estate = driver.start(driver.tapToOpen("前滩雅苑"));
        assertEquals(NewPlotPriceDetailActivity.class, estate.getClass());
        driver.waitUntilShown(estate, "认购当日签约享总价98折优惠");
        texts = AppDriver.texts(estate.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("浦东 前滩", "前滩雅苑", "98000 元/㎡", "70年", "1200户",
                "浦东新区东育路588号", "前滩置业")));
    }
}
