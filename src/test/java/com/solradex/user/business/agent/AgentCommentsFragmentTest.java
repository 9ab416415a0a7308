/*
 * Opens an agent's card from home, taps its comments entry and checks the list shown by the
 * fragment tagged AgentCommentsFragment. The list first shows its header texts and a page of 20;
 * once scrolled to its end, the second page's rows appear.
 */
package com.solradex.user.business.agent;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 全部评价 of an agent's card: his score and chosen tags over his comments from stubs/server, the
 * latest first, a page of 20 and the rest as the list reaches its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AgentCommentsFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void cardListsTheAgentsCommentsPageByPage() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        FragmentActivity card = (FragmentActivity) driver.start(driver.tapToOpen("王磊"));
        driver.tap(driver.waitForText("全部评价"));
        View comments = card.getSupportFragmentManager().findFragmentByTag("AgentCommentsFragment").getView();
        ListView list = (ListView) comments.findViewById(R.id.list_view);
        // eventually retries the whole block until the loaded page passes both checks.
        driver.eventually(() -> {
            assertTrue(AppDriver.texts(comments).containsAll(Arrays.asList("4.9", "专业[ 9 ]", "回复慢[ 1 ]", "带看很准时，讲解细致")));
            assertEquals(20, count(list));
        });

        // The finger pulls the list up until it reaches its end.
        driver.waitUntil("the second page", () -> {
            // Each try scrolls half a list height; 22 means the first 20 rows plus the two loaded
            // at the end.
            list.scrollListBy(list.getHeight() / 2);
            return count(list) == 22;
        });
        driver.waitForText("老客户了，一直很靠谱");
    }

    /**
     * The list's adapter is a HeaderViewListAdapter once header or footer views are added;
     * counting the wrapped adapter leaves those rows out.
     */
    private static int count(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
