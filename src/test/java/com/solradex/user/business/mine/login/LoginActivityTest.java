/*
 * Tests the code login from the mine tab and provides two helpers that other tests reuse.
 * codeSentWhile swaps System.out for an in-memory stream while an action runs, restores it, and
 * pulls out the six-digit code stubs/server printed for that phone. logIn wraps the get-code tap
 * with codeSentWhile, types the code it returns and waits for the login screen to finish. The test
 * hands the OK result back to the home activity by hand and polls the header name and the three
 * counters.
 */
package com.solradex.user.business.mine.login;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.ops.LFUserInfoOps;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login from the mine tab with a phone of stubs/server's seed and the security code it sends (the
 * stand-in prints the code where an SMS would go).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000001";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void codeLoginShowsTheGuestOnTheMineTab() {
        Activity home = driver.openHomeTab(R.id.tab_mine);
        driver.tapText("点击登录");
        // The login was started for a result, so it is read from the for-result queue;
        // asked.intent is reused below so the handed-back result matches this request.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        Activity login = driver.start(asked.intent);

        logIn(driver, login, PHONE);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LFUserInfoOps.isUserLogin());

        // Only the result code is handed back; no data intent is passed.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // Seed guest 1001: 3 viewing orders, 4 collections, 7 browsed houses.
        driver.eventually(() -> {
            assertEquals("Li Ming", ((TextView) home.findViewById(R.id.txt_mine_name)).getText().toString());
            assertEquals("3", ((TextView) home.findViewById(R.id.txt_mine_record)).getText().toString());
            assertEquals("4", ((TextView) home.findViewById(R.id.txt_mine_collect)).getText().toString());
            assertEquals("7", ((TextView) home.findViewById(R.id.txt_mine_browse)).getText().toString());
        });
    }

    /**
     * Logs in on the login screen shown with this phone and the code stubs/server sends for it;
     * returns once the screen closed.
     */
    public static void logIn(AppDriver driver, Activity login, String phone) {
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(phone);
        // The phone is typed before the tap, and its code is captured from the output printed
        // while the tap runs.
        String code = codeSentWhile(phone, () -> {
            driver.tapText("获取验证码");
            // The wait stays inside the captured action so that the server's print falls in the
            // capture before System.out is restored.
            driver.waitUntil("code input enabled", () -> login.findViewById(R.id.login_code_edit).isEnabled());
        });
        ((EditText) login.findViewById(R.id.login_code_edit)).setText(code);
        driver.tap(login.findViewById(R.id.login_btn));
        driver.waitUntil("login closed", login::isFinishing);
    }

    /**
     * The code stubs/server logs for the phone while the action runs.
     */
    public static String codeSentWhile(String phone, Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer right away.
        System.setOut(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave later output in the buffer.
            System.setOut(out);
        }
        // The phone is part of the pattern, so only that phone's code is taken. find() takes the
        // first match: for a line "security code for <phone>: 482913" it returns "482913".
        Matcher code = Pattern.compile("security code for " + phone + ": (\\d{6})").matcher(log.toString());
        // On failure the message includes everything captured, to show what was printed instead.
        assertTrue("no code sent: " + log, code.find());
        return code.group(1);
    }
}
