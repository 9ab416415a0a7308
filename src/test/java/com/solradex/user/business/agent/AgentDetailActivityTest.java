/*
 * Checks an agent's card opened two ways. From the home tab's agent row, the profile counts and
 * each tab's houses load from stubs/server. From a row of the agent list, the share menu copies
 * the agent's link to the clipboard. Both tests begin with a former start and follow to home;
 * tapToOpen returns the intent a tap starts, and start runs it and returns the new activity.
 */
package com.solradex.user.business.agent;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An agent of the home tab's agent row (or a row of its agent list) opens his card: profile and
 * counts from stubs/server, his houses (one tab a business) and his share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AgentDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void agentOfTheHomeRowShowsHisCardAndHouses() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity detail = driver.start(driver.tapToOpen("王磊"));
        assertEquals(AgentDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        // eventually repeats the checks until the data has loaded; the texts list goes into the
        // first message, so a failure shows everything that was on screen.
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(screen);
            // Name, company, houses on sale and for rent (3), deals, customers, years, rating, towns.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王磊的名片", "星辰地产 徐汇店", "3", "56", "128", "6", "4.9",
                    "徐家汇、田林")));
            assertTrue(texts.containsAll(Arrays.asList("在售二手房", "在售新房", "在租房源")));
            // His second-hand houses on sale.
            assertTrue(texts.containsAll(Arrays.asList("宛平南路88弄", "田林十二村")));
            // A house that must not appear among his second-hand houses on sale.
            assertFalse(texts.contains("滨江花园"));
        });

        driver.tapText("在租房源");
        // waitUntilShown is tied to the card, so text on the home screen behind it cannot satisfy
        // the wait.
        driver.waitUntilShown(detail, "宛平南路88弄 整租2室1厅");
        driver.tapText("在售新房");
        // The card's own: the home screen behind it shows that new house too.
        driver.waitUntilShown(detail, "徐汇滨江府");
    }

    @Test
    public void shareOfAnAgentOfTheListCopiesHisLink() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity list = driver.start(driver.tapToOpen("查看全部"));
        // Waiting on the list alone makes sure its rows have loaded before the tap, and keeps
        // home's texts out of the match.
        driver.waitForText(list, "星辰地产 浦东店");
        // His row, not the strip of names above the list.
        assertEquals(AgentDetailActivity.class, driver.start(driver.tapToOpen("星辰地产 浦东店")).getClass());
        driver.waitForText("陈静的名片");
        driver.tap(AppDriver.find(R.id.menu_share));

        driver.tapText("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://hybrid.appsvc.example/agent/2002.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
