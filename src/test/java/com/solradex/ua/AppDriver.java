/*
 * Runs the app under Robolectric for end-to-end tests as a JUnit rule. before() starts
 * stubs/server when asked, pauses the choreographer and wipes process-wide state, and after()
 * destroys every activity built here and wipes again. Activities come from start(), which records
 * each ActivityController so that recreate, newIntent and the teardown can reach them; current is
 * the one most actions apply to. All time moves through step(): it holds the clock while the app's
 * OkHttp calls run, advances the main looper 50 ms and pushes view animations and scrolls. Waits
 * repeat their checks between steps until they pass, and taps first settle the screen and wait out
 * the double-tap window kept in lastTap.
 */
package com.solradex.ua;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solradex.base.model.CityInfo;
import com.solradex.base.model.UserInfo;
import com.solradex.base.util.LFActivityManager;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFAllCityCache;
import com.solradex.business.city.cache.LFNowCityCache;
import com.solradex.map.location.LFLocationManager;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.server.LFServiceTask;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.business.PrivacyPolicyManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import okhttp3.OkHttpClient;

import server.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: starts the activities the app starts, moves
 * the main looper's clock (held while stubs/server answers), taps views and swipes pages.
 * As a rule it starts stubs/server (once per JVM) and gives each test the process-wide state of a
 * fresh install, which Robolectric (it resets prefs, not statics) leaves from the test before: no
 * consent, no user signed in, no chats, no city in use, no locating begun. At the end it destroys the
 * activities it started.
 */
public class AppDriver extends ExternalResource {

    /** Real time stubs/server may take to answer; generous for slow or busy machines. */
    private static final long TIMEOUT_MILLIS = 60000;

    /** Real time a tap waits at most for the answers on their way and the pictures loading. */
    private static final long SETTLE_MILLIS = 20000;

    /** Real time the clock waits at most, at a step, for the answers on their way. */
    private static final long HOLD_MILLIS = 10000;

    /** One step of the main looper's clock. */
    private static final long STEP_MILLIS = 50;

    /** The app drops a tap within 700 ms (real time) of the one before (Avoid2Click, process-wide). */
    private static final long TAP_WINDOW_MILLIS = 700;

    /**
     * Wall-clock time (System.currentTimeMillis) at the end of the last tap. It is static, like
     * the app's own window, so it carries across tests in the same JVM. It starts at zero, so the
     * first tap never waits.
     */
    private static long lastTap;

    /**
     * Read only by before(); set only by the constructors.
     */
    private final boolean startsServer;

    /**
     * Every activity built and not yet destroyed, in start order. after() tears each one down, and
     * start() drops those already finishing.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * The controller last started, recreated or picked by newIntent(Activity, Intent). It is null
     * until the first start, so recreate() and newIntent(Intent) need a start before them.
     */
    private ActivityController<? extends Activity> current;

    public AppDriver() {
        // The default for tests that run stubs/server in this JVM.
        this(true);
    }

    /**
     * @param startsServer false where stubs/server runs as its own process (AppStart)
     */
    AppDriver(boolean startsServer) {
        this.startsServer = startsServer;
    }

    @Override
    protected void before() throws Throwable {
        if (startsServer) {
            StubBackend.start();
        }
        // LFLoadingView restarts its spinner for ever; with the choreographer paused its frames run
        // only as the clock moves (Robolectric unpauses it after each test).
        ShadowChoreographer.setPaused(true);
        // The app hands LFActivityManager (foreground or not) the Application once per process;
        // each test has a new one.
        Application app = RuntimeEnvironment.getApplication();
        // Unregistering first keeps the callbacks from being registered twice if the same
        // Application comes again. Registering them lets LFActivityManager track the activities
        // built here.
        app.unregisterActivityLifecycleCallbacks(LFActivityManager.getIns());
        app.registerActivityLifecycleCallbacks(LFActivityManager.getIns());
        // Wiping before the test as well covers state left by anything that ran earlier in the JVM
        // without this rule.
        freshInstall();
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Pause, stop and destroy in the lifecycle's order. Activities that start() already
            // destroyed were removed from the list.
            controller.pause().stop().destroy();
        }
        // Emptied so that a second run of the rule does not destroy the same activities again.
        controllers.clear();
        freshInstall();
    }

    /**
     * Resets the singletons that outlive a Robolectric test: consent off, user cleared, the three
     * filters of both filter caches null, every chat conversation deleted, the cached city null,
     * and the locating singleton unregistered from EventBus and dropped. Reflection reaches the
     * private static fields; a missing field becomes IllegalStateException rather than a silent
     * skip.
     */
    private static void freshInstall() {
        setConsent(false);
        LFUserInfoOps.clearUserInfo();
        // The lists' and the map's filters stay for the process (no filter chosen yet).
        GlobalFilterCache.getIns().setOwnFilter(null);
        GlobalFilterCache.getIns().setNewFilter(null);
        GlobalFilterCache.getIns().setRentFilter(null);
        // The lists' own copy of the filter cache, which the live list screens read.
        com.solradex.business.filter.model.GlobalFilterCache lists = com.solradex.business.filter.model.GlobalFilterCache.getIns();
        lists.setOwnFilter(null);
        lists.setNewFilter(null);
        lists.setRentFilter(null);
        EMChatManager chats = EMClient.getInstance().chatManager();
        for (String id : chats.getAllConversations().keySet()) {
            // The second argument asks the chat client to remove the conversation's stored
            // messages as well.
            chats.deleteConversation(id, true);
        }
        try {
            // sNowCity is static, so it is set with a null target; leaving it null means no city
            // is in use.
            Field nowCity = LFNowCityCache.class.getDeclaredField("sNowCity");
            nowCity.setAccessible(true);
            nowCity.set(null, null);
            // The map plugin's locating keeps its AMap client, which answers on a thread of the
            // test that made it.
            Field locating = LFLocationManager.class.getDeclaredField("instance");
            locating.setAccessible(true);
            // Skipped when no locating was begun, since there is then no instance to unregister or
            // drop.
            if (locating.get(null) != null) {
                EventBus.getDefault().unregister(locating.get(null));
                locating.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // Turns a field lookup or access failure into an unchecked error, so every test using
            // the rule fails at once.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Consent to the privacy policy, kept by a process-wide singleton (on the first context only).
     */
    public static void setConsent(boolean agreed) {
        // Called before getInstance so that an instance exists even on the first call in the
        // process.
        PrivacyPolicyManager.init(RuntimeEnvironment.getApplication());
        PrivacyPolicyManager.getInstance().setAgree(agreed);
    }

    /**
     * The state of a later start: consent given and the guide of this version seen.
     */
    public static void startedBefore() {
        setConsent(true);
        // The key joins a fixed prefix with the version name, so the guide counts as seen only for
        // the running version.
        LFSaver.getLocal().commitBoolean("user_guide_page_has_show" + LFAppConfigOps.getVersionName(), true);
    }

    /**
     * A later start in this city with its city list not cached: the splash loads the cities and
     * their boot ads from stubs/server.
     */
    public static void startedBeforeIn(int cityId) {
        startedBefore();
        // Stored under the key R.string.last_city_id, where the splash looks for the last city.
        LFSaver.getLocal().commitInt(R.string.last_city_id, cityId);
        // The stored list is read once per process; after that an empty cache stays empty.
        LFCity.getAllCity();
        // With no cities cached, the splash asks stubs/server for them.
        LFAllCityCache.onCache(new ArrayList<CityInfo>());
    }

    /**
     * Saves a signed-in user as the login does (with whatever else was set on UserInfo before).
     */
    public static void signIn(long guestId, String phone) {
        // UserInfo is a singleton, so fields set on it earlier (the chat account in
        // signInWithChat) are saved along with these.
        UserInfo user = UserInfo.getIns();
        user.setUserId(guestId);
        user.setUserPhoneNum(phone);
        // The token is derived from the id: guest 42 gets "token42".
        user.setLoginToken("token" + guestId);
        user.onPersistent();
    }

    /**
     * Signs the guest in (signIn) and into the chat client, as the splash and the login do.
     */
    public static void signInWithChat(long guestId, String phone, String imAccount, String imPassword) {
        // Set before signIn so that onPersistent saves the chat account with the rest.
        UserInfo.getIns().setImAccount(imAccount);
        signIn(guestId, phone);
        // The plug is initialised on the Application, then logged in with the chat account and
        // password.
        Plugs.getInstance().createImPlug().init(RuntimeEnvironment.getApplication());
        Plugs.getInstance().createImPlug().loginIm(imAccount, imPassword);
    }

    /**
     * Starts the launcher activity of the manifest.
     */
    public Activity launchApp() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives an explicit intent for the manifest's launcher activity,
        // which is what start() needs.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Opens the home screen (the app's main activity) on the tab with this id.
     */
    public Activity openHomeTab(int tabId) {
        Activity home = start(new Intent(RuntimeEnvironment.getApplication(), MainApplication.getMainActivityClass()));
        // The tab goes through tap(), so it must be on the screen and draw something, and the
        // double-tap window is waited out.
        tap(home.findViewById(tabId));
        return home;
    }

    /**
     * Creates and shows the activity the intent names; activities that finished are destroyed.
     */
    public Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // Only the component's class name is read, so the intent must be explicit; pass an
            // implicit one through resolved() first.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent(), e);
        }
        // Iterates over a copy because finished controllers are removed inside the loop.
        for (ActivityController<? extends Activity> other : new ArrayList<>(controllers)) {
            if (other.get().isFinishing()) {
                other.pause().stop().destroy();
                controllers.remove(other);
            }
        }
        // setup() creates, starts, resumes and shows the activity, so its window is laid out
        // before the clock runs.
        current = Robolectric.buildActivity(type, intent).setup();
        controllers.add(current);
        // 300 ms of looper clock is six steps of 50 ms, which lets posted work and the first
        // answers run.
        run(300);
        return current.get();
    }

    /**
     * Makes the current activity again from its saved state, as the system does when the device
     * is turned.
     */
    public void recreate() {
        Bundle state = new Bundle();
        Activity old = current.get();
        // The state is saved between stop and destroy, as the system does, and the same Bundle
        // restores the new activity.
        current.pause().stop().saveInstanceState(state).destroy();
        // The old controller is removed so that after() does not destroy it a second time.
        controllers.remove(current);
        // Built with the old activity's class and intent, so the new one sees the same extras.
        current = Robolectric.buildActivity(old.getClass(), old.getIntent()).setup(state);
        controllers.add(current);
        run(300);
    }

    /**
     * Shows a fragment that a plugin hands its host, alone in an activity, as the host shows it.
     */
    public Activity host(Fragment fragment) {
        FragmentActivity host = (FragmentActivity) start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        // commitNow adds the fragment at once, so its views exist before the clock runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        run(300);
        return host;
    }

    /**
     * Hands the intent to the current activity as a new one (onNewIntent).
     */
    public void newIntent(Intent intent) {
        // Needs current, which start() or newIntent(Activity, Intent) sets.
        current.newIntent(intent);
        run(500);
    }

    /**
     * Hands the intent to the running activity as a new one (a singleTask screen the app starts
     * again).
     */
    public void newIntent(Activity activity, Intent intent) {
        // The last controller holding the activity wins. If none holds it, current stays as it was
        // and the intent goes there.
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                current = controller;
            }
        }
        newIntent(intent);
    }

    /**
     * The explicit intent the system makes of an implicit one (a link, an action), by the
     * manifest's intent filters.
     */
    public static Intent resolved(Intent intent) {
        // Matches the intent against the manifest's intent filters; no flags are passed.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new AssertionError("no activity takes " + intent);
        }
        // Copies the intent, so the caller's stays implicit while its data and extras carry over
        // to the explicit one.
        return new Intent(intent).setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    /**
     * Runs the intent services of this class that the app started (an intent naming an action is
     * resolved by the manifest), each as the system does, and lets their answers in; returns how
     * many ran. The other services started are dropped.
     */
    public int runStartedServices(Class<? extends IntentService> type) {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        // Drains the whole queue of started services, since each read takes an intent off it; this
        // is why services of other classes are lost.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(next);
        }
        int ran = 0;
        for (Intent intent : started) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                // An implicit intent is resolved through the manifest; one that matches nothing
                // leaves component null and is skipped.
                ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
                component = service == null ? null : new ComponentName(app, service.serviceInfo.name);
            }
            if (component != null && component.getClassName().equals(type.getName())) {
                // Creates one service per intent, handles the intent on this thread, then destroys
                // the service.
                Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
                ran++;
            }
        }
        // 300 ms more lets the answers the service posted run on the main looper.
        run(300);
        return ran;
    }

    /**
     * Hands the result of the finished screen to the screen that started it for one, as the
     * system does.
     */
    public void returnResult(Activity caller, Activity finished) {
        // The finished activity's own intent identifies the request, so the caller must have
        // started it for a result with that intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        run(500);
    }

    /**
     * The next explicit activity the app started, without waiting; null when none.
     */
    public Intent nextStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        do {
            // Implicit intents (no component) are read and thrown away; the loop stops at the
            // first explicit one or when the queue is empty.
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Taps the text until the app starts a screen and returns its intent (not started yet): a tap
     * is lost when the list holding the text is rebound (an answer of stubs/server) before the
     * click runs, as on a device.
     */
    public Intent tapToOpen(String text) {
        return untilOpened(() -> tapText(text), text);
    }

    /**
     * Taps the view until the app starts a screen and returns its intent (not started yet).
     */
    public Intent tapToOpen(View view) {
        return untilOpened(() -> tap(view), view);
    }

    /**
     * Taps, then reads the next started activity; if there is none, eventually() steps the clock
     * and tries again. After the first tap it settles and checks again before it retaps, so a
     * screen that a late answer opens does not get a second tap. Single-element arrays carry the
     * result and the tapped flag out of the lambda.
     */
    private Intent untilOpened(Runnable tap, Object what) {
        final Intent[] next = new Intent[1];
        final boolean[] tapped = {false};
        eventually(() -> {
            // A screen that the tap before opens once stubs/server answers is not tapped again.
            if (tapped[0]) {
                settle();
                if ((next[0] = nextStartedActivity()) != null) {
                    return;
                }
            }
            tap.run();
            tapped[0] = true;
            // Reading consumes the intent, so a found one is kept in next[0] for the return.
            if ((next[0] = nextStartedActivity()) == null) {
                throw new AssertionError("no screen opened by " + what);
            }
        });
        return next[0];
    }

    /**
     * Follows the app to the next screen it opens.
     */
    public Activity follow() {
        final Intent[] next = new Intent[1];
        // The intent is taken off the queue here and handed to start(), which builds that
        // activity.
        waitUntil("a screen opened", () -> (next[0] = nextStartedActivity()) != null);
        return start(next[0]);
    }

    /**
     * Moves the main looper's clock by millis, so that timers fire and posted answers run.
     */
    public void run(long millis) {
        // Runs in 50 ms steps and rounds up: run(120) takes steps at done = 0, 50 and 100, so
        // three steps and 150 ms of clock.
        for (long done = 0; done < millis; done += STEP_MILLIS) {
            step();
        }
    }

    /**
     * One unit of time: hold while answers are on their way, move the clock 50 ms, advance
     * animations and scrolls of every shown window, then sleep 10 ms of real time for the request
     * threads.
     */
    private static void step() {
        awaitAnswers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
        for (View window : windows()) {
            animate(window);
        }
        sleep(10);
    }

    /**
     * Holds the main looper's clock (up to HOLD_MILLIS of real time) while requests of the app are
     * on their way, running what is due meanwhile: a device's clock does not run ahead of a network
     * that answers at once, as this clock would of a busy machine that answers late, and the app's
     * timers (a closing animation that cancels the request of its page, a countdown) would pass
     * before the answer.
     */
    private static void awaitAnswers() {
        long end = System.currentTimeMillis() + HOLD_MILLIS;
        // Gives up after HOLD_MILLIS even with calls still running, so a request that never ends
        // cannot hold the test forever. idle() runs what is due now without moving the clock.
        while (requestsInFlight() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    /** Waits in real time, while the threads of requests deliver their answers. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it; the sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Moves the view animations and scrolls of a window to the clock's time, as drawing a frame does
     * on a device (Robolectric draws none): an animation past its end ends, and its listener hears
     * it; a pager moves to the page of the tab tapped.
     */
    private static void animate(View view) {
        // computeScroll advances a running scroller, which is how a pager reaches the page of a
        // tapped tab.
        view.computeScroll();
        Animation animation = view.getAnimation();
        if (animation != null) {
            View parent = (View) view.getParent();
            if (!animation.isInitialized()) {
                // A device initializes an animation on its first frame; here it gets the view's
                // and the parent's sizes.
                animation.initialize(view.getWidth(), view.getHeight(), parent.getWidth(), parent.getHeight());
            }
            // currentAnimationTimeMillis follows SystemClock.uptimeMillis, which the looper's
            // clock moves. A false result means the animation has ended, and the view then drops
            // it.
            if (!animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation())) {
                view.clearAnimation();
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first over the whole tree, because an animation or scroller may sit on any
                // child.
                animate(group.getChildAt(i));
            }
        }
    }

    /**
     * Runs the main looper until the condition holds (stubs/server answered); fails on timeout.
     */
    public void waitUntil(String what, BooleanSupplier condition) {
        eventually(() -> {
            if (!condition.getAsBoolean()) {
                throw new AssertionError("not reached: " + what);
            }
        });
    }

    /**
     * Runs the main looper until the checks pass (the answers of stubs/server are in); on timeout
     * fails with their last failure.
     */
    public void eventually(Runnable checks) {
        // The deadline is in real time, so a check that never passes costs 60 s of wall clock
        // however far the looper's clock has run.
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            try {
                checks.run();
                return;
            } catch (AssertionError notYet) {
                if (System.currentTimeMillis() > end) {
                    // The message gains every text now shown, to tell which screen was up when the
                    // wait gave up.
                    throw new AssertionError(notYet.getMessage() + "; shown: " + shownTexts(), notYet);
                }
            }
            step();
        }
    }

    /**
     * Runs the main looper until a window shows this text; returns its view.
     */
    public View waitForText(String text) {
        final View[] found = new View[1];
        // findText searches the topmost window first.
        waitUntil("text " + text, () -> (found[0] = findText(text)) != null);
        return found[0];
    }

    /**
     * Runs the main looper until the activity's own window shows this text (not a window behind
     * it that holds the same text, which waitForText would find first); returns its view.
     */
    public View waitForText(Activity activity, String text) {
        final View[] found = new View[1];
        waitUntil("text " + text + " on " + activity.getClass().getSimpleName(),
                () -> (found[0] = findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Runs the main looper until the activity shows this text on the screen (not on a pager's
     * other pages, as waitForText would find).
     */
    public void waitUntilShown(Activity activity, String text) {
        eventually(() -> {
            // texts() skips views with no visible rectangle, which leaves out a pager's other
            // pages.
            List<String> shown = texts(activity.getWindow().getDecorView());
            if (!shown.contains(text)) {
                throw new AssertionError(shown.toString());
            }
        });
    }

    /**
     * Taps the view, not within the app's double-tap window of the tap before.
     */
    public void tap(View view) {
        // Settle and wait first, so that reachability is checked on a screen that will not move
        // under the tap.
        beforeTap();
        assertReachable(view);
        // performClick calls the click listener directly, without a touch; tapAt is the variant
        // that goes through touch dispatch.
        view.performClick();
        // Recorded after the click returns, since beforeTap counts the window from the end of the
        // tap.
        lastTap = System.currentTimeMillis();
        // 500 ms is ten steps, enough for the click's posted work and first answers.
        run(500);
    }

    /**
     * Brings the view onto the screen as a scroll would, then fails where a user could not tap it:
     * it has no size, lies outside the screen, or shows neither a word nor a shape.
     */
    private static void assertReachable(View view) {
        // immediate=true jumps instead of smooth-scrolling; idle() then runs the work the scroll
        // posted.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String what = view.getClass().getSimpleName() + " " + idName(view);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("no size: " + what);
        }
        // isShown requires the view and all its ancestors to be visible; getGlobalVisibleRect is
        // false when the view is clipped off entirely.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("not on the screen: " + what);
        }
        if (!showsWordOrShape(view)) {
            throw new AssertionError("neither a word nor a shape: " + what);
        }
    }

    private static String idName(View view) {
        // Empty for a view without an id; otherwise the entry name without package or type.
        return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
    }

    /** A text, a picture or a background that draws something, on the view or a child shown. */
    private static boolean showsWordOrShape(View view) {
        // A hidden or zero-sized view draws nothing, and neither do its children.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Whitespace-only text does not count, but a non-empty hint does; && binds tighter
            // than ||, so the hint is tested on its own.
            if (text.getText().toString().trim().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
            for (Drawable drawable : text.getCompoundDrawables()) {
                if (drawable != null) {
                    return true;
                }
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        Drawable background = view.getBackground();
        // A ColorDrawable with alpha 0 draws nothing; any other background counts.
        if (background != null && !(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsWordOrShape(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Settles the screen, then waits out the app's double-tap window, counted from the end of the
     * tap before (the app reads the clock during the tap, which a busy machine may draw out).
     */
    private static void beforeTap() {
        settle();
        // With a tap that ended at 1000 and the time now 1200, wait = 1000 + 700 - 1200 = 500 ms
        // of sleep; at 1800 it would be -100, and there is no sleep.
        long wait = lastTap + TAP_WINDOW_MILLIS - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
    }

    /**
     * Runs the looper (up to SETTLE_MILLIS) until no request of the app is on its way, no picture
     * is loading and the windows are laid out, as a user taps a screen that has loaded: a late
     * answer rebinds a list and drops a tap on it, a picture shown late moves the views below it.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; step()) {
            // Needs two quiet checks in a row, with a step after each; any busy check resets the
            // count. The sequence quiet, busy, quiet, quiet ends after four. Reaching
            // SETTLE_MILLIS ends the loop without failing.
            quiet = requestsInFlight() == 0 && picturesLoading() == 0 && !layoutPending() ? quiet + 1 : 0;
        }
    }

    /** The pictures the image loader is fetching or decoding (its tasks queued or running). */
    private static int picturesLoading() {
        ImageLoader loader = ImageLoader.getInstance();
        // Before init there is no engine, so nothing is loading.
        if (!loader.isInited()) {
            return 0;
        }
        try {
            Field engineField = ImageLoader.class.getDeclaredField("engine");
            engineField.setAccessible(true);
            Object engine = engineField.get(loader);
            int loading = 0;
            // The engine's three executors are private fields read by name; each adds its active
            // plus queued tasks. An executor that is null or not a ThreadPoolExecutor adds
            // nothing.
            for (String name : new String[]{"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
                Field field = engine.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object executor = field.get(engine);
                if (executor instanceof ThreadPoolExecutor) {
                    ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
                    loading += pool.getActiveCount() + pool.getQueue().size();
                }
            }
            return loading;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A window that asked for layout has not been measured yet, so the positions of its views can
     * still change.
     */
    private static boolean layoutPending() {
        for (View window : windows()) {
            if (window.isLayoutRequested()) {
                return true;
            }
        }
        return false;
    }

    private static int requestsInFlight() {
        try {
            Field field = LFServiceTask.class.getDeclaredField("sClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            // The app's shared client sits in LFServiceTask.sClient; a null client counts as no
            // calls, otherwise running plus queued calls of its dispatcher.
            return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Swipes the pager one page on, or (on its last page) pulls past its end, by a drag.
     */
    public void swipe(ViewPager pager) {
        // A listener sets the state, so a one-element array carries it out of the anonymous class.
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
            // Ten drags of a fifteenth of the width each make two thirds of the width. With width
            // 1080 that is 72 px a drag and 720 in all; a negative delta moves toward the next
            // page.
            pager.fakeDragBy(-pager.getWidth() / 15f);
            // A step between drags lets clock time pass between the moves.
            step();
        }
        pager.endFakeDrag();
        // The pager settles on its scroller, advanced when it is drawn.
        for (int i = 0; i < 60 && state[0] != ViewPager.SCROLL_STATE_IDLE; i++) {
            pager.computeScroll();
            step();
        }
        // Removed so that later swipes and the app do not keep feeding a stale array.
        pager.removeOnPageChangeListener(stateListener);
    }

    /**
     * Taps the screen where the text is shown, as a finger does: the view there that takes the tap
     * gets it (a list row, or a button laid over the row).
     */
    public void tapText(String text) {
        // Fails here, with the shown texts, if the text never appears.
        waitForText(text);
        // Found again once the screen has settled: the answers and pictures shown since may have
        // rebound or moved it.
        settle();
        touch(waitForText(text));
    }

    /**
     * Taps the screen where the view is shown, as a finger does (a picture in a grid).
     */
    public void touch(View view) {
        // The centre of the view: a 200 by 80 view is tapped at (100, 40) within it.
        tapAt(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Taps the screen at (x, y) of the view, as a finger does: the view there that takes the tap
     * gets it.
     */
    public void tapAt(View view, int viewX, int viewY) {
        beforeTap();
        // Where the view is once the screen has settled.
        int[] at = new int[2];
        // getLocationInWindow gives the view's offset in its window. A view at (100, 400) tapped
        // at (100, 40) gets window point (200, 440).
        view.getLocationInWindow(at);
        float x = at[0] + viewX;
        float y = at[1] + viewY;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Dispatched from the root, so the touch system picks the view under the point, as on
            // a device. DOWN and UP share one time and point, so this is a tap, not a long press
            // or a drag.
            view.getRootView().dispatchTouchEvent(event);
            // Returns the event to the pool once it has been dispatched.
            event.recycle();
        }
        lastTap = System.currentTimeMillis();
        run(500);
    }

    /**
     * The window views (activities, dialogs) now shown, bottom first.
     */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View view : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            // Windows with zero width are not yet laid out and are left out along with hidden
            // ones.
            if (view.isShown() && view.getWidth() > 0) {
                shown.add(view);
            }
        }
        return shown;
    }

    /**
     * The shown view with this id in the topmost window holding one, or null.
     */
    public static View find(int id) {
        List<View> windows = windows();
        // Searches from the last window, the topmost, down.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * The shown text view with exactly this text in the topmost window holding one, or null.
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

    /**
     * The shown text view with exactly this text in the view's tree, or null.
     */
    public static View findText(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops here.
        if (!view.isShown()) {
            return null;
        }
        // Exact match on the whole text, with no trimming, unlike texts().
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
     * The nearest view (this one or a parent) with this id, e.g. the row of a text.
     */
    public static View ancestor(View view, int id) {
        // The loop ends only on a match, so the id must be on the view or one of its parents.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The non-blank texts of a view tree shown on the screen, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // Views off the screen (another pager page, a scrolled-off row) are left out along with
        // their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Newlines become spaces, so a wrapped text compares as one line.
                out.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * All shown windows, bottom first, for the message when a wait times out.
     */
    private static List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        for (View window : windows()) {
            collectTexts(window, out);
        }
        return out;
    }
}
