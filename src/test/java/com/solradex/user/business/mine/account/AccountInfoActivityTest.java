/*
 * Covers the profile page reached from the mine tab header. The first test sets a name and sex on
 * UserInfo, signs in, taps the shown name, and checks the labels and values on
 * AccountInfoActivity. The second logs in through the real login screen with
 * LoginActivityTest.logIn and renames the guest in the name editor. It then logs in again, so the
 * name and sex it checks come from the second login, not only from what the edit changed locally.
 */
package com.solradex.user.business.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solradex.base.model.UserInfo;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The header of the mine tab, for a signed-in guest, opens his profile, where he renames himself.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void headerOpensTheProfileOfTheGuest() {
        UserInfo.getIns().setUserName("Li Ming");
        // Sex code 2 is expected to appear as 女 on the profile below.
        UserInfo.getIns().setUserSex(2);
        AppDriver.signIn(1001, "13800000001");
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("Li Ming");
        Activity profile = driver.follow();
        assertEquals(AccountInfoActivity.class, profile.getClass());

        List<String> texts = AppDriver.texts(profile.getWindow().getDecorView());
        // containsAll checks only that these texts are present, not their order or pairing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("姓名", "Li Ming", "性别", "女", "手机号", "13800000001")));
    }

    /** Seed guest 1030 (王芳, female) renames herself; her next login answers the new name, her sex kept. */
    @Test
    public void nameIsSavedAndTheSexKept() {
        LoginActivityTest.logIn(driver, driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), "13800000030");
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("王芳");
        driver.follow();
        // tapToOpen on the name row yields the editor's intent, and start brings up that editor.
        Activity name = driver.start(driver.tapToOpen("姓名"));
        ((EditText) name.findViewById(R.id.account_name_edit)).setText("周一鸣");
        driver.tap(name.findViewById(R.id.id_account_info_nomal_right_btn));
        // The editor closes itself after a save, so waiting for isFinishing waits for the save.
        driver.waitUntil("the name saved", name::isFinishing);

        // The values read below come from this second login, which shows whether the new name was
        // kept and the sex left as it was.
        LoginActivityTest.logIn(driver, driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), "13800000030");
        assertEquals("周一鸣", LFUserInfoOps.getUserName());
        assertEquals(2, LFUserInfoOps.getUserSex());
    }
}
