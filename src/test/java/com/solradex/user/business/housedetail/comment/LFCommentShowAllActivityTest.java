/*
 * Reaches the estate comments of 宛平南路88弄 through the home list and the house detail's comment
 * count, either inline or via openEstateComments. The tests check the listing order and that a
 * signed-in up-vote is counted, blocks a down-vote, and is still selected when the list is
 * reopened. They also check that a signed-out vote goes through LoginActivity and reloads the list
 * without duplicates. The last test starts the photo screen directly and waits for the picture to
 * reach the image loader's memory cache.
 */
package com.solradex.user.business.housedetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment count of a second-hand house's estate opens all the estate's comments from
 * stubs/server, where a signed-in guest votes on them (a signed-out one logs in first), and a
 * comment's photo opens from the picture host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class LFCommentShowAllActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void commentCountOfAHouseDetailOpensTheEstateComments() {
        AppDriver.startedBefore();
        driver.launchApp();
        assertEquals(LFUserHomeActivity.class, driver.follow().getClass());
        assertEquals(HouseDetailActivity.class, driver.start(driver.tapToOpen("宛平南路88弄")).getClass());
        // The count text on the detail is the entry to the full list, which follow returns.
        driver.tapText("2 条点评");

        Activity comments = driver.follow();
        assertEquals(LFCommentShowAllActivity.class, comments.getClass());
        driver.waitForText("小区安静，物业负责，买菜方便");
        List<String> texts = AppDriver.texts(comments.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("小区评论"));
        assertTrue(texts.toString(), texts.indexOf("楼龄偏老，停车位紧张") < texts.indexOf("小区安静，物业负责，买菜方便"));
    }

    @Test
    public void upVoteOfASignedInGuestIsKeptAndBlocksADownVote() {
        AppDriver.startedBefore();
        AppDriver.signIn(1002, "13800000002");
        Activity comments = openEstateComments();
        // waitForText returns the comment's text view; its parent is the row that holds that
        // comment's vote buttons and counts.
        View row = (View) driver.waitForText("楼龄偏老，停车位紧张").getParent();
        driver.tap(row.findViewById(R.id.zan));
        // One up-vote lifts the count to 5; trim drops any padding around the number.
        assertEquals("5", ((TextView) row.findViewById(R.id.zanNum)).getText().toString().trim());
        driver.tap(row.findViewById(R.id.cai));
        assertEquals("先取消赞才能踩哦", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) row.findViewById(R.id.caiNum)).getText().toString().trim());

        // Opened again, the list shows the vote that stubs/server kept for this guest.
        comments.finish();
        // Finishing the list returns to the detail, whose count opens a fresh list; that list must
        // show the vote kept by stubs/server, not the old screen's state.
        driver.tapText("2 条点评");
        Activity again = driver.follow();
        // Waiting for a zanNum view means at least one row is on screen before the row is looked
        // up.
        driver.waitUntil("the list", () -> again.findViewById(R.id.zanNum) != null);
        View sameRow = (View) AppDriver.findText("楼龄偏老，停车位紧张").getParent();
        assertEquals("5", ((TextView) sameRow.findViewById(R.id.zanNum)).getText().toString().trim());
        assertTrue(sameRow.findViewById(R.id.zan).isSelected());
    }

    @Test
    public void voteOfASignedOutGuestAsksForLoginAndListsTheCommentsOnceAfter() {
        // No signIn here, so the guest is signed out and the vote asks for login.
        AppDriver.startedBefore();
        Activity comments = openEstateComments();
        View row = (View) driver.waitForText("楼龄偏老，停车位紧张").getParent();
        driver.tap(row.findViewById(R.id.zan));
        ShadowActivity.IntentForResult asked = shadowOf(comments).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        LoginActivityTest.logIn(driver, driver.start(asked.intent), "13800000002");

        // Signed in, the list loads again for the guest: each comment once.
        shadowOf(comments).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // After driver.run gives the reload time, each comment must appear exactly once; a reload
        // that kept the old rows would show each one twice.
        driver.run(500);
        List<String> texts = AppDriver.texts(comments.getWindow().getDecorView());
        assertEquals(texts.toString(), 1, texts.stream().filter("楼龄偏老，停车位紧张"::equals).count());
        assertEquals(texts.toString(), 1, texts.stream().filter("小区安静，物业负责，买菜方便"::equals).count());
    }

    /** From the home list, the house detail of 宛平南路88弄 and its comment count. */
    private Activity openEstateComments() {
        // Callers set startedBefore and any sign-in before calling this, since it launches the app
        // itself.
        driver.launchApp();
        driver.follow();
        driver.start(driver.tapToOpen("宛平南路88弄"));
        driver.tapText("2 条点评");
        return driver.follow();
    }

    @Test
    public void photoOfACommentShowsThePictureOfTheImageHost() {
        // As a comment row opens its photo: the picture host answers over https.
        String url = "https://img.appsvc.example/house/20017-1.jpg";
        // Passes the extras a comment row passes: the list of image addresses and the index to
        // show first.
        Activity photos = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFCommentPhotoDisplayActivity.class)
                .putExtra("index", 0).putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(url))));
        // 1/1 is the page indicator for one image shown at index 0.
        driver.waitUntilShown(photos, "1/1");
        // MemoryCacheUtils lists the bitmaps cached under any key for this address; a non-empty
        // list means Universal Image Loader has decoded and cached the picture.
        driver.waitUntil("the picture " + url, () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }
}
