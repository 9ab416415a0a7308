/*
 * Opens a second-hand house's detail, swipes its picture pager from the first picture to the
 * second, and taps that picture to open the full-size gallery. The counter, moving from one of two
 * to two of two, confirms the swipe before the page is looked up. The gallery is then checked for
 * its start page and for the list of picture addresses it was handed.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.widget.photo.gallery.ImageGalleryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The picture pager of a second-hand house's detail pages through the house's pictures from
 * stubs/server and opens the one shown large.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HouseDetailPicTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void secondPictureOpensLarge() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity detail = driver.start(driver.tapToOpen("宛平南路88弄"));
        assertEquals(HouseDetailActivity.class, detail.getClass());
        driver.waitForText("1 / 2");
        // vp is the pager field of HouseDetailPic. It is read directly so the swipe acts on the
        // pager itself.
        HouseDetailPic pic = (HouseDetailPic) detail.findViewById(R.id.iv_detail_image_view);
        driver.swipe(pic.vp);
        driver.waitForText("2 / 2");
        // Pages are found by their tag, which holds the picture address, so the second picture's
        // view is picked whatever its position among the pager's children.
        View large = pic.vp.findViewWithTag("https://img.appsvc.example/house/20001-2.jpg");
        // The picture's tap passes two double-tap checks; it is dropped when the clock passes a
        // millisecond between them, and the user taps again.
        Activity gallery = driver.start(driver.tapToOpen(large));
        assertEquals(ImageGalleryActivity.class, gallery.getClass());
        // Page indices start at zero, so 1 means the gallery opened on the second picture, the one
        // tapped.
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Arrays.asList("https://img.appsvc.example/house/20001-1.jpg", "https://img.appsvc.example/house/20001-2.jpg"),
                gallery.getIntent().getStringArrayListExtra(ImageGalleryActivity.KEY_IMAGE_URL_LIST));
    }
}
