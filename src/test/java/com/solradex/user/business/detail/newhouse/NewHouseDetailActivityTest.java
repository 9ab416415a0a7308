/*
 * Drives the new-house detail screen end to end through AppDriver. Each test first opens a house
 * from the home tab with openFromHomeTab, then waits for the server's answer before asserting on
 * the texts in the view tree or on the intents the screen starts. Every check sits inside
 * eventually or after a waitFor call, because the detail fills in only after the activity has
 * started.
 */
package com.solradex.user.business.detail.newhouse;

import android.app.Activity;
import android.content.Intent;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new house opened from the home tab's new-house row shows its detail from stubs/server, and
 * its actions and rows work. The screen is tall so that the whole detail is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class NewHouseDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Starts the app and opens the new house of the home tab's new-house row.
     */
    private Activity openFromHomeTab(String estate) {
        // startedBefore is static and is called before launchApp, so it shapes the app that
        // launches. follow is then used to move on to the activity launchApp led to, and tapToOpen
        // returns the intent the tapped row fires, which start runs as the detail.
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        return driver.start(driver.tapToOpen(estate));
    }

    @Test
    public void newHouseRowOfTheHomeTabOpensItsDetail() {
        Activity detail = openFromHomeTab("前滩雅苑");
        assertEquals(NewHouseDetailActivity.class, detail.getClass());
        // The whole check is retried until the detail's answer is bound; reading the texts once,
        // right after start, could see an unfilled layout.
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
            // Price, opening day, address, the promotion and the house types.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("前滩核心区，近地铁6号线东方体育中心站", "98000 元/㎡",
                    "2024-03-16", "浦东新区东育路588号", "认购享总价98折", "A户型", "2室1厅1卫", "680万起", "B户型", "1050万起")));
            // The other new houses of the city around it.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("徐汇滨江府", "临港海湾城")));
        });
    }

    @Test
    public void signedOutGuestCollectsAfterLoginAndTakesItBack() {
        Activity detail = openFromHomeTab("徐汇滨江府");
        driver.waitForText("滨江一线，低密度");

        // Signed out, the collect asks for login first and goes on once the guest signed in.
        driver.tap(detail.findViewById(R.id.house_detail_collect_btn));
        // Robolectric records the request to start login for a result. The intent is taken from
        // that record so the same login screen can be driven and its result sent back to the
        // detail.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        LoginActivityTest.logIn(driver, driver.start(asked.intent), "13800000002");
        // Robolectric never returns activity results on its own, so RESULT_OK is handed to the
        // detail here. Without it the detail never hears that login finished, and the collect
        // toast cannot follow.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, null);
        driver.eventually(() -> assertEquals("收藏成功", ShadowToast.getTextOfLatestToast()));

        // Collected, the same button takes it out again.
        driver.tap(detail.findViewById(R.id.house_detail_collect_btn));
        driver.eventually(() -> assertEquals("取消收藏", ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void salesCallDialsTheNumberOfTheServer() {
        Activity detail = openFromHomeTab("前滩雅苑");
        driver.waitForText("前滩核心区，近地铁6号线东方体育中心站");

        driver.tap(detail.findViewById(R.id.btn_detail_make_call));
        // The extension after the comma is shown as such and dialled after the number.
        driver.waitForText("4008001234 转 5678");
        // The confirm button is found by its text from R.string.call, so the check follows the
        // app's string rather than a copy of it.
        driver.tapText(detail.getString(R.string.call));
        Intent dial;
        // getNextStartedActivity removes intents from the application's queue one at a time. The
        // loop skips any activity started earlier and stops at the first ACTION_DIAL, or at null
        // when the queue is empty.
        do {
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction()));
        // The scheme-specific part of the tel URI keeps the comma between number and extension, so
        // the dialer receives both as one string.
        assertEquals("4008001234,5678", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void rowsOpenTheDynamicsPromotionsAndHouseTypes() {
        Activity detail = openFromHomeTab("前滩雅苑");
        driver.waitForText("前滩核心区，近地铁6号线东方体育中心站");

        // Each row's intent is started as its own screen over the detail. waitUntilShown is scoped
        // to that screen, so a matching text elsewhere in the stack cannot satisfy the wait.
        Activity dynamics = driver.start(driver.tapToOpen(detail.findViewById(R.id.house_dynamic_more_btn)));
        driver.waitUntilShown(dynamics, "3号楼加推");
        driver.waitUntilShown(dynamics, "样板间开放");
        Activity promotions = driver.start(driver.tapToOpen(detail.findViewById(R.id.id_promotion_view)));
        driver.waitUntilShown(promotions, "认购当日签约享总价98折优惠");
        // The second type opens the gallery on its page.
        Activity types = driver.start(driver.tapToOpen("B户型"));
        // The counter reads two of two, meaning the gallery opened on the second type, the B row
        // that was tapped.
        driver.waitUntilShown(types, "B户型 2/2");
        List<String> texts = AppDriver.texts(types.getWindow().getDecorView());
        // Each expected text is the label from the app's resources followed directly by its value,
        // so a changed label string still matches.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(types.getString(R.string.detail_house_direction) + "南",
                types.getString(R.string.detail_house_decorate) + "精装", "￥1050万起")));
    }

    @Test
    public void pictorialsOfTheServerOpenTheirPages() {
        Activity detail = openFromHomeTab("前滩雅苑");
        // The latest magazine on the detail, all of them in the list.
        driver.waitForText("前滩雅苑 春季画报");
        Activity list = driver.start(driver.tapToOpen(detail.findViewById(R.id.house_pictorial_more_btn)));
        driver.waitUntilShown(list, "前滩雅苑 户型画报");
        Activity pages = driver.start(driver.tapToOpen("前滩生活图鉴"));
        assertEquals(PictorialDetailActivity.class, pages.getClass());
        // Its pages in their order.
        driver.waitUntilShown(pages, "中央景观");
        List<String> texts = AppDriver.texts(pages.getWindow().getDecorView());
        // indexOf compares where the two pages' texts sit in the view tree, which follows the
        // order of the pages.
        assertTrue(texts.toString(), texts.indexOf("城市界面") < texts.indexOf("中央景观"));
    }
}
