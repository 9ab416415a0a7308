/*
 * Opens the rent list from the home menu and checks its filters, sorts and area picker by the row
 * titles, among the five stubbed ones. Each change is followed by a waitUntil on the title list,
 * and the assertion after it checks the full order. Filters chosen in the 更多 panel stay selected
 * until 重置, so later chips narrow earlier ones. A choice that leaves nothing makes the list offer
 * the city's houses under 猜你喜欢. openList waits for the last row, and titles reduces the screen's
 * texts to these titles.
 */
package com.solradex.user.business.houselist.rent;

import android.app.Activity;
import android.view.View;

import com.solradex.business.R;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rent list the home tab's menu opens: the city's houses to let from stubs/server, narrowed
 * by the "more" filter (whole flats; zero commission, area, short rent, decoration on a small
 * screen), sorted by the sort sheet (south-facing first when asked), then narrowed to a town; a
 * town without any gets the city's houses offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RentListActivityTest {

    /**
     * The first four are the titles expected on the list; the fifth only widens the filter, so a
     * row from the wrong set would fail an equality instead of being dropped.
     */
    private static final List<String> TITLES = Arrays.asList("田林十二村 整租2室1厅", "宛平南路88弄 整租2室1厅",
            "孙桥苑 合租3室1厅", "静安新城 整租1室1厅", "文三新村 整租2室1厅");

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void listShowsTheCitysHousesToLetAndFiltersThem() {
        View screen = openList();
        assertEquals(TITLES.subList(0, 4), titles(screen));

        driver.tapText("更多");
        driver.tapText("整租");
        driver.tapText("确定");
        // Only the shared 合租 flat is removed, so waiting for it to vanish is enough.
        driver.waitUntil("the whole flats", () -> !titles(screen).contains("孙桥苑 合租3室1厅"));
        assertEquals(Arrays.asList("田林十二村 整租2室1厅", "宛平南路88弄 整租2室1厅", "静安新城 整租1室1厅"), titles(screen));

        driver.tapText("排序");
        driver.tapText("租金从高到低");
        // The sort applies to the three whole flats kept by the filter.
        driver.waitUntil("the sorted list", () -> titles(screen).get(0).equals("宛平南路88弄 整租2室1厅"));
        assertEquals(Arrays.asList("宛平南路88弄 整租2室1厅", "静安新城 整租1室1厅", "田林十二村 整租2室1厅"), titles(screen));

        driver.tapText("区域");
        driver.tapText("徐汇");
        // The filter's plate, not the home screen's 田林 behind the list.
        driver.waitUntil("the plates of 徐汇", () -> AppDriver.texts(screen).contains("田林"));
        driver.tapText("田林");
        // The 田林 filter leaves a single row, and waiting for that count avoids reading the list
        // while it reloads.
        driver.waitUntil("the town's flats", () -> titles(screen).size() == 1);
        assertEquals(Arrays.asList("田林十二村 整租2室1厅"), titles(screen));
    }

    @Test
    public void searchFindingNothingOffersTheCitysNewestHouses() {
        View screen = openList();

        // No house to let in 滨江: the city's houses are offered instead, the newest first.
        driver.tapText("区域");
        driver.tapText("徐汇");
        driver.tapText("滨江");
        driver.waitForText("猜你喜欢");
        // The count of four shows that all the offered houses are bound.
        driver.waitUntil("the offered houses", () -> titles(screen).size() == 4);
        // The offered order matches the 最新发布 sort checked in sortsAndSouthFirstOrderTheList.
        assertEquals(Arrays.asList("孙桥苑 合租3室1厅", "田林十二村 整租2室1厅", "宛平南路88弄 整租2室1厅", "静安新城 整租1室1厅"),
                titles(screen));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void moreChoicesNarrowTheListOnASmallScreen() {
        View screen = openList();

        driver.tapText("更多");
        choose(R.id.id_feature, "0佣金");
        // The panel is applied only by its OK button; picking the chip alone does not change the
        // list.
        driver.tap(AppDriver.find(R.id.btn_ok));
        driver.waitUntil("the zero-commission houses", () -> titles(screen).size() == 2);
        assertEquals(Arrays.asList("田林十二村 整租2室1厅", "孙桥苑 合租3室1厅"), titles(screen));

        driver.tapText("更多");
        choose(R.id.id_area, "50-70");
        driver.tap(AppDriver.find(R.id.btn_ok));
        // 0佣金 is still selected, so the area range narrows the two zero-commission houses to one.
        driver.waitUntil("the zero-commission houses of 50-70㎡", () -> titles(screen).size() == 1);
        assertEquals(Arrays.asList("田林十二村 整租2室1厅"), titles(screen));

        // The only short rent (孙桥苑) is plainly decorated: none is left, the city's houses are offered.
        driver.tapText("更多");
        // 重置 clears 0佣金 and 50-70 first, so only the two new chips apply.
        driver.tap(AppDriver.find(R.id.btn_reset));
        choose(R.id.id_feature, "可短租");
        choose(R.id.id_decoration, "精装");
        driver.tap(AppDriver.find(R.id.btn_ok));
        driver.waitForText("猜你喜欢");
    }

    @Test
    public void sortsAndSouthFirstOrderTheList() {
        View screen = openList();
        String sun = "孙桥苑 合租3室1厅", tian = "田林十二村 整租2室1厅", wan = "宛平南路88弄 整租2室1厅", jing = "静安新城 整租1室1厅";

        driver.tapText("排序");
        driver.tapText("最新发布");
        driver.waitUntil("the newest first", () -> titles(screen).get(0).equals(sun));
        assertEquals(Arrays.asList(sun, tian, wan, jing), titles(screen));

        driver.tapText("排序");
        driver.tapText("面积从小到大");
        // 孙桥苑 stays first, so the sort is awaited by the second title becoming 静安新城.
        driver.waitUntil("the smallest first", () -> titles(screen).get(1).equals(jing));
        assertEquals(Arrays.asList(sun, jing, tian, wan), titles(screen));

        // 静安新城 faces east.
        driver.tapText("更多");
        choose(R.id.id_feature, "朝南");
        driver.tap(AppDriver.find(R.id.btn_ok));
        driver.waitUntil("the south-facing first", () -> titles(screen).get(3).equals(jing));
        // 朝南 moves the east-facing 静安新城 from second to last, while the other three keep their
        // order from the area sort.
        assertEquals(Arrays.asList(sun, tian, wan, jing), titles(screen));
    }

    /** Taps the chip of a group (its id) of the open 更多 panel. */
    private void choose(int group, String chip) {
        // The chip is searched for only inside its group's view, so a row title with the same word
        // is never tapped.
        driver.tap(AppDriver.findText(AppDriver.find(group), chip));
    }

    /** The rent list opened from the home tab's menu, once its houses are shown. */
    private View openList() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        // The menu item itself (the home may lay a second copy of the menu over it).
        driver.tap((View) driver.waitForText("租房").getParent());
        Activity list = driver.follow();
        assertEquals(RentListActivity.class, list.getClass());
        // 静安新城 is the fourth and last row of the first page, so once it shows, the whole list is
        // bound.
        driver.waitForText("静安新城 整租1室1厅");
        return list.getWindow().getDecorView();
    }

    /** The titles of the rows shown, in order. */
    private static List<String> titles(View screen) {
        List<String> texts = AppDriver.texts(screen);
        texts.retainAll(TITLES);
        return texts;
    }
}
