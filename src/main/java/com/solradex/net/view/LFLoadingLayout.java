/*
 * Overlay layout that inflates a loading and error view into itself. It switches between hidden, a
 * LFLoadingView spinner with a shadow shown now or after a delay, and an error page. As a
 * ViewServiceListener it either shows the error page or hides the overlay after a service call.
 * The status field decides what a tap on the error page does. The delayed shadow is posted on a
 * main-looper Handler, and both removeProgress and the error page cancel it.
 */
package com.solradex.net.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.R;
import com.solradex.net.server.EServiceErrorType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.zenrefen.tool.Avoid2Click;

public class LFLoadingLayout extends FrameLayout implements ViewServiceListener, View.OnClickListener {

    /**
     * Inflated overlay holding the loading, shadow and error views; setting it to GONE hides the
     * whole overlay.
     */
    private View rootLayout;
    private View loadingLayout;
    private View errorLayout;
    private View errorIconView;
    private TextView errorMsgView;
    /**
     * From the position attribute: 0 centres the shadow content, and any other value centres it
     * only horizontally.
     */
    private int gravity;

    private LFLoadingView mLFLoadingView;
    private RelativeLayout shadowLayout;
    /**
     * Tap mode of the error page: 1 hands off to onBackToMap or the user home, 2 retries, 3 goes
     * back, 0 does nothing; this class itself sets only 0 and 2.
     */
    private int status;

    private Context context;
    private boolean isTransparent;

    /**
     * Uses the main looper, so the delayed shadow always runs on the UI thread.
     */
    private Handler mHandler;
    private Runnable delayShowRunnable = new Runnable() {
        @Override public void run() {
            shadowLayout.setVisibility(View.VISIBLE);
        }
    };

    public LFLoadingLayout(Context context) {
        this(context, null);
    }

    public LFLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are read before init because init applies isTransparent and gravity.
     */
    public LFLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
        if (attrs != null) {
            TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.LFLoadingLayout, defStyleAttr, 0);
            if (null != typedArray) {
                isTransparent = typedArray.getBoolean(R.styleable.LFLoadingLayout_isTransparent, false);
                gravity = typedArray.getInt(R.styleable.LFLoadingLayout_position, 0);
                typedArray.recycle();
            }
        }

        init(context);
    }

    private void init(Context context) {

        // Inflated without attaching so that it can be added with MATCH_PARENT parameters at the
        // end of init.
        rootLayout = LayoutInflater.from(context).inflate(R.layout.base_common_loading_layout, this, false);
        loadingLayout = rootLayout.findViewById(R.id.layout_loading);
        shadowLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout_shadow);
        errorLayout = rootLayout.findViewById(R.id.layout_error);
        errorIconView = errorLayout.findViewById(R.id.error_icon);
        errorMsgView = (TextView) errorLayout.findViewById(R.id.error_msg);
        mLFLoadingView = (LFLoadingView) rootLayout.findViewById(R.id.loading_icon);
        // findViewById also matches the view itself, so the listener sits on the error layout when
        // its id is layout_error.
        errorLayout.findViewById(R.id.layout_error).setOnClickListener(this);
        rootLayout.setVisibility(GONE);

        if (isTransparent) {
            loadingLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        shadowLayout.setGravity(gravity == 0 ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL);
        addView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Once the XML children are added, the overlay is raised above them and the loading state
     * shows, with the shadow posted at zero delay.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rootLayout.bringToFront();
        showDelayProgress(0);
    }

    public void onLoadFinish() {
        rootLayout.bringToFront();
        showDelayProgress(0);
    }

    /**
     * The pending shadow reveal is cancelled first so that it cannot change the shadow after the
     * overlay is hidden.
     */
    public void removeProgress() {
        mHandler.removeCallbacks(delayShowRunnable);
        rootLayout.setVisibility(View.GONE);
        stopAnimator();
    }

    public void stopAnimator() {
        if (mLFLoadingView != null) {
            mLFLoadingView.stopAnimator();
        }
    }

    /**
     * 显示转圈菊花
     */
    public void showProgress() {
        // Unlike the delayed variant, the shadow is shown at once.
        status = 0;
        rootLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        shadowLayout.setVisibility(View.VISIBLE);
        loadingLayout.bringToFront();
        mLFLoadingView.startAnimator();
    }

    /**
     * The private overload does not start the spinner, so it is started here after the one-second
     * delay is posted.
     */
    public void showDelayProgress() {
        showDelayProgress(1000L);
        mLFLoadingView.startAnimator();
    }

    /**
     * 透明
     */
    public void showProgressTransparent() {
        status = 0;
        rootLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.bringToFront();
        // The transparent background stays in place for later show calls, because no method
        // restores it.
        loadingLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        mLFLoadingView.startAnimator();
    }

    /**
     * 数据无房，在没有网络请求的时候调用
     */
    public void showNoDataView() {
        // Error is null and status is 0, so a tap on this page does nothing.
        processErrorViewShow(null, true);
    }

    @Override public void onClick(View v) {

        // Taps that come too fast after the previous one are ignored.
        if (Avoid2Click.isFastDoubleClick()) return;

        // Without a listener, every tap is ignored.
        if (R.id.layout_error != v.getId() || serviceErrorOpsListener == null) return;

        // When onBackToMap returns false, the user home activity is started, but only if the
        // context is an LFBaseActivity.
        if (status == 1) {
            //业务那边没有处理拦截的时候，跳转到用户首页
            if (!serviceErrorOpsListener.onBackToMap()) {
                if (context instanceof LFBaseActivity) {
                    Intent intent = new Intent();
                    intent.setClassName("com.solradex.ua", "com.solradex.user.home.LFUserHomeActivity");
                    intent.putExtra("ACTION_KEY", 1);
                    context.startActivity(intent);
                }
            }
        } else if (status == 2) {
            // The error page stays visible after a retry until processView or a show method
            // replaces it; only the spinner animation is restarted.
            serviceErrorOpsListener.onRetry();
            //刷新的时候重新加载loading
            mLFLoadingView.startAnimator();
        } else if (status == 3) {
            serviceErrorOpsListener.onBack();
        }
    }

    private LFServiceErrorOpsListener serviceErrorOpsListener;

    /**
     * 设置异常情况下的回调
     *
     * @param listener
     */
    public void setOnServiceErrorOpsListener(LFServiceErrorOpsListener listener) {
        this.serviceErrorOpsListener = listener;
    }

    /**
     * The error page shows only when the first flag and isViewListener are true and error is
     * non-null; every other case resets status and hides the overlay.
     */
    @Override public void processView(boolean isSuccess, LFServiceError error, boolean isViewListener) {
        if (isSuccess && isViewListener && error != null) {
            processErrorViewShow(error, false);
        } else {
            status = 0;
            removeProgress();
        }
    }

    /**
     * 显示loading，延迟显示遮罩层
     *
     * @param delay
     */
    private void showDelayProgress(long delay) {
        // Any earlier pending reveal is removed, so only the latest delay applies; a delay of 0
        // still posts, so the shadow appears on the next looper pass.
        status = 0;
        rootLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        shadowLayout.setVisibility(View.GONE);
        loadingLayout.bringToFront();
        mHandler.removeCallbacks(delayShowRunnable);
        mHandler.postDelayed(delayShowRunnable, delay);
    }

    /**
     * 处理异常情况下的页面显示
     *
     * @param error
     * @param isNoData
     */
    private void processErrorViewShow(LFServiceError error, boolean isNoData) {
        // Cancelled so that a pending reveal cannot show the shadow after the error page is
        // raised.
        mHandler.removeCallbacks(delayShowRunnable);
        rootLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        stopAnimator();
        // error must be non-null unless isNoData is set, because its type is read; not-connected
        // and every other error both get status 2, the same icon and the same text.
        if (isNoData) {
            status = 0;
            updateErrorLayout(R.drawable.icon_common_error_2,
                LFApplication.getIns().getString(R.string.service_error_not_house));
        } else if (EServiceErrorType.ERROR_NOT_CONNECTED == error.getErrorType()) {
            status = 2;

            updateErrorLayout(R.drawable.loading_error, "\u7f51\u7edc\u51fa\u9519\uff0c\u70b9\u51fb\u52a0\u8f7d");
        } else {
            status = 2;
            updateErrorLayout(R.drawable.loading_error, "\u7f51\u7edc\u51fa\u9519\uff0c\u70b9\u51fb\u52a0\u8f7d");
        }
    }

    private void updateErrorLayout(int icon, String error) {
        errorIconView.setBackgroundResource(icon);
        errorMsgView.setText(error);
    }

    /**
     * Base callbacks with empty defaults; returning false from onBackToMap lets the layout open
     * the user home itself.
     */
    public static class LFServiceErrorOpsListener {
        /**
         * 返回的情况下
         */
        public void onBack() {
            //do nothing
        }

        /**
         * 回到地图界面
         */
        public boolean onBackToMap() {
            return false;
        }

        /**
         * 网络异常的情况下
         */
        public void onRetry() {
        }
    }
}
