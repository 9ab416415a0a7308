/*
 * Tracks whether the app is in the foreground by counting started and stopped activities, and
 * keeps one current Session in step with those changes. Going to the background reloads remote
 * config and schedules the session to close after 30 seconds; coming back cancels that and creates
 * a new session if the old one was closed. Closing a session stamps its closed time and passes it
 * to addSession. The Handler is built on the constructing thread's looper, and every delayed task
 * runs there.
 */
package com.elvitor.framework.ares.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.elvitor.framework.ares.analytics.AresManagerImpl;
import com.elvitor.framework.ares.core.AresEx;
import com.elvitor.framework.ares.core.AresExConfig;
import com.elvitor.framework.ares.core.AresManager;
import com.elvitor.framework.ares.log.AresLogger;

public class SessionLifeCallBack implements Application.ActivityLifecycleCallbacks {
    private Handler handler;
    private int count;
    private int destroy;
    private boolean isReady;
    /**
     * Starts true, so the first started activity always counts as a move to the foreground.
     */
    private boolean isBackRun = true;
    private String firstActivityName;
    private AresExConfig mConfig;
    private Session session;
    private static final long updateSessionTime = 1000 * 60 * 30; // 30分钟
    /**
     * Posted with a 30-minute delay each time a session is generated, and removed when the session
     * is lost in the background.
     */
    private Runnable mUpdateSession = new Runnable() { // 目前无任何逻辑
        @Override
        public void run() {
        }
    };

    private static final long backLossSessionTime = 1000 * 30; // 30秒不回来,session失效
    /**
     * Runs 30 seconds after the app goes to the background unless a return to the foreground
     * removed it first. It closes and records the current session, so the next return builds a new
     * one.
     */
    private Runnable mBackLossSession = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(mUpdateSession); // 无用的session
            if (session != null) {
                session.setClosed_time(String.valueOf(System.currentTimeMillis()));
                addSession(session);
            }
            session = null;
            AresLogger.debug("应用退到后台，session失效");
        }
    };

    public SessionLifeCallBack(AresExConfig aresExConfig) {
        this.handler = new Handler();
        this.mConfig = aresExConfig;
        // session is still null here, so generateSession records nothing and only creates the
        // first session.
        session = generateSession();
    }

    private void notifyStateChanged(boolean isBackStage) {
        // Acts only on a real change of state, so repeated starts or stops on the same side do
        // nothing.
        if (isBackRun != isBackStage) {
            isBackRun = isBackStage;
            if (isBackRun) {
                AresEx.getInstance().reloadRemoteConfig();
                // 后台的话，session处理
                handler.postDelayed(mBackLossSession, backLossSessionTime);
            } else {
                // 回到前台,取消session失效
                handler.removeCallbacks(mBackLossSession);
                if (session == null) {
                    session = generateSession();
                }
            }
        }
    }

    public Session getSession() {
        if (session == null) {
            session = generateSession();
        }
        return session;
    }

    /**
     * Closes and records any current session before returning a new one; callers must assign the
     * result to session, otherwise the closed session stays current.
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
        destroy ++ ;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (firstActivityName == null) {
            firstActivityName = activity.getClass().getName();
        }
        count++ ;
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
        // count is only decreased once the first started activity has been stopped at least once,
        // and stops before that leave it unchanged. Example: first activity A starts (count 1), B
        // starts (2), A stops (ready, count 1, still foreground), B stops (0, background).
        if (firstActivityName != null && firstActivityName.equals(activity.getClass().getName())) {
            isReady = true;
        }
        if (isReady) {
            count -- ;
            notifyStateChanged(count == 0);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Once ready, destroy falls with each destroyed activity. When created minus destroyed
        // reaches zero, the session is closed, recorded and cleared.
        if (isReady) {
            destroy -- ;
            if (destroy == 0 && session != null) {
                session.setClosed_time(String.valueOf(System.currentTimeMillis()));
                addSession(session);
                session = null;
            }
        }
    }

    /**
     * Records the session only when the global manager is an AresManagerImpl; otherwise the
     * session is not recorded.
     */
    private void addSession(Session session) {
        AresManager mAresManager = AresEx.getInstance();
        if (mAresManager instanceof AresManagerImpl) {
            AresLogger.info(AresLogger.SessionTag, "GenerateSession[" + session+ "]");
            ((AresManagerImpl) mAresManager).addRecord(session);
        }
    }
}
