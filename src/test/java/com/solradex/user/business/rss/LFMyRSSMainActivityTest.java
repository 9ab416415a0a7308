/*
 * Opens the subscriptions screen without signing in, taps its tabs and add button, and starts each
 * intent those taps produce with driver.start. The qualifier fixes a tall 360 by 1600 dp screen.
 * The recreate test counts the shown views carrying the area form's id in the topmost window only,
 * so a form restored twice from saved state would count 2. shownOnTop picks that window, and count
 * walks its view tree.
 */
package com.solradex.user.business.rss;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * My subscriptions: with none yet, the area tab shows the form to add one; its add button opens
 * the area form, whose price row opens the price picker, and the house tab (houses are not added
 * here) hides the button and says that none is subscribed. Made again from saved state (the
 * device turned), the tab and the area page each still show one form.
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
        // tapToOpen returns the intent the tap starts; the test checks its target class before
        // starting it itself.
        Intent add = driver.tapToOpen(rss.findViewById(R.id.rss_add));
        assertEquals(LFAddEditAreaRSSActivity.class.getName(), add.getComponent().getClassName());
        driver.start(add);
        assertNotNull(AppDriver.find(R.id.selected_plate));
        // The price row is found by its label text rather than by an id.
        Intent price = driver.tapToOpen("总价");
        assertEquals(LFRSSFilterSelectedActivity.class.getName(), price.getComponent().getClassName());
        driver.start(price);
        driver.waitForText("100万以下");

        // A fresh screen is started for the house tab; after switching tabs, the add button,
        // reached through the tab layout's root view, is GONE.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LFMyRSSMainActivity.class));
        driver.tapText("订阅房源");
        assertEquals(View.GONE, AppDriver.find(R.id.tl_record_tab_layout).getRootView()
                .findViewById(R.id.rss_add).getVisibility());
    }

    @Test
    public void areaFormStaysSingleWhenTheDeviceTurns() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LFMyRSSMainActivity.class));
        // The area form appears after the screen has loaded, so the test waits for it before
        // recreating the activity.
        driver.waitUntil("area form shown", () -> AppDriver.find(R.id.selected_plate) != null);
        driver.recreate();
        assertEquals(1, shownOnTop(R.id.selected_plate));

        // The add-area screen on its own is checked the same way after a recreate.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LFAddEditAreaRSSActivity.class));
        driver.recreate();
        assertEquals(1, shownOnTop(R.id.selected_plate));
    }

    @Test
    public void houseTabSaysNoHouseIsSubscribed() {
        Activity rss = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFMyRSSMainActivity.class));
        driver.tapText("订阅房源");
        driver.waitUntilShown(rss, "您还没有订阅房源");
    }

    /** The shown views with this id in the topmost window. */
    private static int shownOnTop(int id) {
        // The last root view in the list is taken as the topmost window.
        List<View> windows = AppDriver.windows();
        return count(windows.get(windows.size() - 1), id);
    }

    private static int count(View view, int id) {
        // A view that is not shown hides its whole subtree, so its matching views add nothing.
        if (!view.isShown()) {
            return 0;
        }
        // The view counts 1 when its id matches, and each child adds its own count. For example,
        // one shown form gives 1, and two stacked shown copies give 2.
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return n;
    }
}
