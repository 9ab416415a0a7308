/*
 * Adds the recommended-articles fragment to a bare FragmentActivity and checks that the city's
 * articles are listed most read first, by their order among the visible texts. It then checks that
 * tapping the most-read article opens its detail.
 */
package com.solradex.discovery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The recommended articles of the city in use (Shanghai on a fresh install), the most read first.
 * Neither the discovery tab nor a column shows this list: here a plain activity hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRecommendFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void mostReadArticlesOfTheCityComeFirst() {
        // A plain FragmentActivity supplies only a window and a support fragment manager for the
        // fragment.
        FragmentActivity host = (FragmentActivity) driver.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        // commitNow attaches the fragment at once, before the wait below starts looking for its
        // articles.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoveryRecommendFragment()).commitNow();
        driver.waitUntilShown(host, "首套房贷款利率怎么算");
        List<String> texts = AppDriver.texts(host.getWindow().getDecorView());
        // Three articles in strictly descending order of reads; the texts themselves are the
        // failure message.
        assertTrue(texts.toString(), texts.indexOf("上海五月二手房成交量环比上涨") < texts.indexOf("二手房交易全流程")
                && texts.indexOf("二手房交易全流程") < texts.indexOf("首套房贷款利率怎么算"));

        Activity detail = driver.start(driver.tapToOpen("上海五月二手房成交量环比上涨"));
        assertEquals(DiscoveryDetailActivity.class, detail.getClass());
    }
}
