package com.zenrefen.rent.business.record;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;
import com.zenrefen.rent.R;
import com.zenrefen.rent.business.RentHouseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rent plugin's viewing records, as the plugin hands them to its host: seed guest 1020's
 * viewings of houses to let from stubs/server, by agent, and the other houses one agent showed,
 * a page at a time (guest 1040's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RentRecordFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void recordsShowTheAgentsLatestViewingsAndOneAgentsOthers() {
        AppDriver.signIn(1020, "13800000020");
        Activity host = driver.host(Plugs.getInstance().createRentPlug().getRentRecordFragment());
        driver.waitUntilShown(host, "田林十二村");
        // The latest viewing first, one house an agent; 陈静 also showed 孙桥苑.
        assertOrder(AppDriver.texts(host.getWindow().getDecorView()), "陈静", "田林十二村", "6500元/月", "孙强", "静安新城");

        driver.tapText("查看更多房源");
        Activity more = driver.follow();
        assertEquals(RentRecordMoreListActivity.class, more.getClass());
        driver.waitUntilShown(more, "孙桥苑");
        List<String> texts = AppDriver.texts(more.getWindow().getDecorView());
        assertOrder(texts, "陈静", "田林十二村", "孙桥苑", "2600元/月");
        assertFalse(texts.contains("静安新城"));

        driver.tapText("孙桥苑");
        Activity detail = driver.follow();
        assertEquals(RentHouseDetailActivity.class, detail.getClass());
        assertEquals(30003, detail.getIntent().getIntExtra("key_house_id", 0));
    }

    @Test
    public void moreHousesOfOneAgentLoadTheNextPage() {
        // Guest 1040 viewed houses to let 21 times with 刘洋: a full page of 20, then one more.
        AppDriver.signIn(1040, "13800000040");
        Activity host = driver.host(Plugs.getInstance().createRentPlug().getRentRecordFragment());
        driver.waitUntilShown(host, "刘洋");
        driver.tapText("查看更多房源");
        Activity more = driver.follow();
        RecyclerView list = (RecyclerView) AppDriver.ancestor(driver.waitForText(more, "2024-04-21 15:00"), R.id.rl_recycler_view);
        // Scrolled to the end, the next page brings the oldest viewing: then the header and 21
        // houses, each once, and no loading row, as the short page ends the list.
        driver.eventually(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertNotNull(AppDriver.findText(more.getWindow().getDecorView(), "2024-04-01 15:00"));
            assertEquals(22, list.getAdapter().getItemCount());
        });
    }

    private static void assertOrder(List<String> texts, String... inOrder) {
        int at = -1;
        for (String text : inOrder) {
            int next = texts.subList(at + 1, texts.size()).indexOf(text);
            assertTrue(text + " in order in " + texts, next >= 0);
            at += next + 1;
        }
    }
}
