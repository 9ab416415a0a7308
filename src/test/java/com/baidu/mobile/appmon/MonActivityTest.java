/*
 * Builds an explicit intent to MonActivity whose data is a launch link with sk=ad42, starts it
 * through the AppDriver rule, and reads the "__appmon_sdk" preferences file the activity wrote.
 */
package com.baidu.mobile.appmon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A promotion link opens the monitoring screen with its key (sk): the key is kept, not yet
 * activated, and the screen closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MonActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void keepsThePromotionKeyAndCloses() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MonActivity.class)
                .setData(Uri.parse("appmon://launch?sk=ad42"));
        Activity mon = driver.start(link);
        // Checked right after start, so the finish must happen during startup.
        assertTrue(mon.isFinishing());
        SharedPreferences kept = mon.getSharedPreferences("__appmon_sdk", 0);
        // The empty default makes a missing key fail the comparison. The true default for
        // AD_SP_FILE_IS means only a stored false passes.
        assertEquals("ad42", kept.getString(MonActivity.AD_SP_FILE_SK, ""));
        assertFalse(kept.getBoolean(MonActivity.AD_SP_FILE_IS, true));
    }
}
