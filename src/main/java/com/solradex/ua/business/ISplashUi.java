package com.solradex.ua.business;

import com.solradex.sdk.view.LFTimerTextView;

/**
 * Callbacks SplashPresenter makes into the splash screen. getTimerView must return a view whenever
 * an ad display mode is applied.
 */
public interface ISplashUi {

    /**
     * 通知 view 跳转广告业务页面
     *
     * @param url 广告链接
     */
    void gotoAdPage(String url);

    /**
     * 显示结束
     */
    void showAdFinish();

    /**
     * 同步时间成功（也表示广告数据已经加载完毕）
     */
    void syncTimeOk();

    /**
     * 同步时间失败
     */
    void syncTimeFailed();
    /**
     * 启动动画执行完成
     */
    void bootAppFinish();

    /**
     * 获取定时器控件
     * @return
     */
    LFTimerTextView getTimerView();
}
