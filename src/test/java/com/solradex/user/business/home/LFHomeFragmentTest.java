/*
 * Drives the home tab end to end: startHome signs a guest in and launches the app through the
 * splash, and each test then checks the list's rows by their visible texts. Image tiles are read
 * with tags, and order is checked with assertInOrder by first occurrence. One test switches city
 * through LFSwitchCityActivity and hands its result back by hand; another opens the full
 * second-hand list to filter and sort it.
 */
package com.solradex.user.business.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.home.switchCity.LFSwitchCityActivity;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of LFUserHomeActivity (LFHomeFragment with HomePresenterImpl) against stubs/server,
 * reached as on a later start of the app: consent given and guide seen, the splash loads the city
 * list and opens the home screen. The screen is tall so that every row of the list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LFHomeFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Guest 1001 starts the app again; the splash opens the home screen.
     */
    private Activity startHome() {
        // Sign-in and the started-before state are set before launchApp, so the app is launched
        // already in that state.
        AppDriver.signIn(1001, "13800000001");
        AppDriver.startedBefore();
        driver.launchApp();
        Activity home = driver.follow();
        assertTrue(home instanceof LFUserHomeActivity);
        return home;
    }

    @Test
    public void homeTabShowsTheRowsOfTheServer() {
        Activity home = startHome();
        driver.eventually(() -> assertShanghaiRows(home));
    }

    private static void assertShanghaiRows(Activity home) {
        View list = home.findViewById(R.id.rl_home_fragment);
        List<String> texts = AppDriver.texts(list);
        assertEquals("上海", ((TextView) home.findViewById(R.id.txt_city)).getText().toString());
        // Banner: one page (dot) per banner of the city.
        ViewGroup gallery = (ViewGroup) list.findViewById(R.id.id_home_gallery_view);
        // Child 1 of the gallery holds one dot per banner page, so a count of 2 means the city has
        // two banners.
        assertEquals(2, ((ViewGroup) gallery.getChildAt(1)).getChildCount());
        // Menu of a city with second-hand, new and rent business.
        assertTrue(texts.containsAll(Arrays.asList("买二手房", "买新房", "租房", "我要卖房")));
        // Buying intention of guest 1001 in Shanghai.
        assertTrue(texts.containsAll(Arrays.asList("400-600万", "二室")));
        // Operation tiles: the images of column 2, in order.
        assertEquals(Arrays.asList("https://img.appsvc.example/op/43-valuation.jpg", "https://img.appsvc.example/op/43-deals.jpg",
                "https://img.appsvc.example/op/43-school.jpg", "https://img.appsvc.example/op/43-decor.jpg"), tags(list, R.id.bg_home_iv));
        // Agents serving the intended town (田林) first, then by score.
        assertInOrder(texts, "王磊", "孙强", "陈静", "赵敏");
        // New-house picks, the hot ones first.
        assertInOrder(texts, "前滩雅苑", "徐汇滨江府", "临港海湾城");
        // The second-hand houses of the city; fewer than a page, so no "more" row.
        assertInOrder(texts, "推荐二手房", "宛平南路88弄", "田林十二村", "滨江花园", "张江汤臣豪园", "静安新城", "田林新苑", "孙桥苑", "华山公寓");
        // This house appears in the Beijing list checked below, so its absence here shows the list
        // is limited to the current city.
        assertFalse(texts.contains("望京西园三区"));
        assertFalse(texts.contains(home.getString(R.string.home_owned_more)));
    }

    @Test
    public void switchingCityReloadsEveryRowForTheNewCity() {
        Activity home = startHome();
        driver.waitForText("华山公寓");
        driver.tap(home.findViewById(R.id.txt_city));
        Intent switchIntent = driver.nextStartedActivity();
        assertEquals(LFSwitchCityActivity.class.getName(), switchIntent.getComponent().getClassName());
        // Robolectric only records the startActivity call, so the switch screen is started by hand
        // from the captured intent.
        Activity switchCity = driver.start(switchIntent);
        driver.tapText("北京");
        assertTrue(switchCity.isFinishing());
        // Robolectric does not route a finished activity's result back, so the switch screen's
        // result code and data are handed to home here; without this, home's onActivityResult is
        // never called.
        shadowOf(home).receiveResult(switchIntent, shadowOf(switchCity).getResultCode(), shadowOf(switchCity).getResultIntent());
        driver.eventually(() -> assertBeijingRows(home));
    }

    private static void assertBeijingRows(Activity home) {
        List<String> texts = AppDriver.texts(home.findViewById(R.id.rl_home_fragment));
        assertEquals("北京", ((TextView) home.findViewById(R.id.txt_city)).getText().toString());
        assertTrue(texts.containsAll(Arrays.asList("买二手房", "买新房")));
        assertFalse("Beijing has no rent business", texts.contains("租房"));
        // No intention of the guest in Beijing: the row offers to add one.
        assertTrue(texts.contains(home.getString(R.string.home_intent_add)));
        assertTrue(texts.contains("周婷"));
        assertFalse(texts.contains("王磊"));
        assertInOrder(texts, "望京壹号院", "亦庄新城");
        assertInOrder(texts, "望京西园三区", "花家地北里");
        assertFalse(texts.contains("宛平南路88弄"));
    }

    /** The home's 全部二手房 list applies the more filter and sorts 总价从低到高 from low to high. */
    @Test
    public void allHousesListAppliesMoreAndSort() {
        startHome();
        View screen = driver.start(driver.tapToOpen("全部二手房")).getWindow().getDecorView();
        driver.waitForText("华山公寓");
        driver.tapText("更多");
        driver.tapText("70-90");
        driver.tapText("确定");
        // Waiting for the filter to take effect before sorting keeps the order check below from
        // running on the unfiltered list.
        driver.waitUntil("the houses of 70-90㎡", () -> !AppDriver.texts(screen).contains("华山公寓"));
        driver.tapText("排序");
        driver.tapText("总价从低到高");
        driver.eventually(() -> assertInOrder(AppDriver.texts(screen), "孙桥苑", "宛平南路88弄", "田林新苑"));
        assertFalse(AppDriver.texts(screen).contains("滨江花园"));
    }

    /**
     * Collects the tags of every view, this one included, whose id matches, walking depth first in
     * layout order, and returns an empty list when none does. That order is what lets the tile
     * assertion check the column's images in sequence.
     */
    private static List<Object> tags(View view, int id) {
        List<Object> out = new ArrayList<>();
        if (view.getId() == id) {
            out.add(view.getTag());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(tags(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * Compares each expected text's first index with the one before. For texts [a, b, c],
     * expecting (a, c) gives indexes 0 then 2 and passes, while (c, a) fails because 0 > 2 is
     * false. A missing text has index -1, which never exceeds last (last starts at -1), so an
     * absent text fails too.
     */
    private static void assertInOrder(List<String> texts, String... expected) {
        int last = -1;
        for (String text : expected) {
            int index = texts.indexOf(text);
            assertTrue(text + " shown after the one before, in " + texts, index > last);
            last = index;
        }
    }
}
