/*
 * Runs the collections screen end to end under Robolectric. It signs in, hosts the fragment the
 * rent plug returns, and checks the order of the rows and the rent shown. It then long-presses one
 * row, confirms, and checks both the list and that house's detail page. The steps depend on each
 * other: the detail check only passes because the long press changed what stubs/server holds, so
 * the test must run in this order. The AppDriver rule supplies the host activity and the waits.
 */
package com.zenrefen.rent.business.collect;

import android.app.Activity;
import android.content.Intent;

import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;
import com.zenrefen.rent.R;
import com.zenrefen.rent.business.RentHouseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rent plugin's collections, as the plugin hands them to its host: seed guest 1020's houses to
 * let from stubs/server, one taken out by a long press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RentCollectFragmentTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void longPressTakesAHouseOutOfTheCollections() {
        AppDriver.signIn(1020, "13800000020");
        // Sign-in comes before the fragment is hosted, so the fragment first appears with guest
        // 1020 already signed in.
        Activity host = driver.host(Plugs.getInstance().createRentPlug().getRentCollectFragment());
        driver.waitUntilShown(host, "静安新城");
        // The latest collected first.
        assertEquals(Arrays.asList("宛平南路88弄", "静安新城"), estates(host));
        // The monthly rent.
        assertTrue(AppDriver.texts(host.getWindow().getDecorView()).contains("￥9800元/月"));

        // The long press goes to the enclosing row (flayout_item_root), not to the text view that
        // waitForText found.
        AppDriver.ancestor(driver.waitForText("宛平南路88弄"), R.id.flayout_item_root).performLongClick();
        // Confirms the dialog the long press opens; without this tap nothing is taken out.
        driver.tapText("确定");
        // The list changes only after the removal goes through, so the test polls until one row is
        // left before checking which row it is.
        driver.waitUntil("the house taken out", () -> estates(host).size() == 1);
        assertEquals(Arrays.asList("静安新城"), estates(host));

        // stubs/server took it out: its detail shows it not subscribed.
        Activity detail = driver.start(new Intent(RuntimeEnvironment.getApplication(), RentHouseDetailActivity.class)
                .putExtra("key_house_id", 30002));
        // Waiting for 押一付三 makes sure the detail has loaded before the collect icon's selected
        // state is read.
        driver.waitUntilShown(detail, "押一付三");
        assertFalse(detail.findViewById(R.id.img_rent_house_detail_collect).isSelected());
    }

    /** The estates of the rows shown, in order. */
    private static List<String> estates(Activity host) {
        // retainAll keeps only the texts equal to one of the two estate names, in the order texts
        // gives them. For example, [宛平南路88弄, ￥9800元/月, 静安新城] becomes [宛平南路88弄, 静安新城].
        List<String> texts = AppDriver.texts(host.getWindow().getDecorView());
        texts.retainAll(Arrays.asList("宛平南路88弄", "静安新城"));
        return texts;
    }
}
