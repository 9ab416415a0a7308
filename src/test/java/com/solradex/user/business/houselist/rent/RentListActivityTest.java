package com.solradex.user.business.houselist.rent;

import android.app.Activity;
import android.view.View;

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
 * by the "more" filter (whole flats), sorted by the sort sheet, then narrowed to a town; a town
 * without any gets the city's houses offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RentListActivityTest {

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
        driver.waitUntil("the whole flats", () -> !titles(screen).contains("孙桥苑 合租3室1厅"));
        assertEquals(Arrays.asList("田林十二村 整租2室1厅", "宛平南路88弄 整租2室1厅", "静安新城 整租1室1厅"), titles(screen));

        driver.tapText("排序");
        driver.tapText("租金从高到低");
        driver.waitUntil("the sorted list", () -> titles(screen).get(0).equals("宛平南路88弄 整租2室1厅"));
        assertEquals(Arrays.asList("宛平南路88弄 整租2室1厅", "静安新城 整租1室1厅", "田林十二村 整租2室1厅"), titles(screen));

        driver.tapText("区域");
        driver.tapText("徐汇");
        // The filter's plate, not the home screen's 田林 behind the list.
        driver.waitUntil("the plates of 徐汇", () -> AppDriver.texts(screen).contains("田林"));
        driver.tapText("田林");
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
        driver.waitUntil("the offered houses", () -> titles(screen).size() == 4);
        assertEquals(Arrays.asList("孙桥苑 合租3室1厅", "田林十二村 整租2室1厅", "宛平南路88弄 整租2室1厅", "静安新城 整租1室1厅"),
                titles(screen));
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
