package com.solradex.user.business.mine.collect;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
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
        assertTrue(texts.toString(), texts.indexOf("田林十二村") < texts.indexOf("宛平南路88弄"));

        // New houses and houses to let, on the next pages.
        ViewPager pager = (ViewPager) collect.findViewById(R.id.vp_record_view_pager);
        driver.swipe(pager);
        driver.waitUntilShown(collect, "前滩雅苑");
        driver.swipe(pager);
        driver.waitUntilShown(collect, "田林十二村 整租2室1厅");
    }
}
