package com.solradex.ua;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: starts the activities the app starts, runs
 * the main looper while the requests to stubs/server answer, taps views and swipes pages.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private Activity current;

    public AppDriver() {
        // View animations advance as views are drawn, as on a device: a spinner hidden or off
        // screen does not restart itself for ever.
        ShadowView.setUseRealViewAnimations(true);
    }

    public Activity current() {
        return current;
    }

    /**
     * Starts the launcher activity of the manifest.
     */
    public Activity launchApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return start(launch);
    }

    /**
     * Creates and shows the activity the intent names; activities that finished are destroyed.
     */
    public Activity start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> activityClass = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        for (ActivityController<? extends Activity> other : new ArrayList<>(controllers)) {
            if (other.get().isFinishing()) {
                other.pause().stop().destroy();
                controllers.remove(other);
            }
        }
        controllers.add(controller);
        current = controller.get();
        run(300);
        return current;
    }

    /**
     * Runs the main looper (its clock in steps of 50 ms) for about realMillis of real time, so
     * that timers fire and answers of stubs/server arrive.
     */
    public void run(long realMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * The next activity the app starts (explicit ones only), waiting up to timeoutMillis; null
     * when none is started.
     */
    public Intent waitForStartedActivity(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        Application app = RuntimeEnvironment.getApplication();
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            run(50);
        }
        return null;
    }

    /**
     * Follows the app to the next screen it opens.
     */
    public Activity follow(long timeoutMillis) throws Exception {
        Intent next = waitForStartedActivity(timeoutMillis);
        return next == null ? null : start(next);
    }

    /**
     * Swipes the pager one page on, or (on its last page) pulls past its end, by a drag.
     */
    public void swipe(ViewPager pager) throws InterruptedException {
        final int[] state = {ViewPager.SCROLL_STATE_IDLE};
        ViewPager.SimpleOnPageChangeListener stateListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int newState) {
                state[0] = newState;
            }
        };
        pager.addOnPageChangeListener(stateListener);
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-pager.getWidth() / 15f);
            run(20);
        }
        pager.endFakeDrag();
        // The pager settles on its scroller, advanced when it is drawn.
        for (int i = 0; i < 60 && state[0] != ViewPager.SCROLL_STATE_IDLE; i++) {
            pager.computeScroll();
            run(20);
        }
        pager.removeOnPageChangeListener(stateListener);
    }

    /**
     * The window views (activity, dialogs) now shown, bottom first.
     */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View view : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.isShown() && view.getWidth() > 0) {
                shown.add(view);
            }
        }
        return shown;
    }

    /**
     * The first shown view with this id in any window, or null.
     */
    public static View find(int id) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * The last shown text view with exactly this text in any window, or null.
     */
    public static View findText(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = findText(windows.get(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The shown texts of a view tree, in layout order.
     */
    public static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the row of the first list that shows this text.
     */
    public static boolean clickListRow(View root, String text) {
        if (root instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> rowTexts = new ArrayList<>();
                texts(list.getChildAt(i), rowTexts);
                if (rowTexts.contains(text)) {
                    int position = list.getFirstVisiblePosition() + i;
                    return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickListRow(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
