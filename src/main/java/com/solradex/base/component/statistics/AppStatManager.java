/*
 * Base for analytics front ends: each forwarding method passes its call to the AppStatMediator
 * only while the enable flag is set, and drops it otherwise. The flag starts false. A subclass
 * sets it through setIsEnable inside isEnableConfigure, which the constructor calls after storing
 * the mediator.
 */
package com.solradex.base.component.statistics;

import android.content.Context;

/**
 * app统计模块集中管理器
 * 如果不希望某些情况下使用管理器，请重新配置isEnableConfigure()
 */
public abstract class AppStatManager {

    /**
     * 子类请务必实例化它
     */
    protected AppStatMediator mAppStatMediator;

    /**
     * sdk是否开启
     */
    private boolean isEnable = false;

    public AppStatManager(AppStatMediator appStatMediator) {
        this.mAppStatMediator = appStatMediator;
        // Runs from the base constructor, before the subclass's own field initializers and
        // constructor body, so an override can rely only on static state.
        isEnableConfigure();
    }

    /**
     * 子类实现判断是否可以打开,调试环境和产品环境的判断
     */
    protected abstract void isEnableConfigure();

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void init(Context context) {
        // When enabled, the mediator given to the constructor must not be null, or this and every
        // other forwarder throws NullPointerException.
        if (isEnable) mAppStatMediator.init(context);
    }

    public void setChannel(String channel) {
        if (isEnable) mAppStatMediator.setChannel(channel);
    }

    public void onResume(Context context) {
        if (isEnable) mAppStatMediator.onResume(context);

    }

    public void onPause(Context context) {
        if (isEnable) mAppStatMediator.onPause(context);

    }

    public void onPageStart(String pageName) {
        if (isEnable) mAppStatMediator.onPageStart(pageName);

    }

    public void onPageEnd(String pageName) {
        if (isEnable) mAppStatMediator.onPageEnd(pageName);

    }

    public void onActionEvent(Context context, String actionEvent) {
        if (isEnable) mAppStatMediator.onActionEvent(context, actionEvent);

    }

    public void reportError(Throwable throwable) {
        if (isEnable) mAppStatMediator.reportError(throwable);

    }

    public void killProcess() {
        if (isEnable) mAppStatMediator.killProcess();
    }
}
