/*
 * Opens a second-hand detail from the home list, waits for its data, then opens the share dialog
 * and tries both of its choices. The WeChat choice only raises a toast, because WeChat is not
 * installed, and it leaves the dialog open. The copy-link choice then puts the house's link on the
 * clipboard and closes the dialog. The order is needed: copying the link first would close the
 * dialog before WeChat could be tapped.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.content.ClipboardManager;
import android.content.Context;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The share button of a second-hand house's detail offers WeChat (not installed here, so nothing
 * is sent and the dialog stays) and copying the house's link from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DialogShareWXFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void shareOfAHouseCopiesItsLink() {
        AppDriver.startedBefore();
        driver.launchApp();
        assertEquals(LFUserHomeActivity.class, driver.follow().getClass());
        assertEquals(HouseDetailActivity.class, driver.start(driver.tapToOpen("宛平南路88弄")).getClass());
        // This floor text comes from the detail's stubbed data, so waiting for it means the detail
        // has loaded before the share button is tapped.
        driver.waitForText("中层/18层");
        driver.tap(AppDriver.find(R.id.house_detail_share_btn));

        driver.tapText("微信好友");
        assertEquals("您还没安装微信哦", ShadowToast.getTextOfLatestToast());
        driver.tapText("复制链接");
        // The clipboard service of the test application holds what the app copied; the link is the
        // text of the first item of its primary clip.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://hybrid.appsvc.example/house/20001.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The dialog does not close within the tap itself, so the test polls until 复制链接 can no
        // longer be found.
        driver.waitUntil("the dialog closed", () -> AppDriver.findText("复制链接") == null);
    }
}
