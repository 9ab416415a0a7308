/*
 * Checks comments on discovery articles through both editors. openArticle opens an article the way
 * the discovery plugin does from the home screen, reusing one home activity per test, and waits
 * until the counts line has loaded. Each test reads the 评论 count first, sends an empty comment
 * that must be refused, then sends a real one. The count must then be one higher, either on the
 * still-open detail or on a fresh opening of the article. The fragment editor is added to an
 * article's own fragment manager with that article's id.
 */
package com.solradex.discovery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;
import com.zenrefen.discovery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Comments on an article, written in either comment editor (the article's 写评论 opens the first;
 * nothing in the app opens the fragment editor: here it is opened over the article as the
 * article's id asks), kept and counted by stubs/server and shown with the article; an empty
 * comment is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryCommentActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Set on the first openArticle call and reused as the launching activity for every later
     * article in the same test.
     */
    private Activity home;

    @Test
    public void commentIsCountedWithTheArticle() {
        Activity detail = openArticle(7002);
        // Read before commenting, so the last check can expect exactly one more.
        int comments = DiscoveryDetailActivityTest.count(detail, "评论");
        Activity editor = driver.start(driver.tapToOpen(detail.findViewById(R.id.discovery_detail_comment)));
        assertEquals(DiscoveryCommentActivity.class, editor.getClass());

        // Sending with an empty field only raises a toast; the editor stays open.
        driver.tap(editor.findViewById(R.id.btn_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ((EditText) editor.findViewById(R.id.edit_discovery_comment)).setText("利率讲得很清楚");
        driver.tap(editor.findViewById(R.id.btn_send));
        driver.waitUntil("sent", editor::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        driver.eventually(() -> assertEquals(comments + 1, DiscoveryDetailActivityTest.count(detail, "评论")));
    }

    @Test
    public void commentOfTheFragmentEditorIsCountedAndAnEmptyOneRefused() {
        // Signed in before the first article is opened, so the sends below go out as guest 1001.
        AppDriver.signIn(1001, "13800000001");
        // This first opening only records the count; the article is opened again to host the
        // fragment.
        int comments = DiscoveryDetailActivityTest.count(openArticle(7003), "评论");
        FragmentActivity detail = (FragmentActivity) openArticle(7003);
        Bundle article = new Bundle();
        // The id in the bundle decides which article the comment is sent for, here the same 7003.
        article.putLong(AddCommentFragment.ARTICLE_ID, 7003);

        AddCommentFragment.enterAddCommentFrag(detail.getSupportFragmentManager(), article);
        // Lets the fragment transaction and layout finish before its views are looked up.
        driver.run(500);
        driver.tap(AppDriver.find(R.id.send_btn));
        // With nothing typed, this editor's send ends in 评论失败.
        driver.waitUntil("refused", () -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));

        // The fragment is entered again for the real send.
        AddCommentFragment.enterAddCommentFrag(detail.getSupportFragmentManager(), article);
        driver.run(500);
        ((EditText) AppDriver.find(R.id.comment_edit)).setText("采光确实重要");
        driver.tap(AppDriver.find(R.id.send_btn));
        driver.waitUntil("sent", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh opening reads the count back from stubs/server.
        assertEquals(comments + 1, DiscoveryDetailActivityTest.count(openArticle(7003), "评论"));
    }

    /** The article as the discovery plugin opens it for the home screen (a pushed article). */
    private Activity openArticle(long articleId) {
        // The mine tab is opened only once; later calls reuse the same home activity.
        if (home == null) {
            home = driver.openHomeTab(R.id.tab_mine);
        }
        Plugs.getInstance().createDiscoveryPlugin().startDiscoveryDetailActivity(home, articleId);
        Activity detail = driver.follow();
        driver.waitUntilShown(detail, "文章详情");
        // Waits until the counts line holds 评论 followed by a space, which count() needs to find a
        // number.
        driver.eventually(() -> assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).toString().contains("评论 ")));
        return detail;
    }
}
