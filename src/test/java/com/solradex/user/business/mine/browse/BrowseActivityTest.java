/*
 * Checks browse history opened from the mine tab's counter, page by page across its ViewPager.
 * openBrowse is shared by both tests: it logs in through the real login screen, opens the mine
 * tab, taps the browse counter and returns the activity that tap started. The first test checks
 * order on the second-hand page, then swipes to the new-house page and the rental page. The second
 * uses a guest with no rentals and checks the empty message on the third page.
 */
package com.solradex.user.business.mine.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 浏览记录 opened from the mine tab's browse counter: what the guest who logged in browsed, by
 * tab, from stubs/server (the browse requests name no guest; the server answers for its login).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void browsedHousesOfTheGuestByTab() {
        Activity browse = openBrowse("13800000001");
        assertEquals(BrowseActivity.class, browse.getClass());

        // Second-hand houses, the latest browsed first.
        driver.eventually(() -> {
            List<String> shown = AppDriver.texts(browse.getWindow().getDecorView());
            int latest = shown.indexOf("滨江花园");
            // latest >= 0 comes first, so a missing house fails. The two comparisons then require
            // the three houses in this exact order.
            assertTrue(shown.toString(), latest >= 0 && latest < shown.indexOf("田林十二村")
                    && shown.indexOf("田林十二村") < shown.indexOf("宛平南路88弄"));
        });
        ViewPager pager = (ViewPager) browse.findViewById(R.id.vp_browse_view_pager);
        // Each swipe moves one page: the first reaches new houses, the second reaches rentals.
        driver.swipe(pager);
        driver.waitUntilShown(browse, "前滩雅苑");
        driver.swipe(pager);
        driver.waitUntilShown(browse, "田林十二村 整租2室1厅");
    }

    @Test
    public void aGuestWhoBrowsedNoRentalsSeesTheBlankRentTab() {
        Activity browse = openBrowse("13800000002");
        ViewPager pager = (ViewPager) browse.findViewById(R.id.vp_browse_view_pager);
        driver.swipe(pager);
        driver.swipe(pager);
        // Confirms that the two swipes landed on page index 2, so the empty message below belongs
        // to the rental page.
        assertEquals(2, pager.getCurrentItem());
        driver.waitUntilShown(browse, "您还没有相关记录");
    }

    /** Signs the guest of this phone in and opens 浏览记录 from the mine tab. */
    private Activity openBrowse(String phone) {
        // The login screen is started directly rather than from the mine tab, and the mine tab is
        // opened only afterwards.
        LoginActivityTest.logIn(driver, driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), phone);
        Activity home = driver.openHomeTab(R.id.tab_mine);
        driver.tap(home.findViewById(R.id.txt_mine_browse));
        return driver.follow();
    }
}
