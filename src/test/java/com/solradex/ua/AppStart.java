/*
 * Starts stubs/server and then walks the app through its screens, saving a picture of each one.
 * start() finds the build folder, empties its screens folder and launches the server as a child
 * JVM. Only then does it run runApp(), and it destroys the server in a finally block, so the
 * server is stopped even when the walk fails. runApp() moves through the screens with the
 * AppDriver rule, and at each stop it calls screen(). screen() draws the windows now shown into
 * one numbered PNG in outDir and prints their texts, so outDir must be set by start() before the
 * first call.
 */
package com.solradex.ua;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solradex.business.city.LFCity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts stubs/server as a process, then runs the app from the
 * manifest's application and launcher activity: consent, splash, guide (swiped), the city screen
 * when the app opens it, and the home screen with its four tabs. Each screen reached is written as
 * a PNG into the folder it prints, with its visible texts on stdout.
 * Run by -Dtest=AppStart (the default test run skips it by its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Rule
    public final AppDriver driver = new AppDriver(false);

    /**
     * Set by start() before any screen is taken; screen() writes every PNG into it.
     */
    private File outDir;

    /**
     * Numbers the PNGs in the order they are taken; screen() increments it before formatting, so
     * the first file is 01.
     */
    private int screenCount;

    @Test
    public void start() throws Exception {
        // The build made the server's key store in <build dir>/server.
        String keyStore = System.getProperty("javax.net.ssl.trustStore");
        // The trust store lies in <build dir>/server, so two parent steps reach the build dir: a
        // store at target/server/keystore.jks gives target. Without the property the folder falls
        // back to target, relative to the working directory.
        File buildDir = keyStore != null ? new File(keyStore).getAbsoluteFile().getParentFile().getParentFile() : new File("target");
        outDir = new File(buildDir, "screens");
        outDir.mkdirs();
        // Old PNGs are deleted so the folder holds only this run's numbered screens.
        for (File old : outDir.listFiles()) {
            old.delete();
        }
        System.out.println("Screens are written to " + outDir.getAbsolutePath());
        Process server = startServer();
        try {
            // The finally destroys the server even when the walk throws, so the child process does
            // not keep running after a failure.
            runApp();
        } finally {
            server.destroy();
        }
    }

    /**
     * Starts server.StubServer in a new JVM with this test's own java binary and class path, then
     * polls until a TCP connect to the server address on port 443 succeeds. Each try waits up to
     * 500 ms, then pauses 200 ms, all within 30 seconds. A server that exits early fails at once
     * with its exit code, and one that never listens is destroyed before the error is thrown.
     */
    private Process startServer() throws Exception {
        String ip = System.getProperty("server.ip", "127.0.0.1");
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        // Only the properties that are set are forwarded, so the server gets the same address, key
        // store and seed as this JVM.
        for (String key : new String[]{"server.ip", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "server.seed"}) {
            if (System.getProperty(key) != null) {
                command.add("-D" + key + "=" + System.getProperty(key));
            }
        }
        command.add("server.StubServer");
        // inheritIO puts the server's output and errors on this test's console.
        Process server = new ProcessBuilder(command).inheritIO().start();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            if (!server.isAlive()) {
                throw new IllegalStateException("stubs/server exited with " + server.exitValue());
            }
            // A successful connect only shows that the port listens; try-with-resources closes the
            // socket right away.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, 443), 500);
                return server;
            } catch (Exception notYet) {
                Thread.sleep(200);
            }
        }
        server.destroy();
        throw new IllegalStateException("stubs/server did not start");
    }

    private void runApp() throws Exception {
        Activity activity = driver.launchApp();
        // The first second lets the splash draw before its picture is taken.
        driver.run(1000);
        screen("splash");
        View agree = AppDriver.find(R.id.tongyi_btn);
        // The consent dialog appears only when no consent is stored, so otherwise the tap is
        // skipped.
        if (agree != null) {
            driver.tap(agree);
            screen("splash-consented");
        }
        while (!MainApplication.getMainActivityClass().isInstance(activity)) {
            try {
                activity = driver.follow();
            } catch (AssertionError stopped) {
                screen("stopped");
                throw stopped;
            }
            // Home breaks out before the 1500 ms wait and the picture, so it is captured once,
            // after the longer wait below.
            if (MainApplication.getMainActivityClass().isInstance(activity)) {
                break;
            }
            driver.run(1500);
            screen(activity.getClass().getSimpleName());
            if (activity instanceof LFUserGuideActivity) {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
                // The first page was already captured above, so paging starts at index 1 and the
                // names are one-based: with four pages, three swipes write guide-page-2 to
                // guide-page-4.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    driver.swipe(pager);
                    screen("guide-page-" + (page + 1));
                }
                // The swipe past the last page is what leaves the guide, as the splash test checks
                // through hasShowGuide.
                driver.swipe(pager);
            } else if (!activity.isFinishing()) {
                // A city list (the city screen): the user takes the city shown as the current one.
                driver.tapText(LFCity.getNowCity().getCityName());
            }
        }
        driver.run(5000);
        screen("home");
        // The two arrays are paired by index and must stay the same length; the home tab itself
        // was already captured as home.
        int[] tabs = {R.id.tab_message, R.id.tab_discovery, R.id.tab_mine};
        String[] names = {"home-messages", "home-discovery", "home-mine"};
        for (int i = 0; i < tabs.length; i++) {
            driver.tap(activity.findViewById(tabs[i]));
            driver.run(3000);
            screen(names[i]);
        }
    }

    /**
     * Writes the windows now shown (activity, dialogs over a dimmed screen) as one PNG and prints
     * their texts.
     */
    private void screen(String name) throws Exception {
        // When no window is shown, nothing is written and screenCount does not change.
        List<View> windows = AppDriver.windows();
        if (windows.isEmpty()) {
            return;
        }
        // The largest window by area becomes the base, drawn underneath everything else. On equal
        // areas the earlier window stays the base, and it is moved to the front of the list so it
        // is drawn first.
        View base = windows.get(0);
        for (View window : windows) {
            if (window.getWidth() * window.getHeight() > base.getWidth() * base.getHeight()) {
                base = window;
            }
        }
        windows.remove(base);
        windows.add(0, base);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White backs the picture so that areas no window paints are not transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        List<String> texts = new ArrayList<>();
        for (View window : windows) {
            int x = 0;
            int y = 0;
            if (window != base) {
                // Each further window first dims everything drawn so far with translucent black,
                // then is drawn centred. For example, a 600×400 dialog on a 720×1280 base (360×640
                // dp at xhdpi) lands at x 60, y 440.
                canvas.drawColor(0x99000000);
                x = (base.getWidth() - window.getWidth()) / 2;
                y = (base.getHeight() - window.getHeight()) / 2;
            }
            // save and restore keep one window's translate from shifting the next window.
            canvas.save();
            canvas.translate(x, y);
            window.draw(canvas);
            canvas.restore();
            texts.addAll(AppDriver.texts(window));
        }
        // %02d pads the number to two digits, so the third screen taken, named home, becomes
        // 03-home.png.
        String file = String.format("%02d-%s.png", ++screenCount, name);
        try (OutputStream out = new FileOutputStream(new File(outDir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + file + ": " + String.join(" | ", texts));
    }
}
