/*
 * Exercises the photo sheet and the album screens against a device album that the test builds
 * itself. photoInTheAlbum writes a real JPEG into a temporary folder. It registers
 * MediaStoreOfTheDevice under the media authority and inserts the file's row, so the album screens
 * read the test's SQLite table in place of the platform's media store. takeFromTheAlbum drives the
 * album and passes its result back by hand. It must be called after a sheet has opened the album,
 * because it first taps the album entry on the album's list. The tests then follow the picked
 * photo into a published comment, an uploaded head image, or the album list's own behaviour.
 */
package com.solradex.business.comment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.media.ExifInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.comment.LFAddCommentActivity;
import com.solradex.user.business.housedetail.comment.LFCommentShowAllActivity;
import com.solradex.user.business.mine.account.AccountInfoActivity;
import com.solradex.widget.photo.CameraAct;
import com.solradex.widget.photo.LFBasePhotoAlbumAct;
import com.solradex.widget.photo.LFPhotoArg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo sheet: the head photo of a signed-in guest, taken from the account screen through
 * it from the device's album, uploaded to stubs/server and shown on the mine tab; the photos of a
 * comment, chosen in the album and shown with the published comment.
 * Pictures are real (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LFPhotoSelectedActivityTest {

    /**
     * Drives screens, taps and waits for the whole test; the tests below reach every screen
     * through it.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Holds the written photo; JUnit deletes the folder after each test, so each test writes its
     * own file.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The device's media store (authority "media"): its images table, queried as the platform's
     * provider does (the selection in parentheses).
     */
    public static class MediaStoreOfTheDevice extends ContentProvider {

        /**
         * In-memory database, created again whenever the provider is set up, so rows from one test
         * never reach the next.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens a database that exists only in memory.
            db = SQLiteDatabase.create(null);
            // The column names match the values of the MediaStore.Images.Media constants that
            // photoInTheAlbum puts into its rows, so inserted values land in these columns
            // unchanged.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, _size INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // SQLiteQueryBuilder wraps the selection in parentheses when it builds the WHERE
            // clause, so the app's selection is read the way the platform's provider reads it.
            SQLiteQueryBuilder images = new SQLiteQueryBuilder();
            images.setTables("images");
            // The uri is ignored: every query reads the one images table; group-by and having are
            // not used.
            return images.query(db, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Answers with the uri plus the new row id, so the first insert into the empty table
            // gives .../1 and a second gives .../2; a failed insert appends -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the JPEG type, whatever row it names.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed; reports zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Rows are never changed; reports zero rows.
            return 0;
        }
    }

    /**
     * A 300 x 300 camera photo (with its orientation tag) in the album "Camera", which the user
     * lets the app read; earlier: the media store's rows of files saved before it.
     */
    private void photoInTheAlbum(ContentValues... earlier) throws Exception {
        // Granted for the whole application, so the app's runtime permission checks pass in every
        // screen the test opens; the camera permission is needed by the head test's camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Filled with seeded noise: with seed 1 the pixels, and so the JPEG bytes, are the same on
        // every run; alpha is forced to 0xff so every pixel is opaque.
        Bitmap pixels = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                pixels.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        // newFile throws if the name exists, so this helper runs at most once per test.
        File photo = folder.newFile("IMG_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            pixels.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Writes an orientation tag into the saved JPEG. Code that reads the tag therefore finds
        // one, and its normal value asks for no rotation.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        exif.saveAttributes();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        row.put(MediaStore.Images.Media.SIZE, photo.length());
        // DATE_ADDED is in seconds, so the file's millisecond timestamp is divided by 1000.
        row.put(MediaStore.Images.Media.DATE_ADDED, photo.lastModified() / 1000);
        Application app = RuntimeEnvironment.getApplication();
        // Must come before the inserts below: the external images uri resolves through the media
        // authority, so without the provider the inserts have no target.
        Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, "media");
        // Earlier rows go in first, so they get lower row ids than the photo; with one earlier row
        // the photo gets id 2.
        for (ContentValues file : earlier) {
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
        }
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * Takes the album's photo (tapped, or chosen and done) and hands it to the sheet.
     */
    private void takeFromTheAlbum(Activity sheet, Activity album, boolean choosing) {
        // The album list labels each bucket with its photo count, so this text requires exactly
        // one listed photo in the Camera bucket.
        driver.tapText("Camera (1)");
        GridView photos = (GridView) album.findViewById(R.id.select_grid);
        // Waits for the grid to bind its single cell before touching it; touching earlier would
        // find no child.
        driver.waitUntil("the album's photo", () -> photos.getChildCount() == 1);
        driver.touch(photos.getChildAt(0));
        // In choosing mode a touch only marks the photo, and the complete button ends the album;
        // otherwise the touch alone must end it.
        if (choosing) {
            driver.tap(album.findViewById(R.id.photo_select_complete));
        }
        driver.waitUntil("the photo taken", album::isFinishing);
        // Hands the album's result back to the sheet, which then acts on the photo.
        driver.returnResult(sheet, album);
    }

    /**
     * Covers the multi-choice path: the comment form, the sheet, the album with choosing on, then
     * the published comment.
     */
    @Test
    public void commentFormTakesPhotosChosenInTheAlbum() throws Exception {
        photoInTheAlbum();
        AppDriver.signIn(1001, "13800000001");
        Activity form = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFAddCommentActivity.class)
                .putExtra("id", "60002"));
        driver.tap(form.findViewById(R.id.add_photo));
        Activity sheet = driver.follow();
        // For a comment the sheet hides the other head-image source and keeps only camera and
        // album.
        assertFalse("no WeChat head for a comment", sheet.findViewById(R.id.weixin).isShown());
        driver.tap(sheet.findViewById(R.id.photo));
        takeFromTheAlbum(sheet, driver.follow(), true);
        // The sheet's result goes back to the form, which adds the photo to its grid.
        driver.returnResult(form, sheet);
        GridView photos = (GridView) form.findViewById(R.id.gridView);
        // The adapter is null until the form first fills the grid, so it is checked before the
        // count; exactly one photo is expected.
        driver.waitUntil("the photo in the form", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);

        // Published, the comment is listed with its photo, which stubs/server keeps and serves.
        ((EditText) form.findViewById(R.id.content)).setText("楼下就是菜场，买菜方便");
        // Publishing finishes the form, which is the signal that the server accepted the comment.
        driver.tap(form.findViewById(R.id.publish));
        driver.waitUntil("comment published", form::isFinishing);
        // Opens the full comment list of the same house id as the form, so the new comment is
        // among its rows.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LFCommentShowAllActivity.class).putExtra("id", "60002"));
        // The matched text view's parent is the comment's row, which holds its image cells.
        View row = (View) driver.waitForText("楼下就是菜场，买菜方便").getParent();
        assertTrue(row.findViewById(R.id.image1).isShown());
        // The image loader's memory cache is keyed by image address, so a key with the comment
        // image prefix shows that the photo came back from the server's address and not from the
        // local file.
        driver.waitUntil("the photo shown", () -> ImageLoader.getInstance().getMemoryCache().keys().toString()
                .contains("https://img.appsvc.example/comment/"));
    }

    /**
     * Covers a row the album must skip: the GIF row has no date and its file is never written, yet
     * the bucket must still count one photo.
     */
    @Test
    public void albumThatAlsoHoldsAGifIsListedWithItsPhoto() throws Exception {
        // A GIF saved in the album before the photo (as chats save them), which albums leave out.
        ContentValues gif = new ContentValues();
        gif.put(MediaStore.Images.Media.DATA, folder.getRoot() + "/chat.gif");
        gif.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        gif.put(MediaStore.Images.Media.SIZE, 40960);
        // The GIF is inserted before the photo, so it takes row id 1 and the photo row id 2.
        photoInTheAlbum(gif);
        AppDriver.signIn(1001, "13800000001");
        Activity form = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFAddCommentActivity.class)
                .putExtra("id", "60002"));
        driver.tap(form.findViewById(R.id.add_photo));
        Activity sheet = driver.follow();
        driver.tap(sheet.findViewById(R.id.photo));
        // A count of 1, not 2, shows that the GIF row was left out of the bucket.
        driver.waitForText(driver.follow(), "Camera (1)");
    }

    /**
     * Opens the album directly with a default argument bundle, outside the sheet, so no
     * single-activity mode is asked for.
     */
    @Test
    public void albumOutsideSingleActivityModeGoesBackToTheAlbumsOnATappedPhoto() throws Exception {
        photoInTheAlbum();
        Activity album = driver.start(new Intent(RuntimeEnvironment.getApplication(), LFBasePhotoAlbumAct.class)
                .putExtras(new LFPhotoArg().putIn(new Bundle())));
        driver.tapText("Camera (1)");
        GridView photos = (GridView) album.findViewById(R.id.select_grid);
        driver.waitUntil("the album's photo", () -> photos.getChildCount() == 1);
        driver.touch(photos.getChildAt(0));
        // The grid is gone from the window once the album list is shown again; the activity must
        // stay open, as checked next.
        driver.waitUntil("back at the albums", () -> album.findViewById(R.id.select_grid) == null);
        assertFalse(album.isFinishing());
    }

    /**
     * Covers the head image path: a camera round trip that yields nothing, the other source
     * refused, then the album photo uploaded and shown on the mine tab.
     */
    @Test
    public void albumPhotoBecomesTheHeadShownOnTheMineTab() throws Exception {
        photoInTheAlbum();
        AppDriver.signIn(1001, "13800000001");
        // The mine tab's header opens the account screen that owns the head image.
        Activity home = driver.openHomeTab(R.id.tab_mine);
        driver.tap(home.findViewById(R.id.id_mine_header_root));
        Activity account = driver.follow();
        assertEquals(AccountInfoActivity.class, account.getClass());

        // The camera screen: the user backs out of it without a picture, and the sheet closes.
        driver.tap(account.findViewById(R.id.head_photo_layout));
        Activity sheet = driver.follow();
        driver.tap(sheet.findViewById(R.id.camera));
        Activity camera = driver.follow();
        assertEquals(CameraAct.class, camera.getClass());
        // Backing out of the camera gives the sheet an empty result.
        camera.onBackPressed();
        driver.returnResult(sheet, camera);
        // With no picture the sheet closes itself instead of waiting for another choice.
        assertTrue(sheet.isFinishing());
        driver.returnResult(account, sheet);
        // Nothing was uploaded, so the stored avatar address is still empty or null.
        assertTrue("no head yet", TextUtils.isEmpty(LFUserInfoOps.getUserAvatarUrl()));

        // No WeChat here, whose head the sheet would ask stubs/server for.
        driver.tap(account.findViewById(R.id.head_photo_layout));
        sheet = driver.follow();
        driver.tap(sheet.findViewById(R.id.weixin));
        // Without that client installed, the sheet only shows this toast and asks the server for
        // nothing.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        driver.tap(sheet.findViewById(R.id.photo));
        Activity album = driver.follow();
        assertEquals(LFBasePhotoAlbumAct.class, album.getClass());
        // Single-tap mode: touching the photo ends the album without the complete button.
        takeFromTheAlbum(sheet, album, false);
        driver.returnResult(account, sheet);

        // String.valueOf turns a still-null address into the text "null", which fails the prefix
        // test, so the wait simply goes on until the upload stores an address; the prefix includes
        // the guest id 1001.
        driver.waitUntil("the head uploaded", () -> String.valueOf(LFUserInfoOps.getUserAvatarUrl())
                .startsWith("https://img.appsvc.example/head/1001-"));
        String head = LFUserInfoOps.getUserAvatarUrl();
        try (InputStream served = new URL(head).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(served);
            // The source is 300 pixels wide, so a served width of 150 shows that this is the
            // uploaded photo, scaled to half before upload.
            assertEquals("the album's photo", 150, uploaded.getWidth());
        }
        // Closing the account screen and switching tabs away and back makes the mine tab show the
        // header again with the new address.
        account.finish();
        driver.tap(home.findViewById(R.id.tab_user));
        driver.tap(home.findViewById(R.id.tab_mine));
        // Looks for any cached bitmap whose key is the head address, that is, one loaded for the
        // mine tab's header.
        driver.waitUntil("the head on the mine tab", () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(head,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }
}
