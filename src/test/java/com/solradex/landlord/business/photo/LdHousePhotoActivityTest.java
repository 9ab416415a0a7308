/*
 * Exercises the house photo page opened from the house details that the landlord plug starts. It
 * checks that completing is refused without a bedroom photo, adds one through the camera page's
 * album, which the Album provider backs, describes it, deletes a living room photo, completes, and
 * hands the result to the details, which then show two images. The second test rebuilds the page
 * and expects the video to be listed again. The picture path is shared through the static
 * Album.picture, so it must be set before the provider is registered and queried.
 */
package com.solradex.landlord.business.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photos of a landlord's house, opened from its details: stubs/server lists them by category
 * (with the house video) and keeps what the landlord adds from the album, describes, removes and
 * completes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdHousePhotoActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void photosAreAddedFromTheAlbumDescribedRemovedAndCompleted() throws Exception {
        // query reads this static field, so it is set before the provider is registered.
        Album.picture = picture();
        // Album is registered under the media store authority, so the album's queries reach it.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.signIn(1001, "13800000001");
        Plugs.getInstance().createLandLordPlug().startLandHouseDetail(RuntimeEnvironment.getApplication(), 80001);
        // The plug starts the details from the application context, so follow picks up that
        // started activity.
        Activity details = driver.follow();
        driver.waitForText("宛平南路88弄,1号楼,502");
        Intent opening = driver.tapToOpen(details.findViewById(R.id.perfect_photo));
        Activity page = driver.start(opening);
        View first = page.findViewById(R.id.house_photo_firstphoto);
        View bedroom = page.findViewById(R.id.house_photo_bedroomphoto);
        View living = page.findViewById(R.id.house_photo_livingroomphoto);
        // The first and living room categories each start with one photo, and the video area must
        // show its review state before the test goes on.
        driver.waitUntil("photos and video listed", () -> "1".equals(count(first)) && "1".equals(count(living))
                && AppDriver.texts(page.findViewById(R.id.houseVcv)).contains("审核完成"));

        // Completing without a bedroom photo brings up a dialog, dismissed with its button.
        driver.tap(page.findViewById(R.id.house_photo_submit));
        driver.waitForText("请先上传卧室图片，最少要有一张");
        driver.tapText("我知道了");

        // Cell 0 of the bedroom grid opens the camera page; after the upload, the new photo is
        // item 1.
        driver.tap(grid(bedroom).getChildAt(0));
        // The Intent is kept so the camera's result can be delivered for it later.
        Intent taking = driver.nextStartedActivity();
        Activity camera = driver.start(taking);
        driver.tap(camera.findViewById(R.id.camera_photo_album));
        // The folder entry shows the bucket name and count from Album's single row.
        driver.tapText("Camera (1)");
        driver.waitUntil("album opened", () -> AppDriver.find(R.id.select_grid) != null);
        GridView pictures = (GridView) AppDriver.find(R.id.select_grid);
        driver.waitUntil("album pictures", () -> pictures.getChildCount() == 1);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        driver.tap(AppDriver.find(R.id.photo_select_complete));
        driver.waitUntil("picture taken", camera::isFinishing);
        // The camera's result code and data are forwarded by hand to the photo page.
        shadowOf(page).receiveResult(taking, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The photo counts only once it has an image key and is no longer uploading, so the
        // description and completion below act on a finished upload.
        driver.waitUntil("uploaded", () -> "1".equals(count(bedroom))
                && ((LdHouseImgItem) grid(bedroom).getAdapter().getItem(1)).getImgKey() != null
                && !((LdHouseImgItem) grid(bedroom).getAdapter().getItem(1)).isUploading());

        View added = grid(bedroom).getChildAt(1);
        // Child 1 of the added photo's cell opens the description dialog.
        driver.tap(((ViewGroup) added).getChildAt(1));
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("朝南主卧");
        driver.tapText("确定");
        driver.waitForText("朝南主卧");

        // This nested child of living room cell 1 is its delete control, confirmed in the next
        // step.
        driver.tap(((ViewGroup) ((ViewGroup) grid(living).getChildAt(1)).getChildAt(0)).getChildAt(2));
        driver.tapText("确定");
        driver.waitUntil("removed", () -> "0".equals(count(living)));

        driver.tap(page.findViewById(R.id.house_photo_submit));
        // With a bedroom photo present, completing ends with RESULT_OK.
        driver.waitUntil("completed", () -> shadowOf(page).getResultCode() == Activity.RESULT_OK);
        shadowOf(details).receiveResult(opening, Activity.RESULT_OK, null);
        // The details get that result through the Intent that opened the page and reload their
        // image pager.
        driver.waitUntil("details show the new photos",
                () -> ((ViewPager) details.findViewById(R.id.image_view)).getAdapter().getCount() == 2);
    }

    @Test
    public void photoPageMadeAgainAfterTurningStillListsThePhotos() {
        AppDriver.signIn(1001, "13800000001");
        Plugs.getInstance().createLandLordPlug().startLandHouseDetail(RuntimeEnvironment.getApplication(), 80001);
        Activity details = driver.follow();
        driver.waitForText("宛平南路88弄,1号楼,502");
        driver.start(driver.tapToOpen(details.findViewById(R.id.perfect_photo)));
        // recreate rebuilds the page as after turning the device, so the video must be listed
        // again by the new instance.
        driver.recreate();
        driver.waitUntil("video listed", () -> AppDriver.find(R.id.houseVcv) != null
                && AppDriver.texts(AppDriver.find(R.id.houseVcv)).contains("审核完成"));
    }

    private static String count(View category) {
        return ((TextView) category.findViewById(R.id.item_count_tv)).getText().toString();
    }

    /**
     * Searches depth first and returns the first EditText, or null; a leaf that is no ViewGroup
     * ends the loop at once.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static GridView grid(View category) {
        return category.findViewById(R.id.item_image_grad_view);
    }

    /** A picture on the device's storage, as a camera leaves it (with its orientation). */
    private static String picture() throws Exception {
        // Writes a 64 by 48 black JPEG under external storage in DCIM/Camera, creating the folders
        // first.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/room.jpg");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        // An explicit normal orientation tag is saved into the file's EXIF data.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        exif.saveAttributes();
        return file.getPath();
    }

    /** The device's media store, holding the one picture: its folder, then the pictures in it. */
    public static class Album extends ContentProvider {

        /**
         * Static, because Robolectric builds the provider instance itself and the test cannot hand
         * it the path.
         */
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its Uri or selection, gets the same single row: id 1, bucket
            // "Camera", the picture path and a count of 1, which serves both the folder list and
            // the picture list.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, "count"});
            cursor.addRow(new Object[]{1, "Camera", picture, 1});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider ready for queries.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Any Uri is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert gives no Uri, and delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
