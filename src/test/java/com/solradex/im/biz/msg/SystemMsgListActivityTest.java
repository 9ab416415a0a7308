/*
 * Signs in without chat and follows the system messages row of the message tab. It checks the
 * row's unread mark, the order of the list, and two details whose action buttons start the house
 * detail and the wallet.
 */
package com.solradex.im.biz.msg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solradex.im.R;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.mine.wallet.LFUserWalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The system messages of the message tab, from stubs/server: the list, newest first, and a
 * message's detail with the action its push data names (a house, the wallet).
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgListActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void systemRowOpensTheMessagesAndTheirDetail() {
        AppDriver.signIn(1001, "13800000001");
        driver.openHomeTab(R.id.tab_message);
        // The unread mark is looked up inside the system row, walked up from its title to the
        // conversation view.
        View unread = AppDriver.ancestor(driver.waitForText("系统通知"), R.id.conversation_click_view).findViewById(R.id.item_msg_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        Activity list = driver.start(driver.tapToOpen("系统通知"));
        assertEquals(SystemMsgListActivity.class, list.getClass());
        driver.waitForText(list, "五月房价报告已发布");
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        // The order is checked by index among the list's texts: the price-drop notice must come
        // before the monthly report.
        assertTrue(texts.toString(), texts.indexOf("您收藏的房源降价了") < texts.indexOf("五月房价报告已发布"));

        Activity detail = driver.start(driver.tapToOpen("您收藏的房源降价了"));
        assertEquals(SystemMsgDetailAct.class, detail.getClass());
        // The detail's own: the message tab and the list behind it show the message too.
        driver.waitForText(detail, "您收藏的宛平南路88弄两室一厅降价10万元。");
        // The button's intent is only checked, not started.
        Intent house = driver.tapToOpen("查看详情");
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());

        // A second message's detail, opened by its title, names the wallet as its action.
        Activity reward = driver.start(driver.tapToOpen("推荐奖励已到账"));
        driver.waitForText(reward, "推荐奖励450.50元已存入您的钱包。");
        Intent wallet = driver.tapToOpen("去钱包查看");
        assertEquals(LFUserWalletActivity.class.getName(), wallet.getComponent().getClassName());
    }
}
