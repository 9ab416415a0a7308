/*
 * Opens a rent detail or a new-house detail, taps one of its pictures, found by its address tag,
 * and pages through the gallery that opens. A picture counts as loaded once ImageLoader's memory
 * cache holds a bitmap for its address. The counter text, such as 1/2, shows the gallery's current
 * page out of its total.
 */
package com.solradex.widget.photo.gallery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.detail.ownhouse.HouseDetailPic;
import com.solradex.user.business.detail.rent.RentHouseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The galleries a detail's pictures open, paging through the pictures stubs/server gave for the
 * house and loading each from it. The screen is tall so that the whole detail is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ImageGalleryActivityTest {

    /**
     * The base of the picture addresses the stub server gives; each test appends its house's
     * paths.
     */
    private static final String IMAGES = "https://img.appsvc.example/";

    @Rule
    public final AppDriver driver = new AppDriver();

    /** Taps the detail's picture of this address once the detail shows it; returns the gallery. */
    private Activity openPicture(Activity detail, String url) {
        // The one-slot array carries the found view out of the lambda.
        View[] picture = new View[1];
        driver.waitUntil("the pictures of the house", () -> {
            // While the detail loads, the pictures view may be missing or may not yet hold the
            // picture, so both are checked on every pass; its ViewPager finds the page tagged with
            // the address.
            HouseDetailPic pictures = (HouseDetailPic) detail.findViewById(R.id.iv_detail_image_view);
            return pictures != null && (picture[0] = pictures.vp.findViewWithTag(url)) != null;
        });
        // The tap's intent is started here to get the gallery.
        return driver.start(driver.tapToOpen(picture[0]));
    }

    private void waitUntilLoaded(String url) {
        // findCachedBitmapsForImageUri matches this address's cache entries at any decoded size,
        // so any size counts as loaded.
        driver.waitUntil("the picture " + url, () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    @Test
    public void rentPicturesPageInTheGallery() {
        Activity detail = driver.start(new Intent(RuntimeEnvironment.getApplication(), RentHouseDetailActivity.class)
                .putExtra("key_house_id", 30001L));
        Activity gallery = openPicture(detail, IMAGES + "rent/30001-1.jpg");
        assertEquals(ImageGalleryActivity.class, gallery.getClass());
        // The counter reads position over total, 1 of the house's 2 pictures.
        driver.waitUntilShown(gallery, "1/2");
        waitUntilLoaded(IMAGES + "rent/30001-1.jpg");

        driver.swipe((ViewPager) gallery.findViewById(R.id.pager));
        driver.waitUntilShown(gallery, "2/2");
        waitUntilLoaded(IMAGES + "rent/30001-2.jpg");
    }

    @Test
    public void newHousePicturesPageByTheirKindInTheProGallery() {
        Activity detail = driver.start(new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class)
                .putExtra(NewHouseDetailActivity.KEY_FOR_NEW_HOUSE_DETAIL, 40001));
        Activity gallery = openPicture(detail, IMAGES + "newhouse/40001-1.jpg");
        // The new-house detail opens the other gallery class.
        assertEquals(ImageGalleryProActivity.class, gallery.getClass());
        driver.waitUntilShown(gallery, "1/2");
        // One tab a kind of picture, the current one with its place among its kind.
        assertEquals("样板间", AppDriver.texts(gallery.findViewById(R.id.image_gallery_bottom_desc_view)).get(0));
        // The first text of the bottom bar is the kind of the first picture.
        waitUntilLoaded(IMAGES + "newhouse/40001-1.jpg");

        driver.swipe((ViewPager) gallery.findViewById(R.id.image_gallery_viewpager));
        driver.waitUntilShown(gallery, "2/2");
        waitUntilLoaded(IMAGES + "newhouse/40001-2.jpg");
        // After the swipe, the bar lists both kinds and shows the second picture as 1/1, the only
        // one of its kind.
        assertEquals("[样板间, 实景图, 1/1]", AppDriver.texts(gallery.findViewById(R.id.image_gallery_bottom_desc_view)).toString());
    }
}
