/*
 * Builds a group-chat system message for a house dynamic, passes it to the IM client, then follows
 * it from the message tab into the group's chat and on to the dynamic's house list. The guest must
 * be signed in, and the IM plug initialised and logged in, before the message is received, so that
 * the conversation exists when the tab opens. The list shows a second-hand row and a new-house
 * row, and the second-hand estate must resolve to the second-hand detail.
 */
package com.solradex.user.business.houselist;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solradex.base.model.UserInfo;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * A house dynamic posted in a group chat opens the dynamic's houses, from stubs/server, each
 * opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HouseDynamicActivityTest {

    /**
     * The group the message goes to; the chat list shows it by its group name, which is the text
     * tapped later.
     */
    private static final String GROUP = "group3001";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void dynamicOfAGroupChatListsItsHouses() throws Exception {
        // The IM account set on UserInfo is the same one the plug logs in with below.
        UserInfo.getIns().setImAccount("guest1001");
        AppDriver.signIn(1001, "13800000001");
        Plugs.getInstance().createImPlug().init(RuntimeEnvironment.getApplication());
        Plugs.getInstance().createImPlug().loginIm("guest1001", "im1001");
        // The group's system message of dynamic 5001, as the server pushes it.
        EMMessage dynamic = EMMessage.createTxtSendMessage("房源动态", GROUP);
        dynamic.setChatType(EMMessage.ChatType.GroupChat);
        // The lfexttype and lfoption attributes carry the dynamic. lfoption holds the message id,
        // the summary the chat shows, and for each house its source, its title and the second-hand
        // house's id and estate.
        dynamic.setAttribute("lfexttype", "5");
        dynamic.setAttribute("lfoption", new JSONObject().put("msgId", "5001").put("systemMsgContent", "徐汇滨江有2套房源有新动态")
                .put("systemMsgHouseList", new JSONArray().put(new JSONObject().put("houseSource", 1).put("title", "降价20万")
                        .put("secondHouseLists", new JSONObject().put("houseId", 20001).put("estateName", "宛平南路88弄")))));
        // The message is handed to the chat manager as if "admin" had sent it, so it is in the
        // group's conversation before the message tab opens.
        EMClient.getInstance().chatManager().receiveMessage("admin", dynamic);

        driver.openHomeTab(R.id.tab_message);
        driver.tapText("徐汇滨江购房交流群");
        driver.follow();
        driver.waitForText("徐汇滨江有2套房源有新动态");
        // The more button of the dynamic's cell produces the intent that start then launches.
        Activity houses = driver.start(driver.tapToOpen(AppDriver.find(R.id.chat_house_list_more_btn)));
        assertEquals(HouseDynamicActivity.class, houses.getClass());
        driver.waitForText("新开盘");
        // The unit price is the total over the area: 5,600,000 / 72 ≈ 77,777.8, shown rounded as
        // 77778元/㎡. The new-house row (徐汇滨江府) is not in the pushed message, so the screen's rows
        // come from the stub for dynamic 5001.
        assertEquals(Arrays.asList("房源动态",
                "降价20万", "2024-05-15", "总价从580万降至560万", "宛平南路88弄", "2室1厅 | 72㎡", "¥560万", "77778元/㎡", "满二", "地铁",
                "新开盘", "2024-05-20", "2号楼今日开盘", "徐汇滨江府", "徐汇区龙腾大道2277号", "面积(㎡)", "80-180", "均价(元/㎡)", "115000", "近地铁", "在售楼盘"),
                AppDriver.texts(houses.getWindow().getDecorView()));

        // Only the resolved intent is checked; the detail itself is never started.
        Intent detail = driver.tapToOpen("宛平南路88弄");
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
