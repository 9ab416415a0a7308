/*
 * Opens the rent plugin's house detail with a house id, as its host starts it, and waits for the
 * deposit text to know the data has arrived. Tests that need a signed-in guest tap the action
 * while signed out; loggedInFrom then logs in a new phone on the login screen that opens and hands
 * RESULT_OK back to the detail, which carries on with the action. Subscriptions and viewings are
 * kept by the stub server, so each is checked again on a newly opened detail. The chat test signs
 * in and logs into the IM plugin before opening the detail.
 */
package com.zenrefen.rent.business;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solradex.base.model.UserInfo;
import com.solradex.im.biz.chat.LFChatActivity;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;
import com.zenrefen.rent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rent plugin's house detail, opened by its intent as the plugin's host opens it, against
 * stubs/server. The screen is tall so that the whole detail is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class RentHouseDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void detailShowsTheHouseItsSurroundingsAndSimilarHouses() {
        Activity detail = open(30001);
        assertEquals(RentHouseDetailActivity.class, detail.getClass());
        // The texts are gathered from the whole window, so their order follows the layout.
        List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("田林-田林十二村", "6500元/月", "押一付三", "南",
                "近9号线桂林路站，拎包入住", "地址:田林路400弄", "地铁:9号线桂林路站")));
        // The city's other houses to let, nearest in rent first.
        int first = texts.indexOf("静安新城");
        // indexOf returns -1 for a missing name, so first >= 0 keeps a missing first house from
        // passing as first; the three names must appear in this order.
        assertTrue(texts.toString(), first >= 0 && first < texts.indexOf("宛平南路88弄")
                && texts.indexOf("宛平南路88弄") < texts.indexOf("孙桥苑"));

        // The map icon starts the surroundings map for the house's city, passed as CityName.
        Intent map = driver.tapToOpen(detail.findViewById(R.id.iv_map));
        assertEquals("com.solradex.map.business.around.LocationAroundMapActivity", map.getComponent().getClassName());
        assertEquals("上海", map.getStringExtra("CityName"));
    }

    @Test
    public void signedOutGuestSubscribesAfterLoginAndTakesItBack() {
        Activity detail = open(30002);
        // Each test logs in a phone no other test uses, so no earlier subscription or viewing
        // interferes.
        loggedInFrom(detail, R.id.view_rent_house_detail_collect_btn, "13800000201");
        // Once the login result arrives, the detail completes the subscription, shown by the
        // selected collect icon.
        driver.waitUntil("the house subscribed", () -> subscribed(detail));

        // stubs/server kept the subscription: the house opened again shows it, and takes it back.
        Activity again = open(30002);
        assertTrue(subscribed(again));
        // Tapping again removes it, and a third detail confirms that the server dropped it.
        driver.tap(again.findViewById(R.id.view_rent_house_detail_collect_btn));
        driver.waitUntil("the subscription taken back", () -> !subscribed(again));
        assertFalse(subscribed(open(30002)));
    }

    @Test
    public void viewingAskedSignedOutWantsLoginAndANameThenShowsTheAgent() {
        Activity detail = open(30002);
        loggedInFrom(detail, R.id.view_guest_see_house_btn, "13800000202");
        // The new guest has no name: the form asks for one before the request is sent.
        driver.waitForText("确认约看此房源?");
        driver.tapText("确定");
        // Confirming with an empty name shows a toast and keeps the form open.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) AppDriver.find(R.id.id_input_info_edit_text)).setText("王芳");
        driver.tapText("确定");

        // The agent of the house takes the viewing.
        driver.waitForText("王磊");
        // The entered name is stored for the signed-in guest, and the button now shows the booked
        // label.
        assertEquals("王芳", LFUserInfoOps.getUserName());
        assertEquals("已预约", label(detail));
        driver.tapText("确定");
        // stubs/server kept the viewing.
        assertEquals("已预约", label(open(30002)));
    }

    @Test
    public void nameFormOpenedAgainShowsTheSexItSends() {
        Activity detail = open(30002);
        loggedInFrom(detail, R.id.view_guest_see_house_btn, "13800000203");
        driver.waitForText("确认约看此房源?");
        driver.tap(AppDriver.find(R.id.view_female_btn));
        // Cancelling closes the form after female was tapped.
        driver.tapText("取消");

        driver.tap(detail.findViewById(R.id.view_guest_see_house_btn));
        driver.waitForText("确认约看此房源?");
        // The form starts again at 先生, the sex it sends unless 女士 is tapped again.
        int chosen = detail.getResources().getColor(R.color.app_color_blue_light);
        assertEquals(chosen, ((TextView) AppDriver.find(R.id.tv_male_btn)).getCurrentTextColor());
        assertNotEquals(chosen, ((TextView) AppDriver.find(R.id.tv_female_btn)).getCurrentTextColor());
    }

    @Test
    public void chatAskedByANamedGuestOpensTheChatWithTheHousesAgent() throws Exception {
        // The name and IM account are set before sign-in, so the guest counts as named and has an
        // account to chat with.
        UserInfo.getIns().setUserName("Li Ming");
        UserInfo.getIns().setImAccount("guest1001");
        AppDriver.signIn(1001, "13800000001");
        // The IM plugin is started and logged in before the detail opens, because the consult
        // button opens the chat.
        Plugs.getInstance().createImPlug().init(RuntimeEnvironment.getApplication());
        Plugs.getInstance().createImPlug().loginIm("guest1001", "im1001");
        Activity detail = open(30001);

        driver.tap(detail.findViewById(R.id.view_online_consult_btn));
        Activity chat = driver.follow();
        assertEquals(LFChatActivity.class, chat.getClass());
        // The house goes to its agent as the chat's first message.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("agent2002", EMConversation.EMConversationType.Chat, true);
        driver.waitUntil("the house sent", () -> conversation.getLastMessage() != null);
        // The message carries the house id in its lfoption JSON attribute.
        assertEquals("30001", conversation.getLastMessage().getJSONObjectAttribute("lfoption").optString("houseId"));
    }

    /**
     * Taps the view of the detail while signed out, logs in with a new phone on the login screen
     * that opens, and hands the login's result back to the detail.
     */
    private void loggedInFrom(Activity detail, int viewId, String phone) {
        driver.tap(detail.findViewById(viewId));
        // The detail starts login for a result; the captured intent both starts the login and is
        // matched when the result is returned.
        Intent login = driver.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivityTest.logIn(driver, driver.start(login), phone);
        // The login's result is handed to the detail here, and the detail then goes on with the
        // tapped action.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
    }

    /** Whether the title bar shows the house as subscribed. */
    private static boolean subscribed(Activity detail) {
        // The collect icon's selected state marks a subscribed house.
        return detail.findViewById(R.id.img_rent_house_detail_collect).isSelected();
    }

    /** The text of the viewing button. */
    private static String label(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_guest_see_house)).getText().toString();
    }

    /** The plugin's detail of a house to let, once loaded. */
    private Activity open(int houseId) {
        // As RentService.openRentHouseDetail starts it.
        Activity detail = driver.start(new Intent(RuntimeEnvironment.getApplication(), RentHouseDetailActivity.class)
                .putExtra("key_house_id", houseId));
        // Callers get a detail that has already shown the loaded house's deposit text.
        driver.waitUntilShown(detail, "押一付三");
        return detail;
    }
}
