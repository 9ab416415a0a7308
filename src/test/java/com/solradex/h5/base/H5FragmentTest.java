/*
 * Drives the app from an article of the discovery tab to the H5 page it links to, then checks
 * three things: the URL the page's WebView loaded, that the share view is visible once a finished
 * load has been reported, and that the share sheet's copy action puts the page's URL on the
 * clipboard with a from=share parameter added.
 */
package com.solradex.h5.base;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.solradex.discovery.DiscoveryDetailActivityTest;
import com.solradex.h5.R;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page of the H5 container that names its actId and relationType (here, the page an article
 * links to) offers its share from stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void pageLinkedByAnArticleIsShared() {
        Activity article = DiscoveryDetailActivityTest.openArticleOfTheTab(driver);
        // The intent for the article's link at index 1 is started as the next screen, which must
        // be the H5 container.
        Activity page = driver.start(DiscoveryDetailActivityTest.followLink(driver, article, 1));
        assertEquals(H5Activity.class, page.getClass());
        View share = page.findViewById(R.id.title_share_view);
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("https://hybrid.appsvc.example/activity/spring-sale.html?actId=31&relationType=2", shadowOf(web).getLastLoadedUrl());
        // Robolectric replays the client callbacks of a successful load here, and only after them
        // is the share view asserted visible.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.VISIBLE, share.getVisibility());

        driver.tap(share);
        driver.tapText("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the loaded URL with from=share appended after its existing actId and
        // relationType parameters.
        assertEquals("https://hybrid.appsvc.example/activity/spring-sale.html?actId=31&relationType=2&from=share",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
