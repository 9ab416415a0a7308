/*
 * Rates an agent as a signed-in user. After a former start, the test opens the card from home,
 * then the comments, then the rating screen. Sending without stars shows a toast and keeps the
 * screen open. Then four stars, an offered tag and a text are sent, and the new comment and tag
 * count appear in the card's list. touchStar turns a star number into a touch on the bar.
 */
package com.solradex.user.business.agent;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * 写评价 under an agent's comments: without stars the rating is not sent; with four stars, a tag
 * of those offered for them and a text it is, and it heads his comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EvaluateAgentFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void ratingWithStarsTagAndTextJoinsTheComments() {
        AppDriver.signIn(1001, "13800000001");
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity card = driver.start(driver.tapToOpen("陈静"));
        driver.tap(driver.waitForText("全部评价"));
        Activity rating = driver.start(driver.tapToOpen("写评价"));
        assertEquals(EvaluateAgentActivity.class, rating.getClass());
        // The rating screen's own: the card and the home screen behind it show the agent too.
        driver.waitForText(rating, "陈静");

        driver.tap(rating.findViewById(R.id.btn_evaluate_agent));
        // With no stars chosen, the send is refused by a toast and the screen stays open.
        assertEquals("请选择评分星级", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isFinishing());

        touchStar(rating.findViewById(R.id.agent_rating_bar), 4);
        // The label for four stars appearing shows that the touch set the rating, and the tags for
        // that rating are then offered.
        driver.waitForText("满意");
        driver.tap(driver.waitForText("回复慢"));
        ((EditText) rating.findViewById(R.id.edit_comment_agent_view)).setText("周末也能约看房");
        driver.tap(rating.findViewById(R.id.btn_evaluate_agent));
        driver.waitUntil("the rating sent", rating::isFinishing);

        card.onBackPressed();
        driver.tap(driver.waitForText("全部评价"));
        // The card's list: the rating screen, closed but not yet gone, holds the text typed.
        driver.waitForText(card, "周末也能约看房");
        driver.waitForText("回复慢[ 1 ]");
    }

    /** A finger on the star (1 to 5) of the bar. */
    private void touchStar(View bar, int star) {
        // x is the centre of the star's fifth of the padded width: a 600 px bar with 20 px padding
        // on each side gives 20 + 560 × 3.5 / 5 = 412 for star 4. y is the middle of the bar.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (star - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(down);
        down.recycle();
        // Only the down event is sent, and the 300 ms run lets the bar react before the next step.
        driver.run(300);
    }
}
