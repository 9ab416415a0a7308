/*
 * Exercises the reward pages for a landlord's house. A reward is offered from the house's bottom
 * button on the landlord home and then viewed with its terms, agent and daily-views chart. The
 * new-entrust path reaches the reward by extras alone, followed by the comment page and the
 * success page. bottomButton finds a house's row by name on the given home and waits until its
 * button carries the expected label, since that label follows the reward state loaded from
 * stubs/server.
 */
package com.solradex.landlord.business.house.reward;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.business.comment.LdAddCommentActivity;
import com.solradex.landlord.business.house.LdEntrustSuccessActivity;
import com.solradex.landlord.business.mine.LdMainActivity;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Rewards for agents who sell a landlord's house, on the terms stubs/server offers and keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdRewardActivityTest {

    /**
     * The house that has no reward yet, so its button first offers one and afterwards shows it.
     */
    private static final String HOUSE = "宛平南路88弄1号楼1单元502";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void rewardOfferedFromTheLandlordHomeIsShownAsHisReward() {
        AppDriver.signIn(1001, "13800000001");
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        Activity reward = driver.start(driver.tapToOpen(bottomButton(home, HOUSE, "悬赏加速卖房")));
        // The terms load asynchronously, and both the period and the percentage must be filled
        // before committing.
        driver.waitUntil("terms", () -> "90".equals(text(reward, R.id.ld_reward_time_tv)) && "0.5%".equals(text(reward, R.id.ld_reward_percent_tv)));
        driver.tap(reward.findViewById(R.id.ld_reward_commit_btn));
        driver.waitForText("悬赏确认");
        driver.tapText("确定");
        driver.waitForText("悬赏已发布：90天内售出，悬赏额为成交价的0.5%");
        driver.tapText("确定");
        // Dismissing the published notice finishes the reward page.
        assertEquals(true, reward.isFinishing());

        // A new home is started rather than reusing the first one, so the row loads again and now
        // offers to view the reward.
        Activity again = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        Activity have = driver.start(driver.tapToOpen(bottomButton(again, HOUSE, "查看悬赏")));
        driver.waitForText("宛平南路88弄1号楼");
        assertEquals("0.5%", text(have, R.id.id_reward_ratio_text));
        assertEquals("28000元", text(have, R.id.id_reward_money_text));
        // A reward offered during this run counts zero days.
        assertEquals("已悬赏0天", text(have, R.id.id_have_reward_time_text));
        assertEquals("王磊", text(have, R.id.id_agent_name));
    }

    @Test
    public void runningRewardChartsTheDailyViewsOfTheHouse() {
        AppDriver.signIn(1001, "13800000001");
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        // This house already has a running reward in stubs/server, so its button views it
        // directly.
        Activity have = driver.start(driver.tapToOpen(bottomButton(home, "田林十二村3号楼2单元301", "查看悬赏")));
        driver.waitForText("田林十二村3号楼");
        // With view data present, the chart is visible and the no-data placeholder is gone.
        assertEquals(View.VISIBLE, have.findViewById(R.id.id_have_reward_chart_view).getVisibility());
        assertEquals(View.GONE, have.findViewById(R.id.id_chart_no_data).getVisibility());
    }

    @Test
    public void commentAfterTheRewardOfANewEntrustEndsOnTheSuccessPage() {
        // As the selling point page of a landlord who entrusted house 80002 without signing in.
        Intent rewarding = new Intent(RuntimeEnvironment.getApplication(), LdRewardActivity.class)
                .putExtra("tel", "13800000001").putExtra("houseId", 80002).putExtra("guestId", 1001)
                .putExtra("subEstateId", 60003).putExtra("CAN_BACK", false).putExtra("isNewAdd", true);
        // The page is started directly with the extras the selling point page passes. With
        // isNewAdd set, confirming the published notice leads to the comment page, as the next
        // steps check.
        Activity reward = driver.start(rewarding);
        driver.waitUntil("terms", () -> "0.5%".equals(text(reward, R.id.ld_reward_percent_tv)));
        driver.tap(reward.findViewById(R.id.ld_reward_commit_btn));
        driver.tapText("确定");
        driver.waitForText("悬赏已发布：90天内售出，悬赏额为成交价的0.5%");
        // findText gets the dialog's confirm button, and tapToOpen yields the comment intent it
        // starts.
        Activity comment = driver.start(driver.tapToOpen(AppDriver.findText("确定")));
        assertEquals(LdAddCommentActivity.class, comment.getClass());
        ((EditText) comment.findViewById(R.id.content)).setText("江景很好，小区绿化和物业都不错");
        driver.tap(comment.findViewById(R.id.publish));
        // Publishing the comment starts the success page, which follow picks up.
        Activity success = driver.follow();
        assertEquals(LdEntrustSuccessActivity.class, success.getClass());
        driver.waitForText("委托提交成功！\n经纪人将尽快致电 13800000001 与您联系。");
    }

    /** The bottom button of the house's row on this landlord home (not one behind it), which reads text. */
    private View bottomButton(Activity home, String house, String text) {
        // Walking up from the name text to the item view and then its parent gives the whole row
        // at whatever position it holds. Searching this home only keeps an older home behind it
        // out of the match.
        View row = (View) AppDriver.ancestor(driver.waitForText(home, house), R.id.id_house_item_view).getParent();
        driver.waitUntil("row offers " + text, () -> text.equals(((TextView) row.findViewById(R.id.id_bottom_btn_text)).getText().toString()));
        return row.findViewById(R.id.id_bottom_btn);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
