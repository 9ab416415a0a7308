/*
 * Launches the app as a returning user, taps the home menu's 房贷计算器 entry and starts the H5
 * container it asks for. It then checks the URL the container hands to its web view, which the
 * shadow only records and never loads.
 */
package com.solradex.h5.base;

import android.app.Activity;
import android.webkit.WebView;

import com.solradex.h5.R;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 房贷计算器 of the home tab's menu opens the calculator page of the city in the app's H5 container
 * (the page itself is remote and not loaded here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class H5ActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void calculatorOfTheMenuOpensInTheH5Container() {
        // Marks the app as started before, so the launch leads to the home screen with its menu.
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity page = driver.start(driver.tapToOpen("房贷计算器"));
        assertEquals(H5Activity.class, page.getClass());
        // The page's title: the home menu behind it reads 房贷计算器 too.
        driver.waitForText(page, "房贷计算器");
        // The shadow web view records the last URL passed to loadUrl without fetching it.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL must name the calculator page and end with the cityId parameter; the URL itself
        // is the failure message.
        assertTrue(url, url.contains("houseLoanCalculator.html") && url.endsWith("&cityId=43"));
    }
}
