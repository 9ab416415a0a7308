/*
 * Tests the landlord house details screen, reached in one of two ways. openHouse uses the landlord
 * plugin with a house id. openFromMessage follows the system message chain. Both sign in guest
 * 1001 and first open his landlord home, which loads the dictionaries the details and the form
 * read. The tests then check the details, the perfect-info form and its edit lock between two
 * guests. Two more check how the page's tracked requests change when two identical loads overlap,
 * and what the screens show after being created again.
 */
package com.solradex.landlord.business.house.details;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.elvitor.framework.network.RequestManager;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.business.mine.LdMainActivity;
import com.solradex.landlord.model.request.details.LdHouseDetailRequest;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;
import com.solradex.widget.wheel.WheelView;
import com.zenrefen.network.annotation.RequestAnnotation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A landlord's house details, opened from a system message of the seed or through the landlord
 * plugin as such a message opens them, against the house stubs/server keeps for seed guest 1001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdHouseDetailsActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * The details of a house of guest 1001, who has been on his landlord home before (it keeps
     * the city's dictionaries the forms read).
     */
    private Activity openHouse(int houseId, String title) {
        // The landlord home is opened first, and the wait for one of its rows shows that its data,
        // dictionaries included, has loaded.
        AppDriver.signIn(1001, "13800000001");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        driver.waitForText("宛平南路88弄1号楼1单元502");
        // Starts the details the way a message does, through the plugin with the application
        // context; follow picks up the started screen.
        Plugs.getInstance().createLandLordPlug().startLandHouseDetail(RuntimeEnvironment.getApplication(), houseId);
        Activity details = driver.follow();
        assertEquals(LdHouseDetailsActivity.class, details.getClass());
        driver.waitForText(title);
        return details;
    }

    /**
     * The details of house 80001, from the system message that asks guest 1001 (on his landlord
     * home before) to complete them.
     */
    private Activity openFromMessage() {
        // Also visits the landlord home first, for the same dictionaries as openHouse.
        AppDriver.signIn(1001, "13800000001");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        driver.waitForText("宛平南路88弄1号楼1单元502");
        driver.openHomeTab(R.id.tab_message);
        // Each tap opens the next screen: the system notices, the message, then the details from
        // its button.
        driver.start(driver.tapToOpen("系统通知"));
        driver.start(driver.tapToOpen("请完善房源信息"));
        Activity details = driver.start(driver.tapToOpen("完善房源信息"));
        assertEquals(LdHouseDetailsActivity.class, details.getClass());
        // The title joins estate, building and room with commas.
        driver.waitForText("宛平南路88弄,1号楼,502");
        return details;
    }

    /**
     * Reads the shown text of a TextView of the given screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheHouseItsBidsAndCallTheBiddersAgent() {
        Activity details = openFromMessage();
        // The floor is shown as floor over total floors.
        assertEquals("5/6", text(details, R.id.ld_house_floor));
        assertEquals("南北", text(details, R.id.ld_house_face));
        assertEquals("77778元/㎡", text(details, R.id.ld_house_unit_price));
        driver.waitForText("刘先生");
        driver.waitForText("陈女士");

        // Opening the offers layout shows the highest bid and highest deposit line and the bidders
        // beyond the first ones.
        driver.tap(details.findViewById(R.id.ld_offer_layout));
        driver.waitForText("最高出价：550万，最高意向金：50000元");
        driver.waitForText("张先生");

        driver.tapText("陈女士");
        driver.tapText("马上联系");
        // Started intents are taken one by one until a dial intent appears. Other intents are
        // skipped, and the first dial decides the check. With none yet the poll returns false, so
        // the wait tries again.
        driver.waitUntil("the agent dialled", () -> {
            Intent dial;
            while ((dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_DIAL.equals(dial.getAction())) {
                    return "tel:13900002003".equals(dial.getDataString());
                }
            }
            return false;
        });
    }

    @Test
    public void perfectingTheInfoUnderTheEditLockUpdatesTheDetails() {
        Activity details = openHouse(80002, "滨江花园,5号楼,1201");
        assertEquals("1380", text(details, R.id.ld_house_price));
        // The form is started from the intent the tap produced, so its result can be delivered to
        // the details by hand.
        Intent perfect = driver.tapToOpen(details.findViewById(R.id.perfect_info));
        Activity info = driver.start(perfect);
        // A partial number in the area is refused at submit, the area shown kept.
        EditText area = info.findViewById(R.id.ld_house_area_ed);
        String shown = area.getText().toString();
        // A bare decimal point is no number, so submit is refused with a prompt and the area shown
        // earlier is put back.
        area.setText(".");
        driver.tap(info.findViewById(R.id.ld_perfect_info_submit));
        driver.waitForText("请填写面积");
        driver.tapText("确认");
        area.setText(shown);
        ((EditText) info.findViewById(R.id.ld_house_price_ed)).setText("1400");
        driver.tap(info.findViewById(R.id.ld_perfect_info_submit));
        driver.tapText("确定");
        // The form accepted the new price and set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // On this result the details load the house again and show the new price.
        shadowOf(details).receiveResult(perfect, Activity.RESULT_OK, null);
        driver.waitUntil("new price shown", () -> "1400".equals(text(details, R.id.ld_house_price)));

        // The lock stays with guest 1001 until he leaves the form; another guest is refused it.
        Activity again = driver.start(driver.tapToOpen(details.findViewById(R.id.perfect_info)));
        // Switching the signed-in guest to 1002 makes the next tap on the details ask for the lock
        // as another guest.
        AppDriver.signIn(1002, "13800000002");
        driver.tap(details.findViewById(R.id.perfect_info));
        driver.waitForText("房源正在被他人编辑，请稍后再试");
        driver.tapText("我知道了");
        // Guest 1001 signs back in, so leaving the form gives his lock back.
        AppDriver.signIn(1001, "13800000001");
        driver.tap(again.findViewById(R.id.ld_perfect_back));
        driver.tapText("确定");
        driver.waitUntil("lock given back", again::isFinishing);
    }

    @Test
    public void aTypeThatHidesTheFloorIsSubmittedWithTheFloorLeftEmpty() {
        Activity details = openHouse(80002, "滨江花园,5号楼,1201");
        Activity info = driver.start(driver.tapToOpen(details.findViewById(R.id.perfect_info)));
        ((EditText) info.findViewById(R.id.ld_floor_number_ed)).setText("");
        driver.tap(info.findViewById(R.id.building_form_layout));
        ((WheelView) AppDriver.find(R.id.wheelFirst)).setCurrentItem(1);
        driver.tap(AppDriver.find(R.id.confirm));
        assertEquals(View.GONE, info.findViewById(R.id.floor_number_layout).getVisibility());
        driver.tap(info.findViewById(R.id.ld_perfect_info_submit));
        driver.tapText("确定");
        // Submit succeeds with the floor still empty, because the hidden field is not required.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void aRepeatedLoadStaysTrackedWhenTheEarlierAnswerArrives() throws Exception {
        Activity details = openHouse(80002, "滨江花园,5号楼,1201");
        // The page fragment is found by the generated subclass's name, which is the tag it was
        // added under.
        LdHouseDetailsFragment page = (LdHouseDetailsFragment) ((FragmentActivity) details)
                .getSupportFragmentManager().findFragmentByTag(LdHouseDetailsFragment_.class.getCanonicalName());
        // The base fragment's private map of pending requests, keyed by request path, is read by
        // reflection.
        Field field = LdBaseFragmentV2.class.getDeclaredField("mRequestTag");
        field.setAccessible(true);
        Map<?, ?> tracked = (Map<?, ?>) field.get(page);
        // The request's path from its annotation is the tag its requests carry and the key they
        // use in the map.
        String path = LdHouseDetailRequest.class.getAnnotation(RequestAnnotation.class).path();
        CountDownLatch posted = new CountDownLatch(1);
        // Runs on the network thread: it counts down once the first answer has been dispatched,
        // before the main looper delivers it.
        RequestManager.getInstance(details).getRequestQueue().addRequestEventListener((request, event) -> {
            if (path.equals(request.getTag()) && event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                posted.countDown();
            }
        });
        List<Boolean> trackedOnAnswer = new ArrayList<>();
        LdHouseDetailRequest request = new LdHouseDetailRequest();
        request.setHouseId(80002);
        // Each answer records whether the path is still tracked at the moment it arrives.
        page.loadData(request, LdBaseResponse.class, answer -> trackedOnAnswer.add(tracked.containsKey(path)));
        // The first answer waits on the main looper while the page asks again.
        assertTrue(posted.await(10, TimeUnit.SECONDS));
        page.loadData(request, LdBaseResponse.class, answer -> trackedOnAnswer.add(tracked.containsKey(path)));
        driver.waitUntil("both answered", () -> trackedOnAnswer.size() == 2);
        // The first answer must find the key still there, because the second load is pending under
        // the same path; the second answer must find it removed.
        assertEquals(Arrays.asList(true, false), trackedOnAnswer);
    }

    @Test
    public void detailsAndTheFormMadeAgainAfterTurningStillShowTheHouse() {
        openHouse(80002, "滨江花园,5号楼,1201");
        // Past the page's delayed first load of the pictures.
        driver.run(500);
        // Creates the top screen again, as a turn of the device would, and its data must reappear.
        driver.recreate();
        driver.waitForText("滨江花园,5号楼,1201");
        driver.start(driver.tapToOpen(AppDriver.find(R.id.perfect_info)));
        driver.recreate();
        // The form shows the room without a comma, unlike the details title.
        driver.waitForText("滨江花园,5号楼1201");
        driver.tap(AppDriver.find(R.id.ld_perfect_back));
        // Leaving the form needs confirmation, which also lets the lock go.
        driver.tapText("确定");
    }
}
