package com.solradex.user.business.houselist;

import android.app.Activity;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The new-house list the home tab's menu opens: the city's new houses from stubs/server, narrowed
 * by the "more" filter (subway houses), sorted by the sort sheet, and a row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewHouseListActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void listShowsTheCitysNewHousesFiltersSortsAndOpensOne() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        // The menu item itself (the home may lay a second copy of the menu over it).
        driver.tap((View) driver.waitForText("买新房").getParent());
        Activity list = driver.follow();
        assertEquals(NewHouseListActivity.class, list.getClass());
        View screen = list.getWindow().getDecorView();
        // The home tab below shows these names too: wait for the list's own rows.
        driver.waitUntil("the list", () -> estates(screen).contains("临港海湾城"));
        assertEquals(Arrays.asList("前滩雅苑", "徐汇滨江府", "临港海湾城"), estates(screen));

        driver.tapText("更多");
        driver.tapText("地铁房");
        driver.tapText("确定");
        driver.waitUntil("the filtered list", () -> !estates(screen).contains("临港海湾城"));
        assertEquals(Arrays.asList("前滩雅苑", "徐汇滨江府"), estates(screen));

        driver.tapText("排序");
        driver.tapText("均价从高到低");
        driver.waitUntil("the sorted list", () -> estates(screen).get(0).equals("徐汇滨江府"));
        assertEquals(Arrays.asList("徐汇滨江府", "前滩雅苑"), estates(screen));

        assertEquals(NewHouseDetailActivity.class, driver.start(driver.tapToOpen("前滩雅苑")).getClass());
    }

    /** The estate names of the rows shown, in order. */
    private static List<String> estates(View screen) {
        List<String> texts = AppDriver.texts(screen);
        texts.retainAll(Arrays.asList("前滩雅苑", "徐汇滨江府", "临港海湾城"));
        return texts;
    }
}
