/*
 * Launches the app, taps 房产百科 on the home menu, and checks that the resulting intent targets the
 * home screen itself. Delivering that intent must switch to the discovery tab, with the
 * encyclopedia column selected and its articles loaded.
 */
package com.solradex.user.business.home.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * 房产百科 of the home tab's menu hands the home screen (single task) the discovery column by name;
 * the discovery tab opens on it with its articles from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeMenuViewTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void encyclopediaEntryOpensTheDiscoveryTab() {
        AppDriver.startedBefore();
        driver.launchApp();
        Activity home = driver.follow();
        Intent next = driver.tapToOpen("房产百科");
        assertEquals(LFUserHomeActivity.class.getName(), next.getComponent().getClassName());
        // Delivered to the running home screen instead of being started, matching its single-task
        // launch, so the assertions read the same activity.
        driver.newIntent(next);
        driver.waitForText("二手房交易全流程");
        TabLayout tabs = (TabLayout) home.findViewById(R.id.discovery_tabs);
        assertEquals("购房百科", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }
}
