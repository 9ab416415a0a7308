package com.solradex.user.business.mine.record;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 看房记录 opened from the mine tab's viewing counter: the agents who showed the signed-in guest
 * houses, from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class LFRecordActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Opens 看房记录 from the mine tab of the guest signed in.
     */
    private Activity openRecords(long guestId, String phone) {
        AppDriver.signIn(guestId, phone);
        Activity home = driver.openHomeTab(R.id.tab_mine);
        driver.tap(home.findViewById(R.id.txt_mine_record));
        return driver.follow();
    }

    @Test
    public void viewingsOfTheGuestByAgent() {
        Activity record = openRecords(1001, "13800000001");

        // Second-hand viewings: one row an agent, the latest first.
        driver.waitForText("滨江花园");
        List<String> texts = AppDriver.texts(record.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.indexOf("陈静") < texts.indexOf("滨江花园")
                && texts.indexOf("滨江花园") < texts.indexOf("王磊") && texts.contains("1350万"));

        // New houses, on the next page.
        driver.swipe((ViewPager) record.findViewById(R.id.vp_record_view_pager));
        driver.eventually(() -> {
            List<String> shown = AppDriver.texts(record.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("前滩雅苑") && shown.contains("2024-05-22 14:30"));
        });
    }

    @Test
    public void newHouseNotOnSaleYetRemindsTheGuestWhenItOpens() {
        Activity record = openRecords(1002, "13800000002");
        driver.swipe((ViewPager) record.findViewById(R.id.vp_record_view_pager));
        driver.waitUntilShown(record, "西溪云庐");

        driver.tapText("开盘提醒");
        driver.tapText(record.getString(R.string.ok));
        driver.eventually(() -> assertEquals("已开启开盘提醒", ShadowToast.getTextOfLatestToast()));
        driver.waitUntilShown(record, "已开启提醒");
    }

    @Test
    public void newHousesStopLoadingAfterAFullLastPage() {
        // Guest 1040 viewed new houses 20 times: one full page, then an empty one.
        Activity record = openRecords(1040, "13800000040");
        driver.swipe((ViewPager) record.findViewById(R.id.vp_record_view_pager));
        RecyclerView list = (RecyclerView) AppDriver.ancestor(driver.waitForText("临港海湾城"), R.id.rl_recycler_view);
        list.scrollToPosition(19);
        // The loading row goes once the empty page is in.
        driver.eventually(() -> assertEquals(20, list.getAdapter().getItemCount()));
    }
}
