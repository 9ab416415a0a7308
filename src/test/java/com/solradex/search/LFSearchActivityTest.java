/*
 * Opens the search screen from the home bar, the new-house list and the search plugin. The type
 * helper enters a keyword and waits until the suggestion list exists and holds texts, and the test
 * then acts on a suggestion. The tests check three ways a choice comes back: a list activity
 * started directly, a result handed back by hand to the list that asked, and an SSearchResult
 * serialised under "data". History written by one search shows in the next search opened from the
 * same list until it is cleared. The voice test grants audio permission first so that the tap gets
 * past the permission request.
 */
package com.solradex.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.plug.core.model.SSearchResult;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen (LFSearchActivity with SearchFragment) from the home bar, the new-house list
 * and a price page, with its suggestions from stubs/server, its history and the home bar's voice
 * button on the speech stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LFSearchActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    private Activity startHome() {
        AppDriver.startedBefore();
        driver.launchApp();
        // follow() returns the activity the launcher started, which is the home screen.
        return driver.follow();
    }

    /** Types the keyword and waits for the suggestions of the server; returns their texts. */
    private List<String> type(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
        // A one-element array lets the lambda hand back the view it found, since a lambda can only
        // capture effectively final locals.
        final View[] list = new View[1];
        driver.waitUntil("the suggestions", () -> (list[0] = AppDriver.find(R.id.search_keyword_list)) != null
                && !AppDriver.texts(list[0]).isEmpty());
        return AppDriver.texts(list[0]);
    }

    @Test
    public void suggestionChosenOnTheHomeSearchOpensTheListOfIt() {
        Activity home = startHome();
        Activity search = driver.start(driver.tapToOpen(home.findViewById(R.id.btn_home_search_layout)));
        assertEquals(LFSearchActivity.class, search.getClass());
        // The plate, then the estates by name and address: "title, where it lies".
        assertEquals(Arrays.asList("田林", "徐汇", "田林十二村", "田林路400弄", "田林新苑", "田林东路75弄"), type(search, "田林"));

        Activity list = driver.start(driver.tapToOpen("田林十二村"));
        assertEquals(OwnedHouseListActivity.class, list.getClass());
        // Choosing a suggestion finishes the search screen as the list opens.
        assertTrue(search.isFinishing());
        // The list's own row: the home screen behind it shows that house too.
        driver.waitForText(list, "2室1厅  58㎡ | 徐汇 田林");
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        // Other estates' houses must be absent, which shows that the list holds only the chosen
        // estate.
        assertFalse(texts.contains("田林新苑"));
        assertFalse(texts.contains("宛平南路88弄"));
    }

    @Test
    public void searchOfTheNewHouseListKeepsItsHistoryUntilCleared() {
        startHome();
        // The tappable menu item is the parent of the text view that waitForText returns.
        driver.tap((View) driver.waitForText("买新房").getParent());
        Activity list = driver.follow();
        assertEquals(NewHouseListActivity.class, list.getClass());
        Intent open = driver.tapToOpen(list.findViewById(R.id.flayout_search));
        Activity search = driver.start(open);
        assertEquals(Arrays.asList("前滩", "浦东", "前滩雅苑", "浦东新区东育路588号"), type(search, "前滩"));
        driver.tapText("前滩雅苑");
        assertTrue(search.isFinishing());
        // The search's result is handed to the list by hand, and the list then reloads for the
        // chosen estate.
        shadowOf(list).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The list counts as reloaded once a house of another estate has gone from the screen.
        driver.waitUntil("the estate's list", () -> !AppDriver.texts(list.getWindow().getDecorView()).contains("徐汇滨江府"));
        assertTrue(AppDriver.texts(list.getWindow().getDecorView()).contains("前滩雅苑"));

        search = driver.start(driver.tapToOpen(list.findViewById(R.id.flayout_search)));
        View history = search.findViewById(R.id.history_root_layout);
        assertEquals(Arrays.asList("前滩雅苑", "浦东新区东育路588号", search.getString(R.string.search_clear_history)), AppDriver.texts(history));
        driver.tap(search.findViewById(R.id.clear_history_btn));
        // Clearing hides the history at once. A fresh search screen then also starts without it,
        // so the clear reaches the stored history and not just the view.
        assertFalse(history.isShown());
        search.finish();
        search = driver.start(driver.tapToOpen(list.findViewById(R.id.flayout_search)));
        assertFalse(search.findViewById(R.id.history_root_layout).isShown());
    }

    /**
     * The search that a new-house price page opens (NewPlotPriceDetailFragment's parameters, from
     * the home screen here): the price suggestions; the chosen one goes back as the estate it names.
     */
    @Test
    public void priceSearchAnswersTheChosenEstate() {
        Activity home = startHome();
        SSearchParam param = new SSearchParam();
        param.setCityId(43).setSelBizType(1).setSupportBizType(3).setEnterFrom(4);
        // Request code 257 starts the search for a result, which is read below from the shadow
        // instead of through onActivityResult.
        Plugs.getInstance().createSearchPlugin().openSearchActivity(home, param, 257);
        Activity search = driver.follow();
        assertEquals(Arrays.asList("徐汇", "上海", "徐汇滨江府", "徐汇区龙腾大道2277号"), type(search, "徐汇"));
        driver.tapText("徐汇滨江府");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        SSearchResult result = (SSearchResult) shadowOf(search).getResultIntent().getSerializableExtra("data");
        // The four result values are gathered into one list so that a single assertion shows them
        // side by side.
        assertEquals(Arrays.asList("徐汇滨江府", 5, 40002, 1),
                Arrays.asList(result.getKeyword(), result.getType(), result.getSubEstateId(), result.getBizType()));
    }

    /** 新房 chosen where the guesses of second-hand houses were: a recommended new house opens. */
    @Test
    public void newHouseRecommendedAfterTheSwitchOpensItsDetail() {
        Activity home = startHome();
        Activity search = driver.start(driver.tapToOpen(home.findViewById(R.id.btn_home_search_layout)));
        // The guesses shown first are of second-hand houses. Switching the type spinner to new
        // houses replaces them with new-house recommendations.
        driver.waitUntilShown(search, "猜你喜欢");
        driver.tap(search.findViewById(R.id.search_type_spinner));
        driver.tap(AppDriver.find(R.id.biz_new_house_select_btn));
        driver.waitUntilShown(search, "新房楼盘推荐");
        Intent detail = driver.tapToOpen("徐汇滨江府");
        // Only the intent's target class is checked; the detail activity is never started.
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** A keyword that nothing holds, then an empty box. */
    @Test
    public void keywordWithoutMatchOffersToSearchAgain() {
        Activity home = startHome();
        Activity search = driver.start(driver.tapToOpen(home.findViewById(R.id.btn_home_search_layout)));
        assertEquals(Arrays.asList("未找到该地址，请重新搜索", "您可以更换其他关键字再试一次"), type(search, "外滩"));
        driver.tapText("未找到该地址，请重新搜索");
        // Tapping the no-match line clears the box. After 500 ms the suggestion list is gone and
        // the screen is still open.
        assertEquals("", ((EditText) search.findViewById(R.id.edit_search)).getText().toString());
        driver.run(500);
        assertNull(AppDriver.find(R.id.search_keyword_list));
        assertFalse(search.isFinishing());
    }

    @Test
    public void voiceOfTheHomeBarReportsThatThereIsNoRecogniser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = startHome();
        driver.tap(home.findViewById(R.id.btn_voice));
        // showedToast matches any toast shown so far, while the latest toast must be the
        // initialisation failure. So two toasts carrying the same code are expected.
        assertTrue(ShadowToast.showedToast("识别失败,错误码：21001"));
        assertEquals("初始化失败，错误码：21001", ShadowToast.getTextOfLatestToast());
        // When initialisation fails, no voice view appears.
        assertNull(AppDriver.find(R.id.voice_view));
    }
}
