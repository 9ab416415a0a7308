/*
 * Hosts the red packet popup on its own, outside the app flow, with a saved state for the cash tip
 * and a share model. It then checks that sharing to moments ends in a failure toast and removes
 * the popup.
 */
package com.solradex.user.business.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solradex.fresco.FrescoHelper;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.model.WeChatShareModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The red packet popup after a withdrawal offers to share to WeChat moments; with no WeChat on the
 * phone the share fails, says so, and the popup closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MarketFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void sharingWithoutWeChatFailsAndCloses() {
        // The splash sets the image loader up before any popup shows.
        FrescoHelper.initConfig(RuntimeEnvironment.getApplication());
        // The bundle selects the cash tip state and carries the share model under the key
        // shareData.
        Bundle state = new Bundle();
        state.putInt(MarketFragment.KEY_RED_PACKAGE_STATE, MarketFragment.RED_PACKAGE_TIP_CASH);
        WeChatShareModel share = new WeChatShareModel();
        share.title = "红包";
        share.linkUrl = "https://userapp.appsvc.example/redPackage.html";
        state.putSerializable("shareData", share);
        FragmentActivity host = (FragmentActivity) driver.host(MarketFragment.getIns(state));
        driver.waitForText("100元红包已提现");
        driver.tapText("分享到朋友圈");
        // The full toast is the assertion message, so a different failure shows its text; only the
        // prefix with its code is fixed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("分享失败[40000]"));
        // No fragments left on the host means the popup has closed.
        assertEquals(0, host.getSupportFragmentManager().getFragments().size());
    }
}
