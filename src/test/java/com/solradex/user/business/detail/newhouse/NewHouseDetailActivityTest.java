package com.solradex.user.business.detail.newhouse;

import android.app.Activity;

import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new house opened from the home tab's new-house row shows its detail from stubs/server. The
 * screen is tall so that the whole detail is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class NewHouseDetailActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void newHouseRowOfTheHomeTabOpensItsDetail() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity detail = driver.start(driver.tapToOpen("前滩雅苑"));
        assertEquals(NewHouseDetailActivity.class, detail.getClass());
        driver.eventually(() -> {
            List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
            // Price, opening day, address, the promotion and the house types.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("前滩核心区，近地铁6号线东方体育中心站", "98000 元/㎡",
                    "2024-03-16", "浦东新区东育路588号", "认购享总价98折", "A户型", "2室1厅1卫", "680万起", "B户型", "1050万起")));
            // The other new houses of the city around it.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("徐汇滨江府", "临港海湾城")));
        });
    }
}
