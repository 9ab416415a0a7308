/*
 * Starts an estate's price page from the home screen for two seed estates. The first has deals:
 * its price, monthly rise, house row and trend view are checked, and its search button leads
 * through LFSearchActivity to an area's price page. The second has no deals and shows placeholders
 * with no trend view. Each page is waited on by a text before its texts are read.
 */
package com.solradex.user.business.home.price;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solradex.search.LFSearchActivity;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.widget.PriceView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An estate's price page, started as its host starts it: its price, increase and trend from the
 * seed's deals, its houses on sale; its search button (the city's second-hand areas); an estate
 * without deals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OwnPlotPriceDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void estateShowsItsPriceTrendAndHousesAndSearchesAnother() {
        AppDriver.startedBefore();
        driver.launchApp();
        // The host is the home screen returned by follow; the estate is passed by id and name.
        OwnPlotPriceDetailActivity.CreatePage(driver.follow(), 60001, "宛平南路88弄");
        Activity plot = driver.follow();
        assertEquals(OwnPlotPriceDetailActivity.class, plot.getClass());
        // Waits for 560, the house row's total price, before taking the snapshot below.
        driver.waitUntilShown(plot, "560");
        List<String> texts = AppDriver.texts(plot.getWindow().getDecorView());
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("徐汇", "宛平南路88弄", "77778 元/㎡", "参考均价",
                "+1.72%", "环比上月", "1", "在售房源")) >= 0);
        // The house's row: its total price in 万, then its unit price.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("560", "万", "77778元/㎡")) >= 0);
        // The trend of its three months with deals is drawn under the price.
        ViewGroup builder = (ViewGroup) plot.findViewById(R.id.own_plot_price_detail_builder);
        // Child 1 of the builder is the trend view here; the test for the estate without deals
        // checks that it is not.
        assertTrue(builder.getChildAt(1) instanceof PriceView);

        // The tap is captured as an intent so that the same intent can carry the search result
        // back below.
        Intent open = driver.tapToOpen(plot.findViewById(R.id.title_bar_search_icon));
        Activity search = driver.start(open);
        assertEquals(LFSearchActivity.class, search.getClass());
        // The second-hand areas of the city, as the other second-hand price pages search them.
        ((EditText) search.findViewById(R.id.edit_search)).setText("田林");
        // The suggestion list may not exist yet, so the wait checks for null before reading it,
        // then waits for exactly the two entries 田林 and 徐汇.
        driver.waitUntil("the suggestions", () -> AppDriver.find(R.id.search_keyword_list) != null
                && AppDriver.texts(AppDriver.find(R.id.search_keyword_list)).equals(Arrays.asList("田林", "徐汇")));
        driver.tapText("田林");
        assertTrue(search.isFinishing());
        // The search result is handed to the price page by hand; the page then starts the area's
        // detail, which follow picks up.
        shadowOf(plot).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Activity other = driver.follow();
        assertEquals(HousePriceDetailActivity.class, other.getClass());
        // 67045 is 田林's reference price, as on the plate price list.
        driver.waitUntilShown(other, "67045");
    }

    @Test
    public void estateWithoutDealsHasNoPriceNorTrend() {
        AppDriver.startedBefore();
        driver.launchApp();
        OwnPlotPriceDetailActivity.CreatePage(driver.follow(), 60008, "华山公寓");
        Activity plot = driver.follow();
        driver.waitUntilShown(plot, "980");
        List<String> texts = AppDriver.texts(plot.getWindow().getDecorView());
        // With no deals, the price reads 价格待定 and the rise reads --, while the one house on sale
        // is still counted.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("华山公寓", "价格待定", "参考均价", "--", "环比上月",
                "1", "在售房源")) >= 0);
        ViewGroup builder = (ViewGroup) plot.findViewById(R.id.own_plot_price_detail_builder);
        assertFalse(builder.getChildAt(1) instanceof PriceView);
    }
}
