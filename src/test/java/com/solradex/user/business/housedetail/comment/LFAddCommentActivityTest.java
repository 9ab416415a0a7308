/*
 * openSignedIn launches the app as guest 1001 and opens a house from the home list. Two tests then
 * tap the comment entry, start the captured add-comment screen, publish, and feed RESULT_OK back
 * to the detail by hand before checking the listed comment. A third starts the add screen with no
 * extras, recreates it, and counts the publish buttons in the top window.
 */
package com.solradex.user.business.housedetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;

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
 * A signed-in guest writes a comment on a second-hand house's estate or on a new house;
 * stubs/server keeps it and the comments shown there list it. Made again after the device turned,
 * the screen holds one form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class LFAddCommentActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Starts the app with a guest signed in and opens the house of the home tab's row.
     */
    private Activity openSignedIn(String house) {
        // These state calls come before launchApp, so the app is launched already in that state.
        AppDriver.startedBefore();
        AppDriver.signIn(1001, "13800000001");
        driver.launchApp();
        driver.follow();
        return driver.start(driver.tapToOpen(house));
    }

    @Test
    public void firstCommentOnAnEstateIsListed() {
        Activity detail = openSignedIn("田林十二村");
        assertEquals(HouseDetailActivity.class, detail.getClass());
        driver.tapText("暂无点评，快来写第一条点评吧");
        // The entry starts the add screen for a result; the captured request holds the intent,
        // which is used both to start the screen and later to answer the detail.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        Activity add = driver.start(asked.intent);
        assertEquals(LFAddCommentActivity.class, add.getClass());

        driver.tapText("发布");
        // Publishing with no content only raises this toast; the content is set afterwards.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.content)).setText("绿化好，邻居友善");
        driver.tapText("发布");
        driver.waitUntil("comment published", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The detail receives the result with no data; its comment count then reads 1 条点评, which
        // opens the list.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, null);
        driver.tapText("1 条点评");
        Activity comments = driver.follow();
        driver.waitForText("绿化好，邻居友善");
        // The author is shown by the guest's masked phone number.
        assertTrue(AppDriver.texts(comments.getWindow().getDecorView()).contains("138****0001"));
    }

    @Test
    public void commentScreenMadeAgainAfterTurningShowsOneForm() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LFAddCommentActivity.class));
        driver.recreate();
        // The last window is the topmost one, so the form counted belongs to the recreated screen.
        List<View> windows = AppDriver.windows();
        List<String> texts = AppDriver.texts(windows.get(windows.size() - 1));
        // Two 发布 texts would mean the old form stayed beside the new one.
        assertEquals(texts.toString(), 1, texts.stream().filter("发布"::equals).count());
    }

    @Test
    public void commentOnANewHouseShowsInItsBlockWithItsCount() {
        Activity detail = openSignedIn("前滩雅苑");
        assertEquals(NewHouseDetailActivity.class, detail.getClass());
        driver.tapText("写点评");
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        Activity add = driver.start(asked.intent);
        ((EditText) add.findViewById(R.id.content)).setText("户型方正，采光很好");
        driver.tapText("发布");
        driver.waitUntil("comment published", add::isFinishing);

        // Back on the detail, the block shows the new comment first, then the count of all three.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, null);
        driver.eventually(() -> {
            // Only the comment block's views are read, so texts elsewhere on the detail can't
            // satisfy these checks.
            List<String> texts = AppDriver.texts(detail.findViewById(R.id.view_comment_show_fragment));
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("3", "条点评 查看全部", "户型方正，采光很好",
                    "离地铁近，周边配套还在建")));
            // The new comment's index must be lower than the older comment's, so it is shown
            // first.
            assertTrue(texts.toString(), texts.indexOf("户型方正，采光很好") < texts.indexOf("离地铁近，周边配套还在建"));
        });
    }
}
