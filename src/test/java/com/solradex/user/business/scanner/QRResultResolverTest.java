/*
 * Feeds a parsed store-address scan straight to QRResultResolver.onResolve from the home screen,
 * without the camera. It then checks what the opened store screen shows once the stub server's
 * data arrives: first its name, price figures and agents, then the houses on the pager's next
 * page.
 */
package com.solradex.user.business.scanner;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.agent.AgentStoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A scanned store code opens the store: its name and the prices around it, its agents and the
 * houses they sell, from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class QRResultResolverTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void storeCodeShowsTheStoresAgentsAndHouses() {
        AppDriver.startedBefore();
        driver.launchApp();
        Activity home = driver.follow();
        // Only the text and the format matter to ResultParser here, so the raw bytes and result
        // points are null.
        Result scan = new Result("https://m.estate-one.example/store/9001.html", null, null, BarcodeFormat.QR_CODE);
        // onResolve returns true because it handles the store address, and it starts the store
        // screen from the home activity.
        assertTrue(QRResultResolver.onResolve(home, ResultParser.parseResult(scan)));
        Activity store = driver.follow();
        assertEquals(AgentStoreActivity.class, store.getClass());
        // eventually repeats the check until the texts of the whole window include every expected
        // one; on failure, the message prints all texts seen.
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(store.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("星辰地产 徐汇店", "70972元/㎡", "+0.8%",
                    "王磊", "加入悟空：6年", "孙强", "加入悟空：2年")));
        });

        // On to the page of the store's houses.
        driver.swipe((ViewPager) store.findViewById(R.id.vp_agent_store));
        // The store's own: the home screen behind it shows these houses too.
        driver.waitUntilShown(store, "田林新苑");
        // Both houses must show on the store's page before the test ends.
        driver.waitUntilShown(store, "宛平南路88弄");
    }
}
