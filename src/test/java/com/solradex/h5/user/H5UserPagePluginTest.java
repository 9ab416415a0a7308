/*
 * Opens the home menu's mortgage calculator page in the H5 container and hands its bridge
 * hand-built page messages. The tests check which screen each action starts, how a signed-out
 * guest is sent through login and then resumed, and what the channel action answers. send builds
 * the same message shape for every action, so openPage must first have put the page's
 * BridgeWebView on screen.
 */
package com.solradex.h5.user;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solradex.h5.R;
import com.solradex.im.biz.conversation.LFConversationActivity;
import com.solradex.landlord.business.mine.LdMainActivity;
import com.solradex.map.HouseMapActivity;
import com.solradex.search.LFSearchActivity;
import com.solradex.ua.AppDriver;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;
import com.solradex.user.business.mine.record.LFRecordActivity;
import com.solradex.user.home.LFUserHomeActivity;
import com.zenrefen.hybrid.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The native actions an H5 page asks for through the JS bridge of the app's H5 container (the
 * calculator page of the home menu): the page's script hands its message to the bridge, which
 * runs the action's plugin method (config_h5.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class H5UserPagePluginTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void pageActionsOpenTheirScreens() throws JSONException {
        Activity page = openPage();
        // Each row holds an action name, its data as a JSON string and the activity it must start;
        // the action name is also the assertion message, so a failing row names itself.
        Object[][] actions = {
                {"openOwnedHouseList", "{}", OwnedHouseListActivity.class},
                {"openNewHouseList", "{}", NewHouseListActivity.class},
                {"openSameAreaList", "{\"subEstateId\":\"40001\"}", OwnedHouseListActivity.class},
                {"goToSearch", "{\"type\":1}", LFSearchActivity.class},
                {"openMap", "{\"type\":1}", HouseMapActivity.class},
                {"map", "{\"type\":0}", HouseMapActivity.class},
                {"openMine", "{}", LFUserHomeActivity.class},
                {"openWkMsg", "{}", LFConversationActivity.class},
                {"landlordMain", "{}", LdMainActivity.class},
        };
        for (Object[] action : actions) {
            send(page, (String) action[0], (String) action[1]);
            // All actions go to the same page, so each row's started intent is read before the
            // next message is sent; a row that started no screen or two would throw off the rows
            // after it.
            Intent opened = driver.nextStartedActivity();
            assertEquals((String) action[0], ((Class<?>) action[2]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void recordsAndCollectionsAskASignedOutGuestToLogInFirst() throws JSONException {
        Activity page = openPage();
        for (String action : new String[] {"houseRecord", "favorite"}) {
            send(page, action, "{\"type\":1}");
            // Both actions start the login screen for a result with request code 253, and the same
            // launch is then taken from the driver's queue so it does not linger for the next
            // action.
            assertEquals(action, 253, shadowOf(page).getNextStartedActivityForResult().requestCode);
            assertEquals(action, LoginActivity.class.getName(), driver.nextStartedActivity().getComponent().getClassName());
        }
        send(page, "openHouseRecordPage", "{\"type\":1}");
        // openHouseRecordPage also shows the need_login toast before asking for the login.
        assertEquals(page.getString(R.string.need_login), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        // The login request is kept so its intent can be answered after a real login with the test
        // phone number.
        LoginActivityTest.logIn(driver, driver.start(driver.nextStartedActivity()), "13800000001");

        // Answering the kept request with RESULT_OK resumes the action: type 1 from the message
        // data arrives at the records screen as KEY_CURRENT_INDEX 1.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Intent records = driver.nextStartedActivity();
        assertEquals(LFRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("KEY_CURRENT_INDEX", -1));
    }

    @Test
    public void channelIsTheManifests() throws JSONException {
        Activity page = openPage();
        send(page, "channel", "{}");
        // The bridge's reply to the page shows up as the WebView's last loaded URL, which must
        // contain the channel value official.
        String answer = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(answer, answer.contains("official"));
    }

    /** The calculator of the home menu, a page in the app's H5 container. */
    private Activity openPage() {
        // The app is launched as one started before, follow moves on to the screen the launch
        // opens, and the calculator entry is tapped there.
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        return driver.start(driver.tapToOpen("房贷计算器"));
    }

    /** Hands the page's message for the action, with its JSON data, to the page's bridge. */
    public static void send(Activity page, String action, String data) throws JSONException {
        // The message has the shape a page script would post: handler openpage, the action as
        // actionName, data kept as a JSON string rather than a nested object, and a jsCallbackId
        // made unique per action.
        JSONObject message = new JSONObject();
        message.put("handlerName", "openpage");
        message.put("actionName", action);
        message.put("data", data);
        message.put("jsCallbackId", "callback_" + action);
        ((BridgeWebView) page.findViewById(R.id.webview)).handleMessageFromJs(message.toString());
    }
}
