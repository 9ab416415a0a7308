/*
 * Checks two settings behaviours reached from the mine tab: logging out after confirming finishes
 * the page and leaves no user signed in, and the sound switch, once turned off, stays off when the
 * page opens again and in LFSetting.
 */
package com.solradex.user.business.mine.setting;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solradex.base.config.LFSetting;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Settings opened from the mine tab: a signed-in guest logs out there; the message switches keep
 * what was chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void logoutAfterConfirmingSignsTheGuestOut() {
        AppDriver.signIn(1001, "13800000001");
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("设置");
        Activity setting = driver.follow();
        assertEquals(SettingActivity.class, setting.getClass());

        driver.tapText("退出登录");
        driver.waitForText("确定退出登录？");
        driver.tapText("确定");
        driver.waitUntil("settings closed", setting::isFinishing);
        // The login state is read only after the page is finishing, so the logout has run.
        assertFalse(LFUserInfoOps.isUserLogin());

        // The mine tab, shown again, offers the login.
        Activity again = driver.openHomeTab(R.id.tab_mine);
        // A freshly opened mine tab must show the login prompt in the name field.
        assertEquals("点击登录", ((TextView) again.findViewById(R.id.txt_mine_name)).getText().toString());
    }

    @Test
    public void soundSwitchTurnedOffStaysOffWhenSettingsOpenAgain() {
        // No guest signs in here; the settings open without one.
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("设置");
        Activity setting = driver.follow();
        driver.tap(setting.findViewById(R.id.id_notify_sound));
        setting.finish();

        // The same Intent builds a new activity, so the switch state must come from the stored
        // setting, not from the old view.
        Activity again = driver.start(setting.getIntent());
        assertFalse(((CheckBox) again.findViewById(R.id.id_notify_sound)).isChecked());
        assertFalse(LFSetting.hasSoundPermission());
    }
}
