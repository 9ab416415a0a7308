/*
 * Drives the wallet screen as a signed-in guest, reaching it through the bus path from the home
 * screen instead of starting it directly. Each test signs in its own guest, by id and phone, so
 * that the stub server answers with that guest's balance and pay-password state. The pay-password
 * screen is started by the wallet for a result, and the test delivers that result back to the
 * wallet itself. The enterPassword, input and text helpers are shared by the tests, and
 * enterPassword is public static so that other tests can type a pay password with their own
 * driver.
 */
package com.solradex.user.business.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.base.component.bus.LFBus;
import com.solradex.ua.AppDriver;
import com.solradex.ua.MainApplication;
import com.solradex.user.R;
import com.solradex.widget.WKEditTextDel;
import com.solradex.widget.pwview.GridPasswordView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的钱包, opened by the bus job user/money: the guest's balance on stubs/server, setting the pay
 * password it asks for first, withdrawing, and the account lines and safety of its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LFUserWalletActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void withoutPayPasswordTheWalletAsksToSetOneFirst() {
        // Guest 1002 has no pay password, so tapping withdraw offers to set one instead of opening
        // the withdraw form; waiting for 300.0 first makes sure the balance has loaded before the
        // tap.
        Activity wallet = openWallet(1002, "13800000002");
        driver.waitForText("300.0");
        driver.tap(wallet.findViewById(R.id.user_wallet_withdraw));
        driver.tapText(wallet.getString(R.string.set_pw));
        // The pending request is taken from the shadow so that its intent can both start the
        // password screen here and later carry the result back to the wallet.
        ShadowActivity.IntentForResult asked = shadowOf(wallet).getNextStartedActivityForResult();
        Activity setPw = driver.start(asked.intent);

        // Two entries that differ start over.
        enterPassword(driver, "123456");
        // After the first entry the tip switches to the confirm prompt; a second entry that
        // differs shows a toast and restores the first prompt, so the next two entries start a new
        // pair.
        assertEquals(setPw.getString(R.string.sure_pay_pd_6), text(setPw, R.id.txtPDTips));
        enterPassword(driver, "654321");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(setPw.getString(R.string.set_pay_pd_6), text(setPw, R.id.txtPDTips));

        enterPassword(driver, "135790");
        enterPassword(driver, "135790");
        // Two matching entries finish the screen with RESULT_OK.
        driver.waitUntil("password set", setPw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setPw).getResultCode());
        // The finished screen's result is handed to the wallet with the same intent; the 500 ms
        // run lets the wallet act on it, so the next withdraw tap opens the fragment tagged
        // WITHDRAW.
        shadowOf(wallet).receiveResult(asked.intent, Activity.RESULT_OK, null);
        driver.run(500);
        driver.tap(wallet.findViewById(R.id.user_wallet_withdraw));
        assertNotNull(((FragmentActivity) wallet).getSupportFragmentManager().findFragmentByTag("WITHDRAW"));
    }

    @Test
    public void withdrawalIsCheckedThenLowersTheBalance() {
        // Guest 1001 already has a pay password, so withdraw opens the form, and the form's
        // balance line is formatted from the same 1250.5.
        Activity wallet = openWallet(1001, "13800000001");
        driver.waitForText("1250.5");
        driver.tap(wallet.findViewById(R.id.user_wallet_withdraw));
        driver.waitForText(wallet.getString(R.string.balance, 1250.5));

        // The button checks the form in order: account details, then an amount, then the amount
        // against the balance. Each failing check shows its own toast and goes no further.
        driver.tap(wallet.findViewById(R.id.id_with_draw_now_btn));
        assertEquals("请完善信息后再提现！", ShadowToast.getTextOfLatestToast());
        input(wallet, R.id.id_with_draw_item_name_input, "李明");
        input(wallet, R.id.id_with_draw_item_id_input, "6222020200112233");
        driver.tap(wallet.findViewById(R.id.id_with_draw_item_bank_input));
        driver.tapText("中国银行");
        driver.tap(wallet.findViewById(R.id.id_with_draw_now_btn));
        assertEquals("请输入提现金额！", ShadowToast.getTextOfLatestToast());
        // 2000 is more than the 1250.5 balance, so the shortage toast shows.
        input(wallet, R.id.id_with_draw_edit_view, "2000");
        driver.tap(wallet.findViewById(R.id.id_with_draw_now_btn));
        assertEquals(wallet.getString(R.string.with_draw_sum_shortage), ShadowToast.getTextOfLatestToast());

        // 200 passes every check and asks for the pay password; the result line names the bank
        // picked above and the last four digits of the card number typed above.
        input(wallet, R.id.id_with_draw_edit_view, "200");
        driver.tap(wallet.findViewById(R.id.id_with_draw_now_btn));
        enterPassword(driver, "123456");
        driver.waitForText("提现到中国银行(尾号2233)");
        assertEquals(wallet.getString(R.string.take_cash_succeed), ShadowToast.getTextOfLatestToast());

        // The server keeps the lower balance: the wallet opened again shows it (the first one,
        // behind it, shows it too).
        Activity again = openWallet(1001, "13800000001");
        // 1250.5 minus 200 gives 1050.5, read back from the server by a newly opened wallet.
        driver.waitForText(again, "1050.5");
    }

    @Test
    public void menuOpensTheAccountLinesAndTheSafety() {
        Activity wallet = openWallet(1001, "13800000001");
        driver.tap(wallet.findViewById(R.id.id_my_wallet_right_btn));
        Activity more = driver.follow();
        driver.tap(more.findViewById(R.id.tv_wallet_account_detail));
        Activity detail = driver.follow();
        assertEquals(AccountDetailActivity.class, detail.getClass());
        driver.waitForText("成交奖励");
        driver.waitForText(detail.getString(R.string.payment_failed));

        driver.tap(wallet.findViewById(R.id.id_my_wallet_right_btn));
        more = driver.follow();
        driver.tap(more.findViewById(R.id.tv_wallet_account_safe));
        Activity safe = driver.follow();
        driver.waitForText(safe.getString(R.string.reset_pay_pd));
        driver.waitForText(safe.getString(R.string.forget_pay_pd));
    }

    /** Signs the guest in and opens the wallet as a caller of the bus does, from the home screen. */
    private Activity openWallet(long guestId, String phone) {
        // Sign-in comes before the home screen starts, so the home and the wallet both see the
        // signed-in guest.
        AppDriver.signIn(guestId, phone);
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), MainApplication.getMainActivityClass()));
        // The bus call with path user/money starts the wallet from the home screen; follow returns
        // that started activity.
        LFBus.callData(home, "user/money");
        Activity wallet = driver.follow();
        assertEquals(LFUserWalletActivity.class, wallet.getClass());
        return wallet;
    }

    /** Types a 6-digit password into the password boxes shown on top. */
    public static void enterPassword(AppDriver driver, String password) {
        ((GridPasswordView) AppDriver.find(R.id.pwView)).getEditText().setText(password);
        // The 800 ms run lets the screen handle the full six-digit entry before the next step
        // reads its state.
        driver.run(800);
    }

    private static void input(Activity activity, int id, String text) {
        // The ids name WKEditTextDel wrappers, so the text goes into their inner EditText.
        EditText edit = ((WKEditTextDel) activity.findViewById(id)).getEditText();
        edit.setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
