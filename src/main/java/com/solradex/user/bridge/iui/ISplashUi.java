/*
 * Callbacks a splash screen implements, grouped into animation completion (boot finished, ad shown
 * then ended), time-sync success or failure, and a required skip.
 */
package com.solradex.user.bridge.iui;

public interface ISplashUi {
    // ********************************动画********************************
    /**
     * 动画展开完毕
     */
    public void bootAppFinish();

    /**
     * 广告开启, 并结束
     */
    public void showAdFinish();

    // ********************************执行时间********************************
    /**
     * 同步成功
     */
    public void syncTimeOk();
    /**
     * 同步失败
     */
    public void syncTimeFailed();

    /**
     * 必点跳过
     */
    public void mustClickSkip();
}
