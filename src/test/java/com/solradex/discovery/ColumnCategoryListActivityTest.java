/*
 * Opens the 买房流程 subtitle from the discovery tab and checks its list: one of its own articles must
 * be shown and another subtitle's article must be absent. The share sheet's copy-link option must
 * then put the link of this column and subtitle on the clipboard. Finally, one of the listed
 * articles must open the article detail screen.
 */
package com.solradex.discovery;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.solradex.ua.AppDriver;
import com.zenrefen.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A subtitle of a column in the discovery tab lists the column's articles under it, shares the
 * subtitle and opens its articles.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnCategoryListActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void subtitleListsItsArticlesAndSharesIt() {
        driver.openHomeTab(R.id.tab_discovery);
        Activity list = driver.start(driver.tapToOpen("买房流程"));
        assertEquals(ColumnCategoryListActivity.class, list.getClass());
        // Waits for an article before the visible texts are collected, since the list loads after
        // the screen starts.
        driver.waitUntilShown(list, "看房时要注意的十个细节");
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        assertTrue(texts.contains("二手房交易全流程"));
        assertFalse("another subtitle's article", texts.contains("首套房贷款利率怎么算"));

        driver.tap(list.findViewById(R.id.id_share_btn));
        driver.tapText("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link names the column and carries the subtitle's id as its firstSubTitleId
        // parameter.
        assertEquals("https://hybrid.appsvc.example/discovery/column/11.html?firstSubTitleId=111",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Activity detail = driver.start(driver.tapToOpen("看房时要注意的十个细节"));
        assertEquals(DiscoveryDetailActivity.class, detail.getClass());
        // The author and date line shows the detail finished loading.
        driver.waitUntilShown(detail, "星辰研究院  2024-05-19");
    }
}
