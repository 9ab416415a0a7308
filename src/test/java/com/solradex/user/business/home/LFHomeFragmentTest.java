package com.solradex.user.business.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solradex.base.model.UserInfo;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ua.business.PrivacyPolicyManager;
import com.solradex.user.R;
import com.solradex.user.business.home.switchCity.LFSwitchCityActivity;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of LFUserHomeActivity (LFHomeFragment with HomePresenterImpl) against stubs/server,
 * reached as on a later start of the app: consent given and guide seen, the splash loads the city
 * list and opens the home screen. The screen is tall so that every row of the list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h3000dp")
public class LFHomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    @Test
    public void homeTabShowsTheRowsOfTheServer() throws Exception {
        signIn(1001, "13800000001");
        Activity home = startHome();
        View list = home.findViewById(R.id.rl_home_fragment);
        List<String> texts = waitForText(list, "华山公寓");

        assertEquals("上海", ((TextView) home.findViewById(R.id.txt_city)).getText().toString());
        // Banner: one page (dot) per banner of the city.
        ViewGroup gallery = (ViewGroup) list.findViewById(R.id.id_home_gallery_view);
        assertEquals(2, ((ViewGroup) gallery.getChildAt(1)).getChildCount());
        // Menu of a city with second-hand, new and rent business.
        assertTrue(texts.containsAll(Arrays.asList("买二手房", "买新房", "租房", "我要卖房")));
        // Buying intention of guest 1001 in Shanghai.
        assertTrue(texts.containsAll(Arrays.asList("400-600万", "二室")));
        // Operation tiles: the images of column 2, in order.
        assertEquals(Arrays.asList("https://img.appsvc.example/op/43-valuation.jpg", "https://img.appsvc.example/op/43-deals.jpg",
                "https://img.appsvc.example/op/43-school.jpg", "https://img.appsvc.example/op/43-decor.jpg"), tags(list, R.id.bg_home_iv));
        // Agents serving the intended town (田林) first, then by score.
        assertInOrder(texts, "王磊", "孙强", "陈静", "赵敏");
        // New-house picks, the hot ones first.
        assertInOrder(texts, "前滩雅苑", "徐汇滨江府", "临港海湾城");
        // The second-hand houses of the city; fewer than a page, so no "more" row.
        assertInOrder(texts, "推荐二手房", "宛平南路88弄", "田林十二村", "滨江花园", "张江汤臣豪园", "静安新城", "田林新苑", "孙桥苑", "华山公寓");
        assertFalse(texts.contains("望京西园三区"));
        assertFalse(texts.contains(home.getString(R.string.home_owned_more)));
    }

    @Test
    public void switchingCityReloadsEveryRowForTheNewCity() throws Exception {
        signIn(1001, "13800000001");
        Activity home = startHome();
        View list = home.findViewById(R.id.rl_home_fragment);
        waitForText(list, "华山公寓");

        home.findViewById(R.id.txt_city).performClick();
        Intent switchIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LFSwitchCityActivity.class.getName(), switchIntent.getComponent().getClassName());
        Activity switchCity = Robolectric.buildActivity(LFSwitchCityActivity.class, switchIntent).setup().get();
        idle();
        assertTrue(clickListRow(switchCity.getWindow().getDecorView(), "北京"));
        assertTrue(switchCity.isFinishing());
        shadowOf(home).receiveResult(switchIntent, shadowOf(switchCity).getResultCode(), shadowOf(switchCity).getResultIntent());

        List<String> texts = waitForText(list, "花家地北里");
        assertEquals("北京", ((TextView) home.findViewById(R.id.txt_city)).getText().toString());
        assertTrue(texts.containsAll(Arrays.asList("买二手房", "买新房")));
        assertFalse("Beijing has no rent business", texts.contains("租房"));
        // No intention of the guest in Beijing: the row offers to add one.
        assertTrue(texts.contains(home.getString(R.string.home_intent_add)));
        assertTrue(texts.contains("周婷"));
        assertFalse(texts.contains("王磊"));
        assertInOrder(texts, "望京壹号院", "亦庄新城");
        assertInOrder(texts, "望京西园三区", "花家地北里");
        assertFalse(texts.contains("宛平南路88弄"));
    }

    private static void signIn(long guestId, String phone) {
        UserInfo user = UserInfo.getIns();
        user.setUserId(guestId);
        user.setUserPhoneNum(phone);
        user.setLoginToken("token" + guestId);
        user.onPersistent();
    }

    /**
     * Starts the launcher activity as on a later start and opens the home screen it starts.
     */
    private static Activity startHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyPolicyManager.init(app);
        PrivacyPolicyManager.getInstance().setAgree(true);
        LFSaver.getLocal().commitBoolean("user_guide_page_has_show" + LFAppConfigOps.getVersionName(), true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        long end = System.currentTimeMillis() + 20000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen", next);
        assertEquals(LFUserHomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LFUserHomeActivity.class, next).setup().get();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    /**
     * Runs the main looper until the view shows the text (the answers of stubs/server arrived).
     */
    private static List<String> waitForText(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        List<String> texts = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            idle();
            texts.clear();
            collectTexts(root, texts);
            if (texts.contains(text)) {
                return texts;
            }
        }
        throw new AssertionError("not shown: " + text + " in " + texts);
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the row of the first list that shows this text.
     */
    private static boolean clickListRow(View view, String text) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> rowTexts = new ArrayList<>();
                collectTexts(list.getChildAt(i), rowTexts);
                if (rowTexts.contains(text)) {
                    int position = list.getFirstVisiblePosition() + i;
                    return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickListRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Object> tags(View view, int id) {
        List<Object> out = new ArrayList<>();
        if (view.getId() == id) {
            out.add(view.getTag());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(tags(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    private static void assertInOrder(List<String> texts, String... expected) {
        int last = -1;
        for (String text : expected) {
            int index = texts.indexOf(text);
            assertTrue(text + " shown after the one before, in " + texts, index > last);
            last = index;
        }
    }
}
