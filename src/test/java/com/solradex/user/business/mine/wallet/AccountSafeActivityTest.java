/*
 * Covers the account safety page of a guest whose pay password stubs/server keeps. Before each
 * test the guest is signed in and AccountSafeActivity is started into safe. The change test enters
 * a wrong old password and then the right one, then the new password twice. The forgot test
 * captures the check code the server prints while the check screen opens. It rejects a wrong code,
 * then sets the password after the right code.
 */
package com.solradex.user.business.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.mine.login.LoginActivityTest;
import com.solradex.widget.WKEditTextDel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solradex.user.business.mine.wallet.LFUserWalletActivityTest.enterPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 账户安全 of a guest whose pay password (123456) stubs/server keeps: changing it given the old
 * one, and setting it again after the safety check code sent to his phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    private static final String PHONE = "13800000003";

    @Rule
    public final AppDriver driver = new AppDriver();

    private Activity safe;

    @Before
    public void openAccountSafe() {
        AppDriver.signIn(1003, PHONE);
        safe = driver.start(new Intent(RuntimeEnvironment.getApplication(), AccountSafeActivity.class));
    }

    @Test
    public void payPasswordIsChangedGivenTheOldOne() {
        // tapToOpen on the reset entry yields the password screen's intent, and start brings that
        // screen up.
        Activity setPw = driver.start(driver.tapToOpen(safe.getString(R.string.reset_pay_pd)));
        // stubs/server checks the old password.
        enterPassword(driver, "111111");
        // A wrong old password brings a toast with the tries left, and the tips text still asks
        // for the old password.
        driver.eventually(() -> assertEquals("支付密码错误，还可以输入2次", ShadowToast.getTextOfLatestToast()));
        assertEquals(safe.getString(R.string.input_origin_pay_pw), tips(setPw));

        enterPassword(driver, "123456");
        // Once the old password is accepted, the tips text switches to asking for the new
        // password.
        driver.eventually(() -> assertEquals(safe.getString(R.string.set_pay_pd_6), tips(setPw)));
        // The new password is entered twice, the second time to confirm it.
        enterPassword(driver, "246810");
        enterPassword(driver, "246810");
        driver.waitUntil("password changed", setPw::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPayPasswordIsSetAgainAfterTheCodeSentToThePhone() {
        // A one-element array lets the lambda hand back the activity it opens, because a lambda
        // cannot assign a local variable.
        Activity[] opened = new Activity[1];
        String code = LoginActivityTest.codeSentWhile(PHONE, () -> {
            // Opening the check screen is what leads to the code being sent here, so it runs
            // inside the capture.
            opened[0] = driver.start(driver.tapToOpen(safe.getString(R.string.forget_pay_pd)));
            driver.waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        });
        Activity check = opened[0];

        // The wrong code always differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((WKEditTextDel) check.findViewById(R.id.idSecurityCodeEdit)).getEditText().setText(wrong);
        driver.tap(check.findViewById(R.id.btn_next));
        driver.eventually(() -> assertEquals("验证码错误", ShadowToast.getTextOfLatestToast()));
        // A rejected code must not start the next screen.
        assertNull(driver.nextStartedActivity());

        ((WKEditTextDel) check.findViewById(R.id.idSecurityCodeEdit)).getEditText().setText(code);
        driver.tap(check.findViewById(R.id.btn_next));
        Activity setPw = driver.follow();
        enterPassword(driver, "123456");
        enterPassword(driver, "123456");
        driver.waitUntil("password set", setPw::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // Setting the password also closes the check screen.
        assertTrue(check.isFinishing());
    }

    private static String tips(Activity setPw) {
        return ((TextView) setPw.findViewById(R.id.txtPDTips)).getText().toString();
    }
}
