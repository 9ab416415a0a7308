/*
 * Signs a guest in, opens the coupons entry from the mine tab, which lands in LFUserMineActivity,
 * and compares the whole visible text list once the last coupon appears.
 */
package com.solradex.user.business.mine.coupon;

import android.app.Activity;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.mine.LFUserMineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * 我的优惠券 opened from the mine tab lists the signed-in guest's coupons of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void couponsOfTheGuestAreListed() {
        AppDriver.signIn(1001, "13800000001");
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("我的优惠券");
        Activity coupons = driver.follow();
        assertEquals(LFUserMineActivity.class, coupons.getClass());

        // Waits for the second coupon's amount so the list is complete before the snapshot is
        // taken.
        driver.waitForText("¥500");
        List<String> texts = AppDriver.texts(coupons.getWindow().getDecorView());
        // Comparing the full list fixes the order (amount, type and expiry for each coupon, the
        // later expiry first) and shows that nothing else is on screen.
        assertEquals(Arrays.asList("我的优惠券", "使用规则", "¥2000", "佣金券", "有效期至2026-12-31",
                "¥500", "佣金券", "有效期至2024-06-30"), texts);
    }
}
