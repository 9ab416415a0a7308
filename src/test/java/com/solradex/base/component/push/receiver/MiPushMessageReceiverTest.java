/*
 * Sends the push actions as package-scoped broadcasts with a fixed title and description, then
 * gives the driver time to run the receiver and the services it starts before checking the app's
 * reaction. One test watches the red points on the home tabs. One follows a shown notification
 * through its content intent and the external-call link to the house detail. One checks that
 * logging in registers the push token again.
 */
package com.solradex.base.component.push.receiver;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solradex.base.component.push.MiPushManager;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.mine.login.LoginActivityTest;
import com.solradex.user.business.push.LFRegisterPushService;
import com.solradex.user.home.LFUserHomeActivity;
import com.solradex.user.home.LFUserTransferService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as the MiPush stand-in's broadcasts bring them to the app's receiver, and the
 * device's push token sent to stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String content) {
        // setPackage limits delivery to this app's receivers. pass_through is true on every
        // message, including the one sent as MESSAGE_ARRIVED.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("content", content)
                .putExtra("pass_through", true).putExtra("title", "房源降价").putExtra("description", "宛平南路88弄降价了"));
        driver.run(300);
    }

    @Test
    public void passThroughMessagesMarkTheMessagesAndDiscoveryTabs() {
        Activity home = driver.start(new Intent(app, LFUserHomeActivity.class));
        View messages = home.findViewById(R.id.tab_message).findViewById(R.id.tab_red_point);
        View discovery = home.findViewById(R.id.tab_discovery).findViewById(R.id.tab_red_point);
        assertEquals(View.GONE, messages.getVisibility());

        // The content is given as a query-style string here and as JSON below. After t=1 the
        // messages dot shows; after t=4 the discovery dot shows.
        push("com.xiaomi.mipush.RECEIVE_MESSAGE", "t=1&mid=7");
        // Each push must start exactly one LFUserTransferService.
        assertEquals(1, driver.runStartedServices(LFUserTransferService.class));
        assertEquals(View.VISIBLE, messages.getVisibility());
        // A type 1 message must leave the discovery dot hidden.
        assertEquals(View.GONE, discovery.getVisibility());

        push("com.xiaomi.mipush.RECEIVE_MESSAGE", "{\"t\":4,\"b\":\"新文章\"}");
        assertEquals(1, driver.runStartedServices(LFUserTransferService.class));
        assertEquals(View.VISIBLE, discovery.getVisibility());
    }

    @Test
    public void tappedNotificationOpensTheHouseItNames() throws PendingIntent.CanceledException {
        Activity home = driver.start(new Intent(app, LFUserHomeActivity.class));
        // MESSAGE_ARRIVED leads to a notification whose title is the title extra, rather than to a
        // change of tab dots.
        push("com.xiaomi.mipush.MESSAGE_ARRIVED", "t=101&houseId=20001");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("房源降价", shadowOf(shown.get(0)).getContentTitle().toString());

        // Sending the content intent is what a tap on the notification does. The next started
        // activity carries the push content as its link, with from=push appended.
        shown.get(0).contentIntent.send();
        driver.run(300);
        Intent evoke = shadowOf(app).getNextStartedActivity();
        assertEquals("wkzf://external_call/parameter?t=101&houseId=20001&from=push", evoke.getDataString());
        // The external-call intent is resolved and started, and the intent it passes on is
        // delivered to the running home activity as a new intent before the detail is followed.
        driver.start(AppDriver.resolved(evoke));
        driver.newIntent(home, driver.nextStartedActivity());
        Activity detail = driver.follow();
        assertEquals(HouseDetailActivity.class, detail.getClass());
        // Waiting for this floor text shows that the house data was loaded and displayed.
        driver.waitForText("中层/18层");
    }

    @Test
    public void signingInSendsThePushTokenAgainForTheGuest() {
        AppDriver.startedBefore();
        driver.launchApp();
        Activity home = driver.follow();
        // Registration must already have happened during launch, before any login.
        assertTrue("the splash registered the device for push", MiPushManager.getIns().isHasRegister());

        driver.tap(home.findViewById(R.id.tab_mine));
        driver.tapText("点击登录");
        Activity login = driver.start(shadowOf(home).getNextStartedActivityForResult().intent);
        // Logs are cleared so that only messages written after the login count for the wait below.
        ShadowLog.clear();
        LoginActivityTest.logIn(driver, login, "13800000001");
        // Logging in must start exactly one LFRegisterPushService, which sends the token to the
        // server again.
        assertEquals(1, driver.runStartedServices(LFRegisterPushService.class));
        // The service says so once stubs/server took the registration.
        driver.waitUntil("the token registered", () -> logged("被动注册推送服务成功"));
    }

    private static boolean logged(String text) {
        // Scans every Robolectric log item for the substring, skipping items with no message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
