/*
 * Opens the home page's discovery tab against stubs/server and checks its column tabs, its article
 * order and its view counts. It then delivers a new intent to the running home activity, naming a
 * column, and checks that the tab moves its pager to that column and shows the column's article.
 */
package com.solradex.discovery;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solradex.ua.AppDriver;
import com.solradex.user.home.LFUserHomeActivity;
import com.zenrefen.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home page's discovery tab: the columns of the city in use (Shanghai, as on a fresh install)
 * and their articles, from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryHomeFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void discoveryTabShowsColumnsAndArticlesOfTheServer() {
        Activity home = driver.openHomeTab(R.id.tab_discovery);
        // Waits for the newest article, so the tabs and the pager are filled before they are read.
        driver.waitForText("二手房交易全流程");

        TabLayout tabs = (TabLayout) home.findViewById(R.id.discovery_tabs);
        // Three column tabs, of which only the first two titles are checked.
        assertEquals(3, tabs.getTabCount());
        assertEquals("购房百科", tabs.getTabAt(0).getText().toString());
        assertEquals("市场行情", tabs.getTabAt(1).getText().toString());
        List<String> texts = AppDriver.texts(home.findViewById(R.id.discovery_viewpager));
        int newest = texts.indexOf("二手房交易全流程");
        // indexOf returns -1 for a missing text, so the newest article must be present and above
        // the older one.
        assertTrue("newest first", newest >= 0 && newest < texts.indexOf("首套房贷款利率怎么算"));
        // A view count is shown as the number, a space, then 次浏览.
        assertTrue(texts.contains("1320 次浏览"));
    }

    @Test
    public void pushNamingAColumnOpensItInTheTab() {
        Activity home = driver.openHomeTab(R.id.tab_discovery);
        driver.waitForText("二手房交易全流程");
        // Delivered to the running home activity: ACTION_KEY 3 together with columnId 12 asks the
        // discovery tab to show that column.
        driver.newIntent(new Intent(home, LFUserHomeActivity.class).putExtra("ACTION_KEY", 3).putExtra("columnId", 12L));
        driver.waitForText("上海五月二手房成交量环比上涨");
        // Column 12 sits on the pager's second page, index 1.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.discovery_viewpager)).getCurrentItem());
    }
}
