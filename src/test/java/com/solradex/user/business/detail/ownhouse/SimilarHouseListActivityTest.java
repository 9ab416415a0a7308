/*
 * Opens a house in the city set up by startedBeforeIn, follows the similar houses' more button,
 * and checks the full list, once for a house for sale and once for a house to let. In both tests
 * the list's order is read through shown. A row is then tapped, and the house id in its detail
 * intent is checked before the detail is started and awaited.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The "more" of the similar houses on a detail in 杭州 (which has more of them than the detail
 * shows) lists them all from stubs/server, nearest in price first, each opening its own detail,
 * which stubs/server holds for every house it lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SimilarHouseListActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void similarHousesOfAHouseForSale() {
        AppDriver.startedBeforeIn(45);
        driver.launchApp();
        driver.follow();
        driver.start(driver.tapToOpen("文三新村"));
        Activity similar = driver.start(driver.tapToOpen(moreButton()));
        assertEquals(SimilarHouseListActivity.class, similar.getClass());
        // The list's own: the home screen behind it shows that estate too.
        driver.waitForText(similar, "学院路小区");
        // The expected names act as both the filter and the order: shown keeps only these names,
        // in the order the screen shows them.
        assertEquals(Arrays.asList("文华苑", "花园北苑", "嘉绿苑", "翠苑一区", "古荡新村", "学院路小区"),
                shown(similar, "文华苑", "花园北苑", "嘉绿苑", "翠苑一区", "古荡新村", "学院路小区"));

        Intent detail = driver.tapToOpen("古荡新村");
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(20015L, detail.getLongExtra("key_house_id", 0));
        driver.start(detail);
        driver.waitForText("顶层/5层");
    }

    @Test
    public void similarHousesOfAHouseToLet() {
        AppDriver.startedBeforeIn(45);
        driver.launchApp();
        driver.follow();
        // The menu item itself (the home may lay a second copy of the menu over it).
        driver.tap((View) driver.waitForText("租房").getParent());
        driver.follow();
        driver.start(driver.tapToOpen("文三新村 整租2室1厅"));
        Activity similar = driver.start(driver.tapToOpen(moreButton()));
        driver.waitForText(similar, "学院路小区 整租3室1厅");
        assertEquals(Arrays.asList("文华苑 整租2室1厅", "翠苑一区 整租2室1厅", "嘉绿苑 整租2室1厅", "古荡新村 整租1室1厅", "学院路小区 整租3室1厅"),
                shown(similar, "文华苑 整租2室1厅", "翠苑一区 整租2室1厅", "嘉绿苑 整租2室1厅", "古荡新村 整租1室1厅", "学院路小区 整租3室1厅"));

        Intent detail = driver.tapToOpen("古荡新村 整租1室1厅");
        // Houses to let carry their id in the same key_house_id extra as houses for sale.
        assertEquals(30008L, detail.getLongExtra("key_house_id", 0));
        driver.start(detail);
        driver.waitForText("古荡湾小区，生活方便");
    }

    /** The "more" button of the similar houses, once the detail has shown it. */
    private View moreButton() {
        // find can return null until the similar section exists, so the wait polls it. The button
        // is looked up again once it is there.
        driver.waitUntil("the similar houses' more button", () -> AppDriver.find(R.id.similar_house_more_btn) != null);
        return AppDriver.find(R.id.similar_house_more_btn);
    }

    /** The texts among names that the screen shows, in its order. */
    private static List<String> shown(Activity activity, String... names) {
        List<String> texts = AppDriver.texts(activity.getWindow().getDecorView());
        // retainAll keeps the screen's order and any repeats, so a name shown twice would appear
        // twice and fail the comparison.
        texts.retainAll(Arrays.asList(names));
        return texts;
    }
}
