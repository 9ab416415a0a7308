/*
 * Starts the photo upload service once with two photo lists and a house id in its intent, and
 * waits until the service stops itself. Then it reads the house's progress row from the content
 * provider and checks the latest toast. The provider's table is the state that outlives the
 * service, so it is queried by house id only after the queue has drained. The toast is read after
 * destroy(), so it is the last one the service showed.
 */
package com.solradex.landlord.business.photo.service;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.landlord.database.photo.LdHousePhotoMessageContract;
import com.solradex.ua.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo upload service, started with the photos of a house as the photo pages queue them:
 * it sends each new photo to stubs/server, keeps the house's progress row in LdProvider's
 * database, and stops when the queue is done.
 */
@RunWith(RobolectricTestRunner.class)
public class LdHousePhotoUploadServiceTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void queuedPhotosAreUploadedWithTheirProgressRow() throws Exception {
        AppDriver.signIn(1001, "13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Each list starts with this item of house id -1, ahead of its real photo. The row's total
        // of 2 below counts only the two real photos, one per list.
        LdHouseImgItem add = new LdHouseImgItem();
        add.setHouseID(-1);
        Intent intent = new Intent(app, LdHousePhotoUploadService.class)
                .putExtra("kit", new ArrayList<>(Arrays.asList(add, photo("kitchen.jpg", 4))))
                .putExtra("toil", new ArrayList<>(Arrays.asList(add, photo("toilet.jpg", 5))))
                .putExtra("houseid", 80002L);
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, the way the system would deliver the intent.
        ServiceController<LdHousePhotoUploadService> service =
                Robolectric.buildService(LdHousePhotoUploadService.class, intent).create().startCommand(0, 1);
        // The upload runs off the test thread, and stopping itself is the service's sign that the
        // queue is done. The row is only meaningful after that.
        driver.waitUntil("queue done", () -> shadowOf(service.get()).isStoppedBySelf());

        // The house id goes in as a string selection argument, although the intent carried it as a
        // long.
        try (Cursor row = app.getContentResolver().query(LdHousePhotoMessageContract.CONTENT_URI, null,
                LdHousePhotoMessageContract.HOUSE_ID + " =? ", new String[]{"80002"}, null)) {
            assertTrue(row.moveToFirst());
            // After both lists, index and total are both 2 and the type is that of the toilet
            // photo (5), sent last. So the row holds the state after the final upload.
            assertEquals(2, row.getInt(row.getColumnIndex(LdHousePhotoMessageContract.IMG_INDEX)));
            assertEquals(2, row.getInt(row.getColumnIndex(LdHousePhotoMessageContract.IMG_TOTAL)));
            assertEquals("5", row.getString(row.getColumnIndex(LdHousePhotoMessageContract.IMG_TYPE)));
        }
        service.destroy();
        assertEquals("照片上传成功!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a seven-byte file under external storage so the item's path names an existing file,
     * and tags the item with house 80002 and the given type.
     */
    private static LdHouseImgItem photo(String name, int type) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        LdHouseImgItem item = new LdHouseImgItem();
        item.setHouseID(80002);
        item.setImgUrl(file.getPath());
        item.setImgStype(type);
        return item;
    }
}
