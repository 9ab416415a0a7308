/*
 * Starts the same-estate house list directly from an intent and waits for its first row, then
 * checks the header and that row. It then taps the row and inspects the detail intent the row
 * fires, without starting it.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;
import android.content.Intent;

import com.solradex.base.model.Coordinate;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The same-estate house list, which nothing in the app starts, opened by its own intent as a host
 * would (the estate's id and place): it lists the estate's houses on sale from stubs/server, and a
 * row opens the house's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PlotHouseListActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void listsTheEstatesHousesAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlotHouseListActivity.class);
        intent.putExtra("id", "60001");
        intent.putExtra("Coordinate", new Coordinate(31.1925, 121.4475));
        Activity list = driver.start(intent);
        driver.waitUntilShown(list, "560万");
        // subList(0, 5) covers the title and the first row's area, layout, total and unit price,
        // in view order; later rows are left out.
        assertEquals(Arrays.asList("同小区房源列表", "72㎡", "2室1厅", "560万", "77778元/㎡"),
                AppDriver.texts(list.getWindow().getDecorView()).subList(0, 5));

        Intent detail = driver.tapToOpen("560万");
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getLongExtra returns the default 0 when the key is missing, so a row that passed no
        // house id fails here.
        assertEquals(20001L, detail.getLongExtra("key_house_id", 0));
    }
}
