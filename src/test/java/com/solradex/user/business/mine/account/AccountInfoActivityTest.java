package com.solradex.user.business.mine.account;

import android.app.Activity;

import com.solradex.base.model.UserInfo;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The header of the mine tab, for a signed-in guest, opens his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void headerOpensTheProfileOfTheGuest() {
        UserInfo.getIns().setUserName("Li Ming");
        UserInfo.getIns().setUserSex(2);
        AppDriver.signIn(1001, "13800000001");
        driver.openHomeTab(R.id.tab_mine);
        driver.tapText("Li Ming");
        Activity profile = driver.follow();
        assertEquals(AccountInfoActivity.class, profile.getClass());

        List<String> texts = AppDriver.texts(profile.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("姓名", "Li Ming", "性别", "女", "手机号", "13800000001")));
    }
}
