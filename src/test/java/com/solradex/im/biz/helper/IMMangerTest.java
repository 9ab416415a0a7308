/*
 * Signs in with chat and opens the home screen before each test, then feeds the chat manager
 * incoming messages. Each text raises the message tab's red dot, from hidden to 1 and then 2. A
 * command message makes the app post a log call, which watchCalls captures by swapping the app's
 * static HTTP client for a copy that records calls. restoreClient puts the saved client back after
 * every test, so the swap must go through watchCalls to be undone.
 */
package com.solradex.im.biz.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solradex.im.R;
import com.solradex.net.server.LFServiceTask;
import com.solradex.ua.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

/**
 * What the chat client hands the app while it runs: a message from an agent, counted on the home
 * screen's message tab; a pass-through (command) message, logged to stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMangerTest {

    private static final String AGENT = "agent2001";

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Home screen on its user tab, whose tab bar holds the message tab's red dot.
     */
    private Activity home;

    @Before
    public void openHome() {
        AppDriver.signInWithChat(1001, "13800000001", "guest1001", "im1001");
        home = driver.openHomeTab(R.id.tab_user);
    }

    @Test
    public void arrivingMessagesShowOnTheMessageTabsRedDot() {
        TextView dot = (TextView) home.findViewById(R.id.tab_message).findViewById(R.id.tab_red_point);
        assertEquals(View.GONE, dot.getVisibility());

        EMClient.getInstance().chatManager().receiveMessage(AGENT, EMMessage.createTxtSendMessage("您好", AGENT));
        // The dot is polled until it shows, since it is not updated within the receive call
        // itself.
        driver.waitUntil("the dot shown", () -> dot.getVisibility() == View.VISIBLE);
        assertEquals("1", dot.getText().toString());
        EMClient.getInstance().chatManager().receiveMessage(AGENT, EMMessage.createTxtSendMessage("房子还在", AGENT));
        driver.waitUntil("the count raised", () -> "2".equals(dot.getText().toString()));
    }

    @Test
    public void passedOnHouseMessageIsLogged() throws Exception {
        List<String[]> logged = watchCalls("im/addLogByReceiveTransmittedMeg.rest");
        // The command message carries its house data in attributes only; its text is empty.
        EMMessage relay = EMMessage.createTxtSendMessage("", AGENT);
        relay.setAttribute("cmdType", "1");
        relay.setAttribute("lfexttype", "1");
        relay.setAttribute("status", "1");
        // agentIMId inside lfoption, not the sender, names the agent in the log: the message comes
        // from agent2001 but the request's imAgentId is agent2002.
        relay.setAttribute("lfoption", new JSONObject().put("houseId", "20001").put("agentIMId", "agent2002"));
        EMClient.getInstance().chatManager().receiveCmdMessage(AGENT, relay);

        driver.waitUntil("the log answered", () -> !logged.isEmpty());
        // Each entry holds the request body first and the answer body second.
        String[] exchange = logged.get(0);
        JSONObject request = new JSONObject(exchange[0]);
        assertEquals(1001, request.getLong("guestId"));
        assertEquals("agent2002", request.getString("imAgentId"));
        // The content is the whole message, as JSON.
        assertEquals("20001", new JSONObject(request.getString("content")).getJSONObject("lfoption").getString("houseId"));
        // status 1 in the answer shows the server took the log.
        assertEquals(1, new JSONObject(exchange[1]).getInt("status"));
    }

    /** The app's HTTP client (made by the home screen's requests), while watchCalls wraps it. */
    private OkHttpClient appClient;

    /**
     * The request and answer bodies of the app's calls of this path from now on, as the app's HTTP
     * client sends and receives them.
     */
    private List<String[]> watchCalls(String path) throws ReflectiveOperationException {
        // A copy-on-write list lets the interceptor add entries while the test thread polls the
        // list.
        List<String[]> calls = new CopyOnWriteArrayList<>();
        Field field = LFServiceTask.class.getDeclaredField("sClient");
        field.setAccessible(true);
        // The original client is kept in appClient before the field is replaced, so restoreClient
        // can put it back; get(null) reads the static field.
        appClient = (OkHttpClient) field.get(null);
        // newBuilder keeps the original client's settings and pool and adds only the network
        // interceptor.
        field.set(null, appClient.newBuilder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            // Only calls whose path ends with the given path are recorded; all other calls pass
            // through unchanged.
            if (chain.request().url().encodedPath().endsWith(path)) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                // peekBody reads at most 4096 bytes of the answer without consuming it, so the app
                // still reads the whole body.
                calls.add(new String[]{body.readUtf8(), response.peekBody(4096).string()});
            }
            return response;
        }).build());
        return calls;
    }

    @After
    public void restoreClient() throws ReflectiveOperationException {
        // appClient stays null in tests that never called watchCalls, and then the field is left
        // as it is.
        if (appClient != null) {
            Field field = LFServiceTask.class.getDeclaredField("sClient");
            field.setAccessible(true);
            field.set(null, appClient);
        }
    }
}
