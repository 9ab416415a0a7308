package com.solradex.landlord.business.mine;

import android.app.Activity;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * 我要卖房 of the home tab's menu opens the landlord's sell page: with the dictionaries of the city
 * from stubs/server, a guest who is not signed in gets the empty sell form of his city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdMainActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void sellEntryOfTheMenuOpensTheSellFormOfTheCity() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity sell = driver.start(driver.tapToOpen("我要卖房"));
        assertEquals(LdMainActivity.class, sell.getClass());
        driver.waitForText("卖房(上海)");
        driver.waitForText(sell.getString(R.string.ld_sell_next));
        assertEquals(sell.getString(R.string.ld_sell_house_type), ((TextView) sell.findViewById(R.id.btn_house_type)).getHint().toString());
    }
}
