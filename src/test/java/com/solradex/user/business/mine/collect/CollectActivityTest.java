/*
 * Checks the collections page reached from the mine tab's collect counter. The first test reads
 * the signed-in guest's seeded collections across the three ViewPager pages. The second starts
 * from the home screen, collects a new house on its detail page and sees it counted and listed. It
 * then removes the house with a long press and sees the count go back down. The second test uses a
 * tall screen so that the home tab lays out the new-house row it taps.
 */
package com.solradex.user.business.mine.collect;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solradex.business.houselist.newhouse.NewHouseListItemViewSmall;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 我的收藏 opened from the mine tab's collection counter: the signed-in guest's collections of
 * stubs/server, by tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void collectionsOfTheGuestByTab() {
        AppDriver.signIn(1001, "13800000001");
        Activity home = driver.openHomeTab(R.id.tab_mine);
        driver.tap(home.findViewById(R.id.txt_mine_collect));
        Activity collect = driver.follow();
        assertEquals(CollectActivity.class, collect.getClass());

        // Second-hand houses, the latest collected first.
        driver.waitForText("田林十二村");
        List<String> texts = AppDriver.texts(collect.getWindow().getDecorView());
        // If the second house is missing, its index is -1 and the comparison fails as well.
        assertTrue(texts.toString(), texts.indexOf("田林十二村") < texts.indexOf("宛平南路88弄"));

        // New houses and houses to let, on the next pages.
        ViewPager pager = (ViewPager) collect.findViewById(R.id.vp_record_view_pager);
        driver.swipe(pager);
        driver.waitUntilShown(collect, "前滩雅苑");
        driver.swipe(pager);
        driver.waitUntilShown(collect, "田林十二村 整租2室1厅");
    }

    /**
     * The screen is tall so that the home tab lays out its new-house row.
     */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void newHouseCollectedOnItsDetailIsListedUntilTakenOut() {
        AppDriver.startedBefore();
        AppDriver.signIn(1002, "13800000002");
        driver.launchApp();
        Activity home = driver.follow();
        Activity detail = driver.start(driver.tapToOpen("徐汇滨江府"));
        driver.waitForText("滨江一线，低密度");
        driver.tap(detail.findViewById(R.id.house_detail_collect_btn));
        // The toast is polled because the collect request answers asynchronously.
        driver.eventually(() -> assertEquals("收藏成功", ShadowToast.getTextOfLatestToast()));

        driver.tap(home.findViewById(R.id.tab_mine));
        TextView count = (TextView) home.findViewById(R.id.txt_mine_collect);
        // The expected counts, 1 here and 0 at the end, mean this guest holds no other collections
        // in the seed.
        driver.waitUntil("the collection counted", () -> "1".equals(count.getText().toString()));
        driver.tap(count);
        Activity collect = driver.follow();
        // One swipe moves to the new-house page, where the collected house is listed.
        driver.swipe((ViewPager) collect.findViewById(R.id.vp_record_view_pager));
        driver.waitUntilShown(collect, "徐汇滨江府");

        // A long press on the row offers to take it out.
        View row = AppDriver.findText("徐汇滨江府");
        while (!(row instanceof NewHouseListItemViewSmall)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.house_new_list_item_click_view).performLongClick();
        // Confirms the removal dialog that the long press opened.
        driver.tapText(collect.getString(R.string.ok));
        driver.eventually(() -> assertFalse(AppDriver.texts(collect.getWindow().getDecorView()).contains("徐汇滨江府")));

        // The mine tab, shown again, counts what the guest holds now.
        collect.finish();
        driver.tap(home.findViewById(R.id.tab_user));
        driver.tap(home.findViewById(R.id.tab_mine));
        driver.waitUntil("the collection taken out of the count", () -> "0".equals(count.getText().toString()));
    }
}
