/*
 * Starts the home screen directly and runs the image-download service until it has fetched all
 * eight icons. It then checks that the mine tab's label got the server's colour and text, and that
 * its icon became a state-list drawable.
 */
package com.solradex.user.business.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The bottom bar's icons and colours of stubs/server: the home tab's presenter has
 * DownLoadImgServices fetch the eight icons, and the tabs take them once all are in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadImgServicesTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void tabsTakeTheIconsAndColoursOfTheServer() {
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFUserHomeActivity.class));
        // A one-element array, because the lambda below may only capture effectively final locals
        // but must add to this count across its calls; the assertion passes once the running total
        // reaches exactly 8.
        final int[] fetched = {0};
        driver.eventually(() -> assertEquals(8, fetched[0] += driver.runStartedServices(DownLoadImgServices.class)));

        // The tab's first child holds the icon at index 0 and the label at index 1, which the next
        // lines read.
        ViewGroup mine = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_mine)).getChildAt(0);
        TextView label = (TextView) mine.getChildAt(1);
        driver.waitUntil("the server's colours", () -> label.getCurrentTextColor() == 0xff666666);
        assertEquals("我的", label.getText().toString());
        assertTrue(((ImageView) mine.getChildAt(0)).getDrawable() instanceof StateListDrawable);
    }
}
