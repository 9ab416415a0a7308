/*
 * Walks from the home screen into the new-house detail of 前滩雅苑 and on to its more-info screen,
 * then compares every text of that screen with one expected list. Because labels and values
 * alternate in that list, a single equality catches a wrong value, a missing row and a row out of
 * place; a label with no data must show "--".
 */
package com.solradex.user.business.housedetail.newhouse;

import android.app.Activity;

import com.solradex.ua.AppDriver;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;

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
 * "更多楼盘信息" of a new house's detail lists the estate's data from stubs/server, "--" where
 * it has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class RealEstateInfoActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void moreInfoOfANewHouseListsItsData() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        // start launches the intent the tap produced, and it must be the new-house detail, since
        // the more-info entry tapped next belongs to that screen.
        assertEquals(NewHouseDetailActivity.class, driver.start(driver.tapToOpen("前滩雅苑")).getClass());
        driver.tapText("更多楼盘信息");

        Activity info = driver.follow();
        assertEquals(RealEstateInfoActivity.class, info.getClass());
        // The texts are read from the whole decor view, so the estate name at the top of the
        // screen comes first, before the label and value pairs.
        List<String> texts = AppDriver.texts(info.getWindow().getDecorView());
        // Each value after the word that names it.
        assertEquals(Arrays.asList("前滩雅苑", "楼盘地址", "浦东新区东育路588号", "区域", "浦东 前滩板块", "开发商", "前滩置业",
                "售楼地址", "东育路588号售楼处", "产权年限", "70", "装修", "精装", "总户数", "1200户", "车位", "--", "容积率", "2.2",
                "绿化率", "35%", "物业类型", "--", "物业公司", "前滩物业", "物业费", "6.5元/㎡·月"), texts);
    }
}
