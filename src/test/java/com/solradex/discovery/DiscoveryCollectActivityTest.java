/*
 * Starts the collected-articles list directly by intent for two signed-in guests. Guest 1001's
 * collections must be listed newest first, and tapping one must open its detail. Guest 1002 has
 * none and must get the no-data view.
 */
package com.solradex.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.zenrefen.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The articles a guest collected (nothing in the app opens the list: it is started by its own
 * intent), the latest first, each opening its article; a guest with none sees the no-data view.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryCollectActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void collectedArticlesOpenTheirDetail() {
        AppDriver.signIn(1001, "13800000001");
        Activity list = driver.start(new Intent(RuntimeEnvironment.getApplication(), DiscoveryCollectActivity.class));
        driver.waitUntilShown(list, "看房时要注意的十个细节");
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        // texts follows the view tree's order, so a smaller index means shown higher; the texts
        // themselves are the failure message.
        assertTrue(texts.toString(), texts.indexOf("上海五月二手房成交量环比上涨") < texts.indexOf("看房时要注意的十个细节"));

        // The newer article is the one opened, and its detail must load its own author line.
        Activity detail = driver.start(driver.tapToOpen("上海五月二手房成交量环比上涨"));
        assertEquals(DiscoveryDetailActivity.class, detail.getClass());
        driver.waitUntilShown(detail, "星辰数据  2024-05-22");
    }

    @Test
    public void guestWithoutCollectionsSeesNoData() {
        AppDriver.signIn(1002, "13800000002");
        Activity list = driver.start(new Intent(RuntimeEnvironment.getApplication(), DiscoveryCollectActivity.class));
        // eventually retries the assertion, as the empty result arrives after the screen starts.
        driver.eventually(() -> assertEquals(View.VISIBLE, list.findViewById(R.id.lin_collect_no_data).getVisibility()));
    }
}
