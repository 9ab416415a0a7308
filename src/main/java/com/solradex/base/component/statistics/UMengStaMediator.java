/*
 * Relays each statistics callback to the Umeng SDK. Every override first calls the AppStatMediator
 * version of the method, then the matching MobclickAgent or AnalyticsConfig call. Error and
 * process-kill reports take LFApplication.getInstance() as their context instead of a passed one,
 * so they can be sent from code that holds no Context.
 */
package com.solradex.base.component.statistics;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.solradex.base.common.LFApplication;

/**
 * 友盟统计代理类
 */
public class UMengStaMediator extends AppStatMediator {

    @Override
    public void init(Context context) {
        // After the base setup, turns off SDK debug mode, automatic activity duration tracking and
        // uncaught-exception capture, so page timing here rests on the onPageStart and onPageEnd
        // calls below.
        super.init(context);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    @Override
    public void setChannel(String channelName) {
        super.setChannel(channelName);
        AnalyticsConfig.setChannel(channelName);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        MobclickAgent.onPause(context);
    }

    @Override
    public void onPageStart(String pageName) {
        super.onPageStart(pageName);
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        super.onPageEnd(pageName);
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onActionEvent(Context context, String actionName) {
        super.onActionEvent(context, actionName);
        // The action name is sent as the Umeng event id.
        MobclickAgent.onEvent(context, actionName);
    }

    @Override
    public void reportError(Throwable throwable) {
        super.reportError(throwable);
        MobclickAgent.reportError(LFApplication.getInstance(), throwable);
    }

    @Override
    public void killProcess() {
        super.killProcess();
        MobclickAgent.onKillProcess(LFApplication.getInstance());
    }
}
