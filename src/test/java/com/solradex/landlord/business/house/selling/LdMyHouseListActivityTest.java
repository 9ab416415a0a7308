package com.solradex.landlord.business.house.selling;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.business.house.adapter.LdMyHouseListAdapter;
import com.solradex.landlord.business.mine.LdMainActivity;
import com.solradex.net.business.model.landlord.LdMyHouseListModel;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * My houses, opened from the landlord home of a guest with more than two entrusted houses: a house
 * on sale is taken off the shelves and put back, and stubs/server keeps each state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdMyHouseListActivityTest {

    private static final String HOUSE = "宛平南路88弄1号楼1单元502";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void houseGoesOffTheShelvesAndBack() {
        Activity list = openList();
        assertEquals(LdMyHouseListActivity.class, list.getClass());
        driver.waitForText(list, "已下架");

        row(list).findViewById(R.id.id_house_item_view).performLongClick();
        driver.tapText("确认");
        driver.waitUntil("off the shelves", () -> "重新上架".equals(text(list, R.id.id_bottom_btn_text)));
        assertFalse("no taking off again", row(list).findViewById(R.id.id_house_item_view).performLongClick());

        driver.tap(row(list).findViewById(R.id.id_bottom_btn));
        driver.tapText("是");
        driver.waitUntil("on sale again", () -> "出售中".equals(text(list, R.id.id_house_status)));
    }

    @Test
    public void aHouseWithNoPriceShowsNoneInARowThatShowedAPrice() {
        Activity list = openList();
        driver.waitForText(list, "560万");
        LdMyHouseListAdapter adapter = (LdMyHouseListAdapter) ((RecyclerView) row(list).getParent()).getAdapter();
        for (LdMyHouseListModel house : adapter.mListData) {
            house.sellPrice = null;
        }
        adapter.updateView(adapter.mListData);
        driver.run(100);
        assertEquals("", text(list, R.id.id_house_price));
    }

    /** My houses, opened from the landlord home of guest 1001. */
    private Activity openList() {
        AppDriver.signIn(1001, "13800000001");
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        driver.waitForText(HOUSE);
        return driver.start(driver.tapToOpen(home.findViewById(R.id.tv_look_all)));
    }

    /** The row of the house in the list (the landlord home behind it has a row of the house too). */
    private View row(Activity list) {
        return (View) AppDriver.ancestor(driver.waitForText(list, HOUSE), R.id.id_house_item_view).getParent();
    }

    private String text(Activity list, int id) {
        return ((TextView) row(list).findViewById(id)).getText().toString();
    }
}
