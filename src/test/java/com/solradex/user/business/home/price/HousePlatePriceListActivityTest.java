/*
 * Launches the app, lets the home screen start the plate price list, and checks the whole screen's
 * texts in order. It then re-sorts by tapping 涨幅 and opens one plate's detail. plates reduces the
 * screen's texts to the names in PLATES, keeping on-screen order, so the order before and after
 * sorting can be compared.
 */
package com.solradex.user.business.home.price;

import android.app.Activity;
import android.view.View;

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
 * The plates' price list, started as its host starts it: the city's plates with their prices,
 * rising most first, then falling most first once "涨幅" is tapped; a plate opens its price page
 * with its estates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HousePlatePriceListActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    private static final List<String> PLATES = Arrays.asList("陆家嘴", "静安寺", "徐家汇", "田林", "张江");

    @Test
    public void listShowsThePlatesSortsThemAndOpensOne() {
        AppDriver.startedBefore();
        driver.launchApp();
        // follow returns the home screen, which is passed as the host that starts the list; the
        // second follow then yields the list it started.
        HousePlatePriceListActivity.onCreatePage(driver.follow());
        Activity list = driver.follow();
        assertEquals(HousePlatePriceListActivity.class, list.getClass());
        View screen = list.getWindow().getDecorView();
        driver.waitForText(list, "张江");
        List<String> texts = AppDriver.texts(screen);
        // The rows follow the rise column from highest to lowest: +2.22%, +2.19%, +1.72%, -1.88%,
        // -11.61%.
        assertEquals(texts.toString(), Arrays.asList("上海当前各版块参考价格", "板块", "参考均价", "涨幅", "静安寺", "92000", "+2.22%",
                "陆家嘴", "105385", "+2.19%", "徐家汇", "77778", "+1.72%", "田林", "67045", "-1.88%", "张江", "61875", "-11.61%"), texts);

        driver.tapText("涨幅");
        // Once 张江, the largest fall, comes first, the fully reversed order is asserted.
        driver.waitUntil("falling first", () -> plates(screen).get(0).equals("张江"));
        assertEquals(Arrays.asList("张江", "田林", "徐家汇", "陆家嘴", "静安寺"), plates(screen));

        Activity plate = driver.start(driver.tapToOpen("田林"));
        assertEquals(HousePriceDetailActivity.class, plate.getClass());
        // The plate's own: the home screen behind it shows that estate too.
        driver.waitForText(plate, "田林新苑");
        texts = AppDriver.texts(plate.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("67045 元/㎡", "当前各小区参考均价", "田林十二村", "68333", "田林新苑")));
    }

    /**
     * retainAll drops headers and numbers but keeps screen order, so the initial screen yields
     * [静安寺, 陆家嘴, 徐家汇, 田林, 张江].
     */
    private static List<String> plates(View screen) {
        List<String> texts = AppDriver.texts(screen);
        texts.retainAll(PLATES);
        return texts;
    }
}
