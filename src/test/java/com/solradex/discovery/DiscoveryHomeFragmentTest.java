package com.solradex.discovery;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.business.city.cache.LFNowCityCache;
import com.solradex.user.home.LFUserHomeActivity;
import com.zenrefen.discovery.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's discovery tab: the city's columns and their articles from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DiscoveryHomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    @Test
    public void discoveryTabShowsColumnsAndArticlesOfTheServer() throws Exception {
        // The loading spinner animates for ever; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // The user's city is Shanghai (the city in use is process-wide; another test may have switched it).
        LFNowCityCache.onCache(LFNowCityCache.getDefaultCity());
        ActivityController<LFUserHomeActivity> controller = Robolectric.buildActivity(LFUserHomeActivity.class).setup();
        LFUserHomeActivity home = controller.get();
        run(600);
        home.findViewById(R.id.tab_discovery).performClick();
        waitForText(home, "二手房交易全流程");

        TabLayout tabs = (TabLayout) home.findViewById(R.id.discovery_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("购房百科", tabs.getTabAt(0).getText().toString());
        assertEquals("市场行情", tabs.getTabAt(1).getText().toString());
        List<String> texts = texts(home.findViewById(R.id.discovery_viewpager));
        assertTrue("newest first", texts.indexOf("首套房贷款利率怎么算") > 0 && texts.indexOf("二手房交易全流程") < texts.indexOf("首套房贷款利率怎么算"));
        assertTrue(texts.contains("1320 次浏览"));

        // A push naming a column opens it in the tab.
        Intent intent = new Intent(home, LFUserHomeActivity.class).putExtra("ACTION_KEY", 3).putExtra("columnId", 12L);
        controller.newIntent(intent);
        waitForText(home, "上海五月二手房成交量环比上涨");
        assertEquals(1, ((ViewPager) home.findViewById(R.id.discovery_viewpager)).getCurrentItem());
    }

    private static void waitForText(LFUserHomeActivity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (texts(activity.getWindow().getDecorView()).contains(text)) {
                return;
            }
            run(100);
        }
        throw new AssertionError("not shown: " + text + " in " + texts(activity.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void run(long realMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
