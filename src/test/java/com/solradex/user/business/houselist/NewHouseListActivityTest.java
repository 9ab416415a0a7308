/*
 * Opens the new-house list from the home menu and drives its 更多 panel and sort sheet. Each result
 * is read as the estate names, in order, among the four stubbed ones. Each filter or sort is
 * followed by a waitUntil on that name list, because the rows change only after the list reloads;
 * the assertion after it then checks the full order. openList waits for a row that only the list
 * shows. choose taps words inside the panel, so a row with the same word is never tapped. estates
 * reduces the screen's texts to estate names.
 */
package com.solradex.user.business.houselist;

import android.app.Activity;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The new-house list the home tab's menu opens: the city's new houses from stubs/server, narrowed
 * by the "more" filter, sorted by the sort sheet, and a row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewHouseListActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void listShowsTheCitysNewHousesFiltersSortsAndOpensOne() {
        Activity list = openList();
        View screen = list.getWindow().getDecorView();
        // The one not yet on sale too.
        assertEquals(Arrays.asList("前滩雅苑", "徐汇滨江府", "临港海湾城", "静安华庭"), estates(screen));

        driver.tapText("更多");
        driver.tapText("地铁房");
        driver.tapText("确定");
        // The filter only removes rows, so waiting for 临港海湾城 to drop out is enough to know the
        // filtered list is in.
        driver.waitUntil("the filtered list", () -> !estates(screen).contains("临港海湾城"));
        assertEquals(Arrays.asList("前滩雅苑", "徐汇滨江府"), estates(screen));

        driver.tapText("排序");
        driver.tapText("均价从高到低");
        // The sort is known to be done when the first name changes to the highest-priced estate.
        driver.waitUntil("the sorted list", () -> estates(screen).get(0).equals("徐汇滨江府"));
        assertEquals(Arrays.asList("徐汇滨江府", "前滩雅苑"), estates(screen));

        assertEquals(NewHouseDetailActivity.class, driver.start(driver.tapToOpen("前滩雅苑")).getClass());
    }

    /**
     * On a small screen, the 更多 choices alone (即将开盘: the house not yet on sale), together,
     * and matching nothing (the recommended ones follow); after 重置, 最新发布 puts the newest first.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void moreChoicesNarrowTheListAndTheNewestComeFirst() {
        Activity list = openList();
        View screen = list.getWindow().getDecorView();
        choose(list, "即将开盘");
        // equals requires exactly this one row, not merely that 静安华庭 is shown.
        driver.waitUntil("the house not yet on sale", () -> estates(screen).equals(Arrays.asList("静安华庭")));
        // The panel keeps the earlier choice, so tapping 即将开盘 again unselects it. The awaited list
        // then holds only the house with an offer that is 精装, without the house not yet on sale.
        choose(list, "即将开盘", "有优惠", "精装");
        driver.waitUntil("the house with an offer, 精装", () -> estates(screen).equals(Arrays.asList("前滩雅苑")));
        // 别墅 matches no house, so the list shows a recommended section under the 新房楼盘推荐 heading.
        choose(list, "别墅");
        driver.waitForText("新房楼盘推荐");
        List<String> texts = AppDriver.texts(screen);
        // The recommended rows below the heading reuse the estate names, so only the texts above
        // it are checked, and they must contain no estate at all.
        assertEquals(Arrays.asList(), estates(texts.subList(0, texts.indexOf("新房楼盘推荐"))));

        // 重置 clears every chip; the heading disappearing shows that the whole list is back.
        choose(list, "重置");
        driver.waitUntil("the whole list", () -> !AppDriver.texts(screen).contains("新房楼盘推荐"));
        driver.tapText("排序");
        driver.tapText("最新发布");
        driver.waitUntil("the newest first", () -> estates(screen).get(0).equals("静安华庭"));
        // The rows the screen has room for.
        assertEquals(Arrays.asList("静安华庭", "徐汇滨江府", "前滩雅苑"), estates(screen));
    }

    /** The new-house list, opened from the home's menu, once its rows are shown. */
    private Activity openList() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        // The menu item itself (the home may lay a second copy of the menu over it).
        driver.tap((View) driver.waitForText("买新房").getParent());
        Activity list = driver.follow();
        assertEquals(NewHouseListActivity.class, list.getClass());
        // The home tab below shows these names too: wait for the list's own rows.
        driver.waitUntil("the list", () -> estates(list.getWindow().getDecorView()).contains("临港海湾城"));
        return list;
    }

    /** Opens 更多, taps these words of its panel (chips or 重置), then its 确定. */
    private void choose(Activity list, String... words) {
        driver.tapText("更多");
        // The words are searched only inside this panel container; found.get(0) throws if the
        // panel has no view with that text.
        View panel = list.findViewById(R.id.id_new_filter_more_container);
        for (String word : words) {
            ArrayList<View> found = new ArrayList<>();
            panel.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            driver.tap(found.get(0));
        }
        // The panel's own OK button applies the chosen chips and closes the panel.
        driver.tap(panel.findViewById(R.id.btn_ok));
    }

    /** The estate names of the rows shown, in order. */
    private static List<String> estates(View screen) {
        return estates(AppDriver.texts(screen));
    }

    private static List<String> estates(List<String> texts) {
        List<String> names = new ArrayList<>(texts);
        // retainAll keeps the screen order and any repeats and drops every other text, so an
        // estate shown twice would appear twice and fail the equality.
        names.retainAll(Arrays.asList("前滩雅苑", "徐汇滨江府", "临港海湾城", "静安华庭"));
        return names;
    }
}
