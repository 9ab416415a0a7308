/*
 * Opens the loans article from the discovery tab with openArticleOfTheTab and checks its body, its
 * like toggle, its collect toggle against the collected list, its copied share link and its column
 * link. followLink pulls the hrefs out of the HTML last given to the web view and feeds one to the
 * app's own WebViewClient. count and text read the counts line and button labels, and the comment
 * test calls count too.
 */
package com.solradex.discovery;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solradex.ua.AppDriver;
import com.zenrefen.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article opened from the discovery tab: its body in the web view, its like (kept and counted
 * by stubs/server), its collect (listed with the guest's collected articles), its share, and its
 * links (a column in the app, other pages in the H5 container).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void articleOfTheTabIsLikedAndShared() {
        Activity detail = openArticleOfTheTab(driver);
        WebView body = (WebView) detail.findViewById(R.id.discovery_detail_webview);
        // The shadow web view records the HTML passed to loadDataWithBaseURL, so the body is
        // checked without rendering.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.startsWith("<p>贷款利率以贷款市场报价利率为基准"));
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("星辰研究院  2024-05-20"));

        // Read before the tap, so the toggle can be checked as +1 and then back to the same
        // number.
        int likes = count(detail, "赞");
        driver.tap(detail.findViewById(R.id.discovery_detail_like));
        driver.eventually(() -> assertEquals(likes + 1, count(detail, "赞")));
        assertEquals("已赞", text(detail, R.id.discovery_detail_like));
        // A second tap takes the like back, restoring both the count and the label.
        driver.tap(detail.findViewById(R.id.discovery_detail_like));
        driver.eventually(() -> assertEquals(likes, count(detail, "赞")));
        assertEquals("赞", text(detail, R.id.discovery_detail_like));

        driver.tap(detail.findViewById(R.id.id_share_btn));
        driver.tapText("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://hybrid.appsvc.example/discovery/article/7002.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void articleCollectedIsListedUntilTakenBack() {
        // Guest 1003 starts with nothing collected, so the label first reads 收藏.
        AppDriver.signIn(1003, "13800000003");
        Activity detail = openArticleOfTheTab(driver);
        assertEquals("收藏", text(detail, R.id.discovery_detail_collect));
        driver.tap(detail.findViewById(R.id.discovery_detail_collect));
        driver.eventually(() -> assertEquals("已收藏", text(detail, R.id.discovery_detail_collect)));
        // The list is started while the detail stays open, so the detail can later take the
        // collect back.
        Activity list = driver.start(new Intent(RuntimeEnvironment.getApplication(), DiscoveryCollectActivity.class));
        driver.waitUntilShown(list, "首套房贷款利率怎么算");

        driver.tap(detail.findViewById(R.id.discovery_detail_collect));
        driver.eventually(() -> assertEquals("收藏", text(detail, R.id.discovery_detail_collect)));
        Activity after = driver.start(new Intent(RuntimeEnvironment.getApplication(), DiscoveryCollectActivity.class));
        // After the take-back, a new list shows the no-data view.
        driver.eventually(() -> assertEquals(View.VISIBLE, after.findViewById(R.id.lin_collect_no_data).getVisibility()));
    }

    @Test
    public void columnLinkOfAnArticleOpensTheColumn() {
        Activity detail = openArticleOfTheTab(driver);
        // Link 0 of the body is the column link; the app opens the column screen for it.
        Activity column = driver.start(followLink(driver, detail, 0));
        assertEquals(DiscoveryColumnActivity.class, column.getClass());
        // The column's article, not the discovery tab's behind it.
        driver.waitForText(column, "上海五月二手房成交量环比上涨");
        // Opens the article from the column's list, which is shown on top of the discovery tab.
        Activity other = driver.start(driver.tapToOpen("上海五月二手房成交量环比上涨"));
        assertEquals(DiscoveryDetailActivity.class, other.getClass());
        driver.waitUntilShown(other, "星辰数据  2024-05-22");
    }

    /**
     * The discovery tab's first column, and its article on loans opened.
     */
    public static Activity openArticleOfTheTab(AppDriver driver) {
        // Opens the discovery tab first, so the article's title is on screen to be tapped.
        driver.openHomeTab(R.id.tab_discovery);
        Activity detail = driver.start(driver.tapToOpen("首套房贷款利率怎么算"));
        assertEquals(DiscoveryDetailActivity.class, detail.getClass());
        // The title is on the home tab too; waiting on the detail activity checks the detail's own
        // view.
        driver.waitUntilShown(detail, "首套房贷款利率怎么算");
        return detail;
    }

    /**
     * Taps the article's link with this index, as the web view hands a tapped link to its client;
     * returns the screen the app opens for it.
     */
    public static android.content.Intent followLink(AppDriver driver, Activity detail, int index) {
        WebView body = (WebView) detail.findViewById(R.id.discovery_detail_webview);
        List<String> links = new ArrayList<>();
        // Collects every href value of the loaded HTML in document order; index 0 is the first
        // link.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(body).getLastLoadDataWithBaseURL().data);
        while (href.find()) {
            links.add(href.group(1));
        }
        // Calls the app's WebViewClient directly, as the web view would for a tapped link, so the
        // client alone decides what to start.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, links.get(index));
        // The intent of the activity the client started, returned without running it.
        return driver.nextStartedActivity();
    }

    /** The number after the label in the article's counts ("阅读 1321  赞 0  评论 0"). */
    static int count(Activity detail, String label) {
        // For a counts line of 阅读 1321  赞 0  评论 0, label 赞 matches 赞 0 and yields 0.
        Matcher number = Pattern.compile(label + " (\\d+)").matcher(text(detail, R.id.discovery_detail_count));
        // Fails the test when the label isn't followed by a space and a number.
        assertTrue(number.find());
        return Integer.parseInt(number.group(1));
    }

    /**
     * Expects the view with this id to be a TextView; other views fail the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
