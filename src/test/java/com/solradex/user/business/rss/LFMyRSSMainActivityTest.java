package com.solradex.user.business.rss;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.rss.set.add.LFAddEditAreaRSSActivity;
import com.solradex.user.business.rss.set.add.LFRSSFilterSelectedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * My subscriptions: with none yet, the area tab shows the form to add one; its add button opens
 * the area form, whose price row opens the price picker, and the house tab (houses are not added
 * here) hides the button and says that none is subscribed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LFMyRSSMainActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void tabsAddAnAreaSubscriptionButNoHouse() {
        Activity rss = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFMyRSSMainActivity.class));
        assertNotNull(AppDriver.find(R.id.selected_area));
        Intent add = driver.tapToOpen(rss.findViewById(R.id.rss_add));
        assertEquals(LFAddEditAreaRSSActivity.class.getName(), add.getComponent().getClassName());
        driver.start(add);
        assertNotNull(AppDriver.find(R.id.selected_plate));
        Intent price = driver.tapToOpen("总价");
        assertEquals(LFRSSFilterSelectedActivity.class.getName(), price.getComponent().getClassName());
        driver.start(price);
        driver.waitForText("100万以下");

        driver.start(new Intent(RuntimeEnvironment.getApplication(), LFMyRSSMainActivity.class));
        driver.tapText("订阅房源");
        assertEquals(View.GONE, AppDriver.find(R.id.tl_record_tab_layout).getRootView()
                .findViewById(R.id.rss_add).getVisibility());
    }

    @Test
    public void houseTabSaysNoHouseIsSubscribed() {
        Activity rss = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFMyRSSMainActivity.class));
        driver.tapText("订阅房源");
        driver.waitUntilShown(rss, "您还没有订阅房源");
    }
}
