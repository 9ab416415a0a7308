/*
 * Builds an explicit intent for the price-history screen with the title and house-id extras and
 * starts it directly. It then waits for the older of the two stubbed changes to show. The first
 * nine texts are the title and then two rows of four: date, new price, old price and the
 * percentage of the cut, newest first.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.app.Activity;
import android.content.Intent;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The price history of a house, which no built screen opens: started with the extras its starter
 * in the older detail copy gives (a title and the house id), it lists the house's price changes
 * from stubs/server, the latest first.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseBidAndPriceHistoryActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void priceChangesOfAHouse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseBidAndPriceHistoryActivity.class);
        intent.putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.house_bid_list));
        intent.putExtra("houseId", "20001");
        Activity history = driver.start(intent);
        // This date belongs to the second row, so once it shows, both rows are bound and the texts
        // can be read.
        driver.waitForText("2024-04-10");
        // The percentage is the cut over the old price: 20 of 580 is 3.4% and 20 of 600 is 3.3%.
        // subList(0, 9) leaves out any text below the two rows.
        assertEquals(Arrays.asList(history.getString(R.string.house_bid_list),
                "2024-05-15", "¥ 560.0万", "¥ 580.0万", "3.4%",
                "2024-04-10", "¥ 580.0万", "¥ 600.0万", "3.3%"),
                AppDriver.texts(history.getWindow().getDecorView()).subList(0, 9));
    }
}
