/*
 * A do-nothing base whose hooks follow app and page lifecycles. It covers resume and pause per
 * screen, start and end per page name, custom actions, reported errors and process exit.
 */
package com.solradex.base.component.statistics;

import android.content.Context;

/**
 * Statistics calls forwarded by AppStatManager. This base records nothing; a subclass passes
 * each call on to its statistics SDK after calling super.
 */
public class AppStatMediator {

    public void init(Context context) {
    }

    public void setChannel(String channel) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void onActionEvent(Context context, String actionName) {
    }

    public void reportError(Throwable throwable) {
    }

    public void killProcess() {
    }
}
