/*
 * Opens houses to let through openFromRentList and checks their details. Each test calls
 * startedBefore or startedBeforeIn itself, because openFromRentList begins with launchApp. loaded
 * waits for a label every loaded detail shows, and collected reads the collect icon's drawable.
 * Together they let the collection test check the state after each tap and after reopening the
 * house through a similar house.
 */
package com.solradex.user.business.detail.rent;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solradex.ua.AppDriver;
import com.solradex.user.business.detail.ownhouse.SimilarHouseListActivity;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A house to let opened from the rent list shows its detail from stubs/server. The screen is tall
 * so that the whole detail is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class RentHouseDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void rowOfTheRentListOpensItsDetail() {
        AppDriver.startedBefore();
        // openFromRentList taps the row by its text and returns what follow yields, so the class
        // check confirms the tap opened a rent detail.
        Activity detail = openFromRentList("田林十二村 整租2室1厅");
        assertEquals(RentHouseDetailActivity.class, detail.getClass());
        // The house and the similar houses come in answers of their own.
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
            // The house, its labels, the station near it, its estate and its agent.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("押一付三", "6500 元/月", "2室1厅", "58㎡", "近地铁", "精装",
                    "南", "1988年", "4/6层", "距9号线桂林路站600米", "近9号线桂林路站，拎包入住", "田林路400弄", "2100户", "陈静")));
            // The city's other houses to let, nearest in rent first.
            int first = texts.indexOf("静安新城 整租1室1厅");
            assertTrue(texts.toString(), first >= 0 && first < texts.indexOf("宛平南路88弄 整租2室1厅")
                    && texts.indexOf("宛平南路88弄 整租2室1厅") < texts.indexOf("孙桥苑 合租3室1厅"));
        });
    }

    @Test
    public void houseOfHangzhouShowsItsEstateAndFloorAndOpensItsSimilarHouses() {
        AppDriver.startedBeforeIn(45);
        Activity detail = loaded(openFromRentList("学院路小区 整租3室1厅"));
        // Its floor and its estate's address and size.
        driver.eventually(() -> assertTrue(AppDriver.texts(detail.getWindow().getDecorView())
                .containsAll(Arrays.asList("4/7层", "学院路128号", "860户"))));
        // The more button is looked up by id only after its text shows, because the similar houses
        // arrive after the house itself.
        driver.waitForText(detail, "查看更多相似房源");
        assertEquals(SimilarHouseListActivity.class,
                driver.start(driver.tapToOpen(detail.findViewById(R.id.similar_house_more_btn))).getClass());
    }

    @Test
    public void guestTakesAHouseOutOfTheCollectionAndPutsItBack() {
        AppDriver.startedBefore();
        AppDriver.signIn(1001, "13800000001");
        Activity detail = loaded(openFromRentList("田林十二村 整租2室1厅"));
        // In the server's data the signed-in guest already has this house collected, so the first
        // tap takes it out.
        assertTrue(collected(detail));

        driver.tap(detail.findViewById(R.id.house_detail_collect_btn));
        driver.waitUntil("the house out of the collection", () -> !collected(detail));

        // Back to the house through a similar house: stubs/server kept it out. (The rent list
        // behind the details shows these houses too.)
        driver.waitForText(detail, "静安新城 整租1室1厅");
        driver.tapText("静安新城 整租1室1厅");
        // Each detail opened along the way goes through loaded, so the next tap finds its rows
        // filled in.
        Activity similar = loaded(driver.follow());
        driver.waitForText(similar, "田林十二村 整租2室1厅");
        driver.tapText("田林十二村 整租2室1厅");
        Activity again = loaded(driver.follow());
        // The new detail reads the state from the server. Seeing it not collected here shows the
        // server kept the removal, and that the result is more than the first screen's icon.
        assertFalse(collected(again));

        driver.tap(again.findViewById(R.id.house_detail_collect_btn));
        driver.waitUntil("the house back in the collection", () -> collected(again));
    }

    /**
     * Opens the home's rent list and the detail of its row with this title.
     */
    private Activity openFromRentList(String house) {
        driver.launchApp();
        driver.follow();
        // The menu item itself (the home may lay a second copy of the menu over it).
        driver.tap((View) driver.waitForText("租房").getParent());
        driver.follow();
        driver.tapText(house);
        return driver.follow();
    }

    /** The detail once its house has loaded. */
    private Activity loaded(Activity detail) {
        // The decor view is taken once, outside the lambda, and the wait reads its texts again on
        // every poll.
        View screen = detail.getWindow().getDecorView();
        driver.waitUntil("the detail", () -> AppDriver.texts(screen).contains("押一付三"));
        return detail;
    }

    /** Whether the title bar shows the house as collected. */
    private static boolean collected(Activity detail) {
        ImageView icon = (ImageView) detail.findViewById(R.id.img_house_detail_collect);
        // getCreatedFromResId gives the resource the icon's drawable was built from, so the check
        // compares resource ids instead of drawable objects.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.collect_selected;
    }
}
