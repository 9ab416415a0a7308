/*
 * Drives the owner's entrust step end to end on the screens: the form starts with a prepared
 * address, gets the owner's name and phone, is refused without a captcha, takes the code sent
 * while the code button runs, and gets a drawn signature. It then publishes and walks the selling
 * point, reward and comment pages to the success page. Each next page is captured as an Intent by
 * tapToOpen and started by the driver, so earlier activities stay reachable, and the signature
 * result is handed back by hand.
 */
package com.solradex.landlord.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.business.house.LdEntrustSuccessActivity;
import com.solradex.landlord.business.house.entrust.LdSellingPointActivity;
import com.solradex.landlord.business.house.entrust.SignatureActivity;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.mine.login.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's part of entrusting a house, as the sell form opens it for a verified address: a
 * guest not signed in proves his phone by the captcha stubs/server sends, signs, and publishes; the
 * selling point, the reward page and the comment page follow, and the success page ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdEntrustInofActivityTest {

    /**
     * The same number fills the phone field and is expected in the success message, so both change
     * together.
     */
    private static final String PHONE = "13900009999";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void ownerPublishesTheHouseAndEndsOnTheSuccessPage() {
        // These fields stand for the address the sell form passes on; the activity gets the model
        // through the "ADDRESS_MODEL" extra below.
        AddressModel address = new AddressModel();
        address.subEstateId = 60003;
        address.buildingValue = "5";
        address.unitValue = "1";
        address.roomValue = "602";
        address.spaceArea = BigDecimal.valueOf(110);
        address.sellPrice = BigDecimal.valueOf(1200);
        Activity owner = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdEntrustInofActivity.class)
                .putExtra("ADDRESS_MODEL", address));
        ((EditText) owner.findViewById(R.id.ld_entrust_house_user_name)).setText("王先生");
        ((EditText) owner.findViewById(R.id.ld_telephone_number)).setText(PHONE);
        // With name and phone filled but no code, publishing must stop at the toast asking for the
        // code.
        driver.tap(owner.findViewById(R.id.ld_entrust_publish_complete));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The block taps the code button and waits for the sent toast, so the request has finished
        // before the code returned for PHONE is read and typed in.
        String code = LoginActivityTest.codeSentWhile(PHONE, () -> {
            driver.tap(owner.findViewById(R.id.ld_security_code_btn));
            driver.waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        });
        ((EditText) owner.findViewById(R.id.ld_security_code_edit)).setText(code);

        // Tapping the hint only yields the Intent; starting it separately keeps the owner page
        // alive to receive the result.
        Intent signing = driver.tapToOpen("点击此处手写签名");
        Activity sign = driver.start(signing);
        assertEquals(SignatureActivity.class, sign.getClass());
        // Completing needs a stroke on the signature view, which draw supplies.
        draw(sign.findViewById(R.id.signature_view));
        driver.tap(sign.findViewById(R.id.signature_complete));
        assertTrue(sign.isFinishing());
        // The signature is kept in the app's own files, out of other apps' reach.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "signature.png").isFile());
        // Only the result code is passed, with no data Intent, as the page itself was started
        // outside the owner's activity stack.
        shadowOf(owner).receiveResult(signing, shadowOf(sign).getResultCode(), null);
        assertEquals("", ((TextView) owner.findViewById(R.id.tv_path)).getText().toString());

        // With code and signature in place, publishing now opens the selling point page instead of
        // a toast.
        Intent points = driver.tapToOpen(owner.findViewById(R.id.ld_entrust_publish_complete));
        assertEquals(LdSellingPointActivity.class.getName(), points.getComponent().getClassName());
        Activity sellingPoint = driver.start(points);
        // Typing waits until the selling point section is shown.
        driver.waitUntil("edit lock held", () -> sellingPoint.findViewById(R.id.lin_sell_point).isShown());
        ((EditText) sellingPoint.findViewById(R.id.edit_selling_point)).setText("次新小区，南北通透，近地铁");
        Activity reward = driver.start(driver.tapToOpen(sellingPoint.findViewById(R.id.btn_submit)));
        // The reward page is used only once its percent text has loaded.
        driver.waitUntil("reward terms", () -> !((TextView) reward.findViewById(R.id.ld_reward_percent_tv)).getText().toString().isEmpty());
        Activity comment = driver.start(driver.tapToOpen(reward.findViewById(R.id.tv_title_right)));
        Activity success = driver.start(driver.tapToOpen(comment.findViewById(R.id.tv_title_right)));
        assertEquals(LdEntrustSuccessActivity.class, success.getClass());
        driver.waitForText("委托提交成功！\n经纪人将尽快致电 " + PHONE + " 与您联系。");
    }

    /** A stroke across the view, as a finger signs. */
    private void draw(View view) {
        // All four events share one down time; event times step 20 ms and points step 40 px right
        // and 15 px down: (20,40), (60,55), (100,70), (140,85).
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], 20 + i * 40, 40 + i * 15, 0);
            view.dispatchTouchEvent(event);
            // Each event is returned to the pool once dispatched.
            event.recycle();
        }
    }
}
