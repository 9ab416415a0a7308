/*
 * Opens a second-hand house from the home tab, opens the agent's contact sheet and follows the
 * phone path to the dialer. The steps must run in order: the number is fetched only after the
 * phone consult is tapped, so the test waits for it before checking the agent card and confirming.
 */
package com.solradex.user.business.detail.ownhouse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consult button of a second-hand house's detail offers the agent's contacts; a phone consult
 * gets the agent's number from stubs/server and opens the dialer with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class AgentContactDialogFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void phoneConsultDialsTheAgent() {
        AppDriver.startedBefore();
        // The permission is granted on the shadow application before launch, so the phone path
        // runs as it would on a device that already holds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        driver.launchApp();
        driver.follow();
        Activity detail = driver.start(driver.tapToOpen("宛平南路88弄"));
        assertEquals(HouseDetailActivity.class, detail.getClass());
        driver.waitForText("中层/18层");
        driver.tapText("咨询经纪人");

        driver.waitForText("电话咨询");
        // The customers the agent served, as his own card counts them.
        assertEquals("128", ((TextView) AppDriver.find(R.id.tv_customer_count)).getText().toString());
        // The agent has no WeChat id, so adding it on WeChat is off.
        assertFalse(AppDriver.findText("加微信").isSelected());
        driver.tapText("电话咨询");
        driver.waitForText("13900002001");
        // subList(0, 3) takes the first three texts of the agent card in view order: the name, the
        // company with its store, then the number.
        driver.eventually(() -> assertEquals(Arrays.asList("王磊", "星辰地产 徐汇店", "13900002001"),
                AppDriver.texts(detail.findViewById(R.id.layout_add_agent)).subList(0, 3)));
        driver.tapText(detail.getString(R.string.ok));
        // ACTION_DIAL with a tel URI opens the dialer with the number filled in but does not place
        // the call, so no call permission is involved.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002001", dial.getDataString());
    }
}
