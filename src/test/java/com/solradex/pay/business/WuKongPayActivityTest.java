/*
 * Logs a guest in before each test, then has an H5 page send doPay with an order payload and
 * follows to WuKongPayActivity. Each test checks the order's name, price or balance line, taps pay
 * choices, and waits for each one's toast. Since no choice pays, the pay activity must not be
 * finishing at the end. The second test also sets a pay password through the balance choice,
 * retries the balance payment, and repeats it after the activity is recreated from saved state.
 */
package com.solradex.pay.business;

import android.app.Activity;
import android.content.Intent;

import com.solradex.h5.landlord.SellerServiceH5Activity;
import com.solradex.h5.user.H5UserPagePluginTest;
import com.solradex.h5.user.UserH5Fragment;
import com.solradex.pay.R;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;
import com.solradex.widget.pwview.GridPasswordView;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solradex.user.business.mine.wallet.LFUserWalletActivityTest.enterPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The pay screen of the pay plugin, reached from an order an H5 page asks for (doPay), for seed
 * guest 1030 (balance 500, no pay password): stubs/server is a billing stand-in, so no payment
 * goes through and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WuKongPayActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /** The app started; the guest logs in on stubs/server, which knows him by the token the pages send. */
    @Before
    public void logIn() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity login = driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        LoginActivityTest.logIn(driver, login, "13800000030");
    }

    @Test
    public void orderOfTheUserPageEndsUnpaid() throws JSONException {
        Activity page = driver.host(UserH5Fragment.getIns());
        // The two tests differ in isUser (1 here, 0 on the landlord page) and in offerPriceId,
        // which picks the product whose name and price the pay screen shows.
        H5UserPagePluginTest.send(page, "doPay", "{\"isUser\":1,\"url\":\"pay/createPayOrder.rest\",\"offerPriceId\":\"V101\"}");
        Activity pay = driver.follow();
        assertEquals(WuKongPayActivity.class, pay.getClass());
        driver.waitForText("房产估价报告");
        driver.waitForText("￥99.00");
        driver.waitForText("余额支付（可用余额￥500.00）");

        driver.tap(pay.findViewById(R.id.pay_by_alipay));
        // Each wait compares the latest toast. So the second wait only passes once the second
        // tap's toast has replaced the first.
        driver.waitUntil("Alipay answered", () -> "支付失败: 4000".equals(ShadowToast.getTextOfLatestToast()));
        driver.tap(pay.findViewById(R.id.pay_by_wechat));
        driver.waitUntil("WeChat refused", () -> "微信支付未开通，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payPasswordIsSetOnThePayScreenOfTheLandlordPage() throws JSONException {
        Activity page = driver.start(new Intent(RuntimeEnvironment.getApplication(), SellerServiceH5Activity.class));
        H5UserPagePluginTest.send(page, "doPay", "{\"isUser\":0,\"url\":\"pay/createPayOrder.rest\",\"offerPriceId\":\"S201\"}");
        Activity pay = driver.follow();
        driver.waitForText("卖房委托服务");

        driver.tap(pay.findViewById(R.id.pay_by_balance));
        // With no pay password yet, choosing balance offers the set-password action, found by its
        // string resource.
        driver.tapText(pay.getString(R.string.pay_set_pd));
        // The password is entered twice, the second time as the confirmation.
        enterPassword(driver, "112233");
        enterPassword(driver, "112233");
        driver.waitUntil("password set", () -> "支付密码设置成功".equals(ShadowToast.getTextOfLatestToast()));

        driver.tap(pay.findViewById(R.id.pay_by_balance));
        driver.waitUntil("balance payment asked", () -> AppDriver.find(R.id.pay_pwView) != null);
        ((GridPasswordView) AppDriver.find(R.id.pay_pwView)).getEditText().setText("112233");
        driver.waitUntil("balance refused", () -> "余额支付未成功，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // Made again from its saved state (the device turned), the balance page still pays the order.
        driver.recreate();
        // The toast count before the retry lets the wait tell a new refusal from the one already
        // shown, which has the same text.
        int toasts = ShadowToast.shownToastCount();
        ((GridPasswordView) AppDriver.find(R.id.pay_pwView)).getEditText().setText("112233");
        driver.waitUntil("balance refused again", () -> ShadowToast.shownToastCount() > toasts
                && "余额支付未成功，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
