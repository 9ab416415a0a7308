/*
 * Checks the agent list that 查看全部 opens on home. Its rows come from stubs/server in rating order
 * with ratings and labels, the filter narrows them, and the share menu copies the list's link.
 * Both tests start from a former start at home. agents() reads the names of the rows laid out, in
 * order, for comparison with the expected lists.
 */
package com.solradex.user.business.agent;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The agent list that 查看全部 of the home tab's agent row opens: the city's agents from
 * stubs/server with their ratings, narrowed by the filter tab, and its share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AgentListActivityTest {

    /**
     * The expected order of all rows before filtering; the filter test expects the first two of
     * them to remain.
     */
    private static final List<String> AGENTS = Arrays.asList("王磊", "陈静", "赵敏", "孙强");

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void findAllListsTheCitysAgentsAndFiltersThem() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity list = driver.start(driver.tapToOpen("查看全部"));
        assertEquals(AgentListActivity.class, list.getClass());
        View rows = list.findViewById(R.id.recycler_view);
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(rows);
            // The checked texts include both a rating with its count and the no-rating label, so
            // rows with and without ratings are covered.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("星辰地产 徐汇店", "4.9", "37人评价", "徐家汇好经纪人", "暂无评价")));
            // Best rated first.
            assertEquals(AGENTS, agents(rows));
        });

        driver.tapText("筛选");
        driver.tapText("好经纪人");
        // The wait is on one agent leaving the list; the assertion then fixes the exact rows left
        // and their order.
        driver.waitUntil("the filtered list", () -> !agents(rows).contains("赵敏"));
        assertEquals(Arrays.asList("王磊", "陈静"), agents(rows));
    }

    @Test
    public void shareOfTheListCopiesItsLink() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        driver.start(driver.tapToOpen("查看全部"));
        // Waiting on a rating count makes sure the rows have loaded before share is tapped.
        driver.waitForText("37人评价");
        driver.tap(AppDriver.find(R.id.menu_share));

        driver.tapText("复制链接");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://hybrid.appsvc.example/agent/list/43.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The names of the agent rows shown (not the header's agent strip), in order. */
    private static List<String> agents(View rows) {
        // Only rows laid out as children are read, so an agent scrolled out of view would be
        // missing. Rows with no name view, or with one that is not shown, are skipped.
        List<String> names = new ArrayList<>();
        ViewGroup list = (ViewGroup) rows;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (name != null && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
