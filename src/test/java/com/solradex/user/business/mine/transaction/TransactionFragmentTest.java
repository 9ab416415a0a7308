/*
 * Tests TransactionFragment inside a bare FragmentActivity, because no screen of the app opens
 * this page. hostFor signs the guest in, launches the app and follows its first screen so the city
 * is set, then adds the fragment to a new host. The first test expands a purchase's progress and
 * compares every visible text. The second checks that a guest without purchases gets an intent
 * back to the home activity.
 */
package com.solradex.user.business.mine.transaction;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The guest's purchases, a page no built screen opens: put in a plain host as a host would, it
 * lists the guest's purchases in the city from stubs/server, or offers to look at houses.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void purchasesOfTheGuest() {
        FragmentActivity host = hostFor(1001);
        driver.waitForText("滨江花园");
        // Tapping the progress button expands the steps, which adds the collapse label and the
        // dated steps to the texts compared below.
        driver.tap(driver.waitForText("查看进度"));
        assertEquals(Arrays.asList("交易记录", "滨江花园", "3室2厅 | 128㎡", "¥1350万", "交易中", "收起",
                "签订买卖合同", "2024-05-10", "贷款审批通过", "2024-05-18"),
                AppDriver.texts(host.getWindow().getDecorView()));
    }

    @Test
    public void noPurchaseOffersToLookAtHouses() {
        hostFor(1002);
        driver.waitForText("暂无交易记录");
        Intent home = driver.tapToOpen("去看房");
        assertEquals("com.solradex.user.home.LFUserHomeActivity", home.getComponent().getClassName());
        // The default of 0 tells a missing ACTION_KEY apart from the expected value 1.
        assertEquals(1, home.getIntExtra("ACTION_KEY", 0));
    }

    /** The page of the guest, after the app started in 上海. */
    private FragmentActivity hostFor(long guestId) {
        AppDriver.startedBefore();
        // The phone is built from the guest id; for example, 1001 gives "13800001001".
        AppDriver.signIn(guestId, "1380000" + guestId);
        driver.launchApp();
        driver.follow();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment synchronously, so its views exist when hostFor returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TransactionFragment()).commitNow();
        return host;
    }
}
