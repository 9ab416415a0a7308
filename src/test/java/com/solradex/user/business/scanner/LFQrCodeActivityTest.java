/*
 * Tests the scanner opened from the home screen's scan button. With no camera registered, opening
 * it fails, and the screen shows a toast and finishes. With a back camera added to ShadowCamera,
 * preview fires the surface callbacks so that the scanner opens its camera. show then draws a QR
 * code into a grayscale preview frame, feeds it to the camera's preview callback, and waits for
 * either a started activity or a new toast. The same FRAME is used for the preview size and for
 * the code's size, so the frame bytes match the size the camera reports.
 */
package com.solradex.user.business.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solradex.h5.base.H5Activity;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.agent.AgentStoreActivity;
import com.solradex.widget.qrcode.ScannerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner of the home bar's scan button: without a camera it closes; with one, the code read
 * from a preview frame opens what it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LFQrCodeActivityTest {

    /**
     * The width and height in pixels of both the preview and the drawn code; a frame holds FRAME
     * times FRAME bytes, which is 90000 here.
     */
    private static final int FRAME = 300;

    @Rule
    public final AppDriver driver = new AppDriver();

    @Before
    public void cameraAllowed() {
        // The permissions are granted before every test, so only the presence of a camera differs
        // between the tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Activity openScanner() {
        AppDriver.startedBefore();
        driver.launchApp();
        Activity home = driver.follow();
        // The scan button's intent is started directly to get the scanner.
        Activity scanner = driver.start(driver.tapToOpen(home.findViewById(R.id.btn_scanner)));
        assertEquals(LFQrCodeActivity.class, scanner.getClass());
        return scanner;
    }

    @Test
    public void withoutCameraTheScannerCloses() {
        Activity scanner = openScanner();
        // This test registers no camera info, so the scanner's camera call fails.
        assertEquals("调用相机异常，请检查是否授权！", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void scannedCodesOpenWhatTheyName() throws Exception {
        // Camera id 0 is registered as back-facing, so the scanner has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity scanner = openScanner();
        Camera camera = preview(scanner);
        // An address on another host is not recognized: show returns null, a toast explains, and
        // the scanner stays open.
        assertNull(show(camera, "https://www.example.com/house/20001.html"));
        assertEquals("很抱歉，无法识别该二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        // The scanner looks again after half a second.
        driver.run(600);
        // A store address opens the store screen with the number from its path as storeId, 88
        // here, and the scanner finishes.
        Intent store = show(camera, "https://m.estate-one.example/store/88.html");
        assertEquals(AgentStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(88, store.getIntExtra("storeId", 0));
        assertTrue(scanner.isFinishing());

        // A new scanner is started for the house address, because the first one has finished.
        scanner = driver.start(new Intent(scanner, LFQrCodeActivity.class));
        // A house address opens the H5 page, which loads that same address.
        Activity page = driver.start(show(preview(scanner), "https://m.estate-one.example/house/20001.html"));
        assertEquals(H5Activity.class, page.getClass());
        driver.waitForText("二维码扫码页");
        assertEquals("https://m.estate-one.example/house/20001.html",
                shadowOf((WebView) page.findViewById(com.solradex.h5.R.id.webview)).getLastLoadedUrl());
    }

    /** The camera of the scanner once its preview is on the screen (the surface made). */
    private static Camera preview(Activity scanner) throws ReflectiveOperationException {
        ScannerView view = scanner.findViewById(R.id.scanner_view);
        // The ScannerView's first child is a SurfaceView, and its shadow's fake holder keeps the
        // callbacks the scanner registered.
        ShadowSurfaceView surface = Shadow.extract(view.getChildAt(0));
        SurfaceHolder holder = surface.getFakeSurfaceHolder();
        // The callbacks are told the surface exists; after that, mCamera holds the camera read
        // below.
        for (SurfaceHolder.Callback callback : surface.getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera sits in a private field, so it is read by reflection.
        Field field = ScannerView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        Camera.Parameters parameters = camera.getParameters();
        // Setting the preview size to FRAME by FRAME makes the frame's bytes read at the size they
        // are drawn.
        parameters.setPreviewSize(FRAME, FRAME);
        camera.setParameters(parameters);
        return camera;
    }

    /**
     * Holds the text as a QR code in front of the camera (its next preview frame); returns the
     * screen the app opens, or null when it shows a message instead.
     */
    private Intent show(Camera camera, String text) throws WriterException {
        // In the returned FRAME by FRAME matrix, a set bit marks a dark module.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, FRAME, FRAME);
        byte[] frame = new byte[FRAME * FRAME];
        for (int y = 0; y < FRAME; y++) {
            for (int x = 0; x < FRAME; x++) {
                // Each byte is one luminance sample, row by row: dark modules are 0 and light ones
                // 255. For example, x 10, y 2 goes to index 2*300+10 = 610.
                frame[y * FRAME + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Counting the toasts beforehand tells a toast caused by this frame from older ones.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(camera).invokePreviewCallback(frame);
        Intent[] opened = new Intent[1];
        // The wait ends on whichever comes first. A started activity is kept in the one-slot
        // array, because a lambda cannot assign a local; a new toast leaves the slot null.
        driver.waitUntil("the code read", () -> (opened[0] = driver.nextStartedActivity()) != null
                || ShadowToast.shownToastCount() > toasts);
        return opened[0];
    }
}
