/*
 * Follows activity lifecycle callbacks to tell foreground from background and to open and close
 * Sessions. count tracks started activities; when it reaches zero, the remote config is reloaded
 * and the session is closed after 30 seconds unless the app returns first. Coming back cancels
 * that close and opens a new session if the old one was already closed. destroy tracks created
 * activities, and when it drops to zero the session is closed at once. Closed sessions are stamped
 * with a close time and passed to addSession to be recorded.
 */
package com.zenrefen.ares.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.zenrefen.ares.analytics.AresManagerImpl;
import com.zenrefen.ares.core.AresEx;
import com.zenrefen.ares.core.AresExConfig;
import com.zenrefen.ares.core.AresManager;
import com.zenrefen.ares.log.AresLogger;

public class SessionLifeCallBack implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started minus activities stopped, counted only once isReady is set.
     */
    private int count;
    private int destroy;

    /**
     * Starts true so the first onActivityStarted counts as a move to the foreground.
     */
    private boolean isBackRun = true;
    private boolean isReady;

    /**
     * 30 minutes, which is 1,800,000 ms.
     */
    private static final long updateSessionTime = 30 * 60 * 1000;
    /**
     * 30 seconds, which is 30,000 ms.
     */
    private static final long backLossSessionTime = 30 * 1000;

    private Runnable mUpdateSession = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Runs after 30 seconds in the background unless a return to the foreground cancels it; it
     * records the session and clears it so that the next getSession or foreground return creates a
     * fresh one.
     */
    private Runnable mBackLossSession = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(mUpdateSession);
            if (session != null) {
                session.setClosed_time(String.valueOf(System.currentTimeMillis()));
                addSession(session);
            }
            session = null;
            AresLogger.debug("应用退到后台，session失效");
        }
    };
    private String firstActivityName;
    private Session session;
    private AresExConfig mConfig;
    private Handler handler;

    public SessionLifeCallBack(AresExConfig config) {
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, such as the main thread.
        handler = new Handler();
        mConfig = config;
        session = generateSession();
    }

    private void notifyStateChanged(boolean isBack) {
        // Acts only on a real change, so repeated foreground or background reports do nothing.
        if (this.isBackRun != isBack) {
            this.isBackRun = isBack;
            if (isBack) {
                AresEx.getInstance().reloadRemoteConfig();
                handler.postDelayed(mBackLossSession, backLossSessionTime);
            } else {
                handler.removeCallbacks(mBackLossSession);
                if (session == null) {
                    session = generateSession();
                }
            }
        }
    }

    /**
     * Never returns null, because a new session is created on demand.
     */
    public Session getSession() {
        if (session == null) {
            session = generateSession();
        }
        return session;
    }

    /**
     * Closes and records the current session, if any, but does not assign the new one; callers
     * must store the returned Session.
     */
    private Session generateSession() {
        if (session != null) {
            session.setClosed_time(String.valueOf(System.currentTimeMillis()));
            addSession(session);
        }
        handler.removeCallbacks(mUpdateSession);
        handler.postDelayed(mUpdateSession, updateSessionTime);
        return new Session(mConfig);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        destroy++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first activity ever started is remembered; counting down starts only after it stops.
        if (firstActivityName == null) {
            firstActivityName = activity.getClass().getName();
        }
        count++;

        notifyStateChanged(false);

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (firstActivityName != null && firstActivityName.equals(activity.getClass().getName())) {
            // For example, A starts and count becomes 1, then A stops, which sets isReady, and
            // count drops to 0, which marks the app as in the background.
            isReady = true;
        }
        if (isReady) {
            count--;
            notifyStateChanged(count == 0);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying the last created activity closes and records the session right away, without
        // the 30-second delay.
        if (isReady) {
            destroy--;
            if (destroy == 0 && session != null) {
                session.setClosed_time(String.valueOf(System.currentTimeMillis()));
                addSession(session);
                session = null;
            }
        }
    }

    private void addSession(Session session) {
        AresManager ares = AresEx.getInstance();
        // Records only when the manager is an AresManagerImpl; otherwise the closed session is
        // dropped.
        if (ares instanceof AresManagerImpl) {
            AresLogger.info(AresLogger.SessionTag, "GenerateSession[" + session + "]");
            ((AresManagerImpl) ares).addRecord(session);
        }
    }

}
