/*
 * Opens the second-hand list from the home menu and narrows it step by step: total price, then the
 * sort sheet, then subway and 满五唯一 in the more filter. Each step's filter stays in force for the
 * next one. Every step waits on the estate-name list before asserting the full order. The
 * small-screen test toggles single chips through chooseMore and checks the row tags and the video
 * mark. It ends on a combination that leaves nothing, where the 猜你喜欢 section shows.
 */
package com.solradex.user.business.houselist;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The second-hand list the home tab's menu opens: the city's houses from stubs/server, narrowed
 * by the total price filter, sorted by the sort sheet, then narrowed by the more filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OwnedHouseListActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void listShowsTheCitysHousesAndFiltersThem() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity list = driver.start(driver.tapToOpen("买二手房"));
        assertEquals(OwnedHouseListActivity.class, list.getClass());
        View screen = list.getWindow().getDecorView();
        driver.waitForText("华山公寓");
        // On the tall screen all eight stubbed houses are shown at once, in the list's default
        // order.
        assertEquals(Arrays.asList("宛平南路88弄", "田林十二村", "滨江花园", "张江汤臣豪园", "静安新城", "田林新苑", "孙桥苑", "华山公寓"),
                estates(screen));

        driver.tapText("总价");
        driver.tapText("300-500万");
        driver.waitUntil("the filtered list", () -> !estates(screen).contains("华山公寓"));
        // Only the three houses priced between 300 and 500万 stay, still in the default order.
        assertEquals(Arrays.asList("田林十二村", "静安新城", "孙桥苑"), estates(screen));

        driver.tapText("排序");
        driver.tapText("总价从高到低");
        driver.waitUntil("the sorted list", () -> estates(screen).get(0).equals("孙桥苑"));
        // The sort reorders the three houses the price filter kept, so the filter survives the
        // sort.
        assertEquals(Arrays.asList("孙桥苑", "静安新城", "田林十二村"), estates(screen));

        driver.tapText("更多");
        driver.tapText("地铁房");
        driver.tapText("确定");
        driver.waitUntil("the houses by a subway", () -> !estates(screen).contains("孙桥苑"));
        // The subway filter removes 孙桥苑 and keeps the order of the sort.
        assertEquals(Arrays.asList("静安新城", "田林十二村"), estates(screen));

        driver.tapText("更多");
        // The filter's label (a row shows the same label).
        ArrayList<View> onlyHome = new ArrayList<>();
        // Searching only inside the feature group keeps the touch off a row that shows the same
        // 满五唯一 label.
        list.findViewById(R.id.id_feature).findViewsWithText(onlyHome, "满五唯一", View.FIND_VIEWS_WITH_TEXT);
        driver.touch(onlyHome.get(0));
        driver.tapText("确定");
        driver.waitUntil("the only homes", () -> !estates(screen).contains("静安新城"));
        // The four filters combined leave a single house.
        assertEquals(Arrays.asList("田林十二村"), estates(screen));
    }

    /**
     * On a small screen the more filter's chips scroll above 重置 and 确定: 有视频 (its row shows the
     * video mark), then 面积 alone, with 降价, then with 新上 (nothing left). The rows show the 新上
     * and 降价 tags of their houses.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void moreChoicesNarrowTheListOnASmallScreen() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity list = driver.start(driver.tapToOpen("买二手房"));
        View screen = list.getWindow().getDecorView();
        driver.waitForText("滨江花园");
        List<String> texts = AppDriver.texts(screen);
        // The rows run 宛平南路88弄, 田林十二村, 滨江花园, so the texts from 田林十二村 up to 滨江花园 belong to the
        // 田林十二村 row, and its 新上 tag must be among them.
        assertTrue(texts.subList(texts.indexOf("田林十二村"), texts.indexOf("滨江花园")).contains("新上"));

        chooseMore(list, R.id.id_feature, "有视频");
        driver.waitUntil("the houses with a video", () -> estates(screen).equals(Arrays.asList("张江汤臣豪园")));
        // findViewById returns the first view with that id; with one row left, it is that row's
        // video mark, which must be visible and have an image.
        ImageView mark = (ImageView) list.findViewById(R.id.img_video_view);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertNotNull(mark.getDrawable());
        // Tapping 有视频 again unselects it, which is shown by 滨江花园 coming back.
        chooseMore(list, R.id.id_feature, "有视频");
        driver.waitUntil("all the houses again", () -> estates(screen).contains("滨江花园"));

        chooseMore(list, R.id.id_area, "70-90");
        driver.waitUntil("the houses of 70-90㎡", () -> estates(screen).equals(Arrays.asList("宛平南路88弄", "田林新苑", "孙桥苑")));
        texts = AppDriver.texts(screen);
        // 孙桥苑 is the last row, so the texts from it to the end are its row, and its 降价 tag must be
        // among them.
        assertTrue(texts.subList(texts.indexOf("孙桥苑"), texts.size()).contains("降价"));

        // The 70-90 chip is still selected, so 降价 narrows within that area range.
        chooseMore(list, R.id.id_feature, "降价");
        driver.waitUntil("the cut prices of 70-90㎡", () -> estates(screen).equals(Arrays.asList("孙桥苑")));

        chooseMore(list, R.id.id_feature, "新上");
        // 新上 added to 70-90 and 降价 matches nothing, so the list falls back to the 猜你喜欢 section.
        driver.waitForText("猜你喜欢");
    }

    /** Opens the more filter, taps the chip of the group (a row may show the same word) and 确定. */
    private void chooseMore(Activity list, int group, String chip) {
        driver.tapText("更多");
        ArrayList<View> chips = new ArrayList<>();
        // chips.get(0) throws if the group has no chip with that text.
        list.findViewById(group).findViewsWithText(chips, chip, View.FIND_VIEWS_WITH_TEXT);
        driver.tap(chips.get(0));
        driver.tap(AppDriver.find(R.id.btn_ok));
    }

    /** The estate names of the rows shown, in order. */
    private static List<String> estates(View screen) {
        List<String> texts = AppDriver.texts(screen);
        // The kept names include more estates than the eight expected, so a house from the wrong
        // set would show up in the list and fail the equality instead of being dropped.
        texts.retainAll(Arrays.asList("宛平南路88弄", "田林十二村", "滨江花园", "张江汤臣豪园", "静安新城", "田林新苑", "孙桥苑",
                "华山公寓", "望京西园三区", "花家地北里", "文三新村"));
        return texts;
    }
}
