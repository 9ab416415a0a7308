/*
 * Runs the app's update, on a device whose installed version is older than the server's release,
 * through to the system installer. The @Before method sets the installed version, initialises the
 * config and the upgrader, registers an activity that accepts APK content intents, and deletes any
 * earlier download. Each test then starts the home screen, accepts the update dialog and calls
 * installerStarted, which waits for the install intent and checks its type, its content URI and
 * the downloaded file's length. The forced test swaps the server's seed for its own run and
 * restores it in finally.
 */
package com.solradex.user.business.download;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.config.LFAppConfig;
import com.solradex.business.components.download.DownloaderHelper;
import com.solradex.business.components.upgrade.LFUpgrader;
import com.solradex.ua.AppDriver;
import com.solradex.ua.BuildConfig;
import com.solradex.user.R;
import com.solradex.user.home.LFUserHomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update of an older installed version to the release of stubs/server: the file downloaded
 * from the server and handed to the system's installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The download of release 3.17.2 is saved to this path. It is deleted before each test, so the
     * length check measures only this run's download.
     */
    private final File apk = new File(DownloaderHelper.getApkFilePath(app), "wkzf_3.17.2.apk");

    /**
     * A device with version 3.16.0 installed and the system's package installer.
     */
    @Before
    public void olderVersionAndAnInstaller() throws Exception {
        // The installed version name is lowered on the shadow package manager before the upgrader
        // initialises, so the server's 3.17.2 counts as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.16.0";
        LFAppConfig.initAppEssential(app, BuildConfig.BUILD_TYPE);
        LFUpgrader.getIns().init();
        // Set to null before each test so that no avoided version left over from elsewhere holds
        // the update dialog back.
        LFGlobalCache.getIns().setAvoidUpdateVersion(null);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        PackageManager packages = app.getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(installer);
        // The filter matches ACTION_VIEW of a content URI with the APK MIME type, so the app's
        // install intent resolves to the installer registered here.
        IntentFilter apks = new IntentFilter(Intent.ACTION_VIEW);
        apks.addCategory(Intent.CATEGORY_DEFAULT);
        apks.addDataScheme("content");
        apks.addDataType("application/vnd.android.package-archive");
        shadowOf(packages).addIntentFilterForActivity(installer, apks);
        apk.delete();
    }

    private Intent installerStarted() {
        final Intent[] install = new Intent[1];
        // The array holds the intent because a lambda cannot assign a local variable. Each poll
        // takes the next started activity, so intents other than VIEW are passed over.
        driver.waitUntil("the installer started", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data is a FileProvider content URI: the provider authority, then the root path, then
        // the file's absolute path.
        assertEquals("content://com.solradex.ua.fileProvider/root" + apk.getAbsolutePath(), install[0].getDataString());
        // 100 * 1024 is 102400 bytes, the size of the server's release file.
        assertEquals("the release file of stubs/server", 100 * 1024, apk.length());
        return install[0];
    }

    @Test
    public void acceptedUpdateDownloadsInTheServiceAndOffersToInstall() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // The service built here is registered for its component name, so a bindService call for
        // DownloadService receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        Activity home = driver.start(new Intent(app, LFUserHomeActivity.class));
        driver.waitForText("V 3.17.2 悟空升级");
        driver.tap(AppDriver.find(R.id.app_update_positive_btn));
        installerStarted();
        assertFalse(home.isFinishing());
    }

    @Test
    public void forcedUpdateShowsItsProgressInstallsAndQuits() throws Exception {
        ObjectMapper json = new ObjectMapper();
        // The seed is read as a JSON tree, so only appRelease.isForce changes and the rest of the
        // server's data stays the same.
        ObjectNode seed = (ObjectNode) json.readTree(new File("stubs/server/seed.json"));
        ((ObjectNode) seed.get("appRelease")).put("isForce", 1);
        File forced = folder.newFile("seed.json");
        json.writeValue(forced, seed);
        // The backend is stopped before the property is set, so the next start reads the changed
        // seed.
        StubBackend.stop();
        System.setProperty("server.seed", forced.getPath());
        try {
            StubBackend.start();
            Activity home = driver.start(new Intent(app, LFUserHomeActivity.class));
            driver.waitForText("退出应用");
            driver.tap(AppDriver.find(R.id.app_update_positive_btn));
            TextView progress = (TextView) AppDriver.find(R.id.app_force_update_dialog_title);
            installerStarted();
            // upgrade_title is formatted with the bytes done and the total. Both are 102400 bytes,
            // shown as 100.00KB, so the title reports a finished download.
            assertEquals(home.getString(R.string.upgrade_title, "100.00KB", "100.00KB"), progress.getText().toString());
            assertTrue("the app quits for the installer", home.isFinishing());
        } finally {
            // The backend is stopped and the property cleared even when an assertion fails, so
            // later starts do not read the temporary seed through the property.
            StubBackend.stop();
            System.clearProperty("server.seed");
        }
    }
}
