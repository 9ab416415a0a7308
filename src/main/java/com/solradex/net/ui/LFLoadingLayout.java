/*
 * Shows a loading spinner, a delayed shadow, or an error/no-data panel on top of the other
 * children of this layout, and updates itself from service results through processView. The
 * constructor reads two XML attributes. init then inflates one root view that holds the loading,
 * shadow and error sublayouts, and keeps it GONE until a show method runs. Every show path resets
 * status to 0, and a failed service call sets it to 2, which turns a tap on the error panel into
 * onRetry. A single Handler on the main looper posts delayShowRunnable, and removeProgress and the
 * error path cancel it so a pending shadow does not pop up later.
 */
package com.solradex.net.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.R;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.EServiceErrorType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;

/**
 * @ClassName LFLoadingLayout
 * @Description 加载组件：包含了showProgress ,showDelayProgress ,processView,showNoDataView,removeProgress,setOnServiceErrorOpsListener
 * @Note: 1.showDelayProgress 延迟1S显示
 * 		2.processView 失败时显示失败页面，点击页面重试
 * 		                  showNoDataView 会显示默认无数据页面
 * 		3.setOnServiceErrorOpsListener 接收 onBack onRetry 回调
 */

public class LFLoadingLayout extends FrameLayout implements ViewServiceListener, View.OnClickListener {


    private View rootLayout;
    private View loadingLayout;
    private RelativeLayout shadowLayout;
    private View errorLayout;
    private View errorIconView;
    private TextView errorMsgView;
    /**
     * Inside this class only 0 and 2 are assigned: 0 by every show path and the no-data panel, 2
     * by failures; with 0 a tap on the error panel does nothing.
     */
    private int status;//0：未任何处理 1：点叉 2：重试3：退出
    private LFServiceErrorOpsListener errorOpsListener;
    /**
     * Bound to the main looper, so delayShowRunnable touches views on the UI thread whatever
     * thread built this layout.
     */
    private Handler mHandler;
    private Context context;
    /**
     * From the position attribute; 0 (also the default) centers the shadow both ways, any other
     * value centers it only horizontally.
     */
    private int gravity;

    private boolean isTransparent;
    private LFLoadingView mLFLoadingView;

    public LFLoadingLayout(Context context) {
        this(context, null);
    }

    public LFLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());

        // Read both attributes before init, because init applies isTransparent and gravity; a
        // layout built in code keeps false and 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.LFLoadingLayout, defStyleAttr, 0);
            if (ta != null) {
                isTransparent = ta.getBoolean(R.styleable.LFLoadingLayout_isTransparent, false);
                gravity = ta.getInt(R.styleable.LFLoadingLayout_position, 0);
                ta.recycle();
            }
        }

        init(context);
    }

    @Override
    public void onClick(View view) {
        // Drops a quick second tap so a retry or navigation is not fired twice.
        if (Avoid2Click.isFastDoubleClick()) return;
        // With no listener set, taps on the error panel are ignored in every status.
        if (R.id.layout_error == view.getId() && errorOpsListener != null) {
            if (status == 1) {
                // When onBackToMap returns false (the default implementation) and the host is an
                // LFBaseActivity, the home activity is started by explicit class name with
                // ACTION_KEY 1.
                if (!errorOpsListener.onBackToMap() && context instanceof LFBaseActivity) {
                    //默认要退回地图
                    Intent intent = new Intent();
                    intent.setClassName("com.solradex.ua", "com.solradex.user.home.LFUserHomeActivity");
                    intent.putExtra("ACTION_KEY", 1);
                    context.startActivity(intent);
                }


            } else if (status == 2) {
                errorOpsListener.onRetry();
                // processErrorViewShow stopped the spinner, so it is restarted here.
                mLFLoadingView.startAnimator();

            } else if (status == 3) {
                errorOpsListener.onBack();
            }
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // Inflated without a parent; it gets MATCH_PARENT params when added at the end of init.
        rootLayout = View.inflate(context,
                R.layout.base_common_loading_layout, null);
        loadingLayout = rootLayout.findViewById(R.id.layout_loading);
        shadowLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout_shadow);
        errorLayout = rootLayout.findViewById(R.id.layout_error);
        errorIconView = errorLayout.findViewById(R.id.error_icon);
        errorMsgView = (TextView) errorLayout.findViewById(R.id.error_msg);
        mLFLoadingView = (LFLoadingView) rootLayout.findViewById(R.id.loading_icon);
        // errorLayout itself has id layout_error and findViewById also matches the view it is
        // called on, so the whole error panel is the tap target.
        errorLayout.findViewById(R.id.layout_error).setOnClickListener(this);
        rootLayout.setVisibility(GONE);

        if (isTransparent)
            loadingLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        shadowLayout.setGravity(gravity ==0? Gravity.CENTER:Gravity.CENTER_HORIZONTAL);
        addView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keeps the overlay drawn above children declared in XML inside this layout.
        rootLayout.bringToFront();
        //如果XML中进行配置，则直接显示，否则不会显示
        showDelayProgress(0);

    }

    /**
     * 移除loading
     */
    public void removeProgress() {
        // Cancels a pending shadow reveal, or it would show the shadow after the overlay was
        // hidden.
        mHandler.removeCallbacks(delayShowRunnable);
        rootLayout.setVisibility(GONE);
        stopAnimator();
    }

    /**
     * 暂停动画
     */
    public void stopAnimator() {
        if (mLFLoadingView != null){
            mLFLoadingView.stopAnimator();
        }
    }

    /**
     * 显示loading
     */
    public void showProgress() {
        // Unlike the delayed variants, the shadow appears at once.
        status = 0;
        rootLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        shadowLayout.setVisibility(VISIBLE);
        loadingLayout.bringToFront();
        mLFLoadingView.startAnimator();
    }

    /**
     * Milliseconds before the shadow is revealed by showDelayProgress().
     */
    private static final long DELAY_SHOW_TIME = 1000;
    private Runnable delayShowRunnable = new Runnable() {

        @Override
        public void run() {
            // Only reveals the shadow; the loading layout was already made visible by
            // showDelayProgress(long).
            shadowLayout.setVisibility(View.VISIBLE);
        }

    };

    public void showDelayProgress() {
        showDelayProgress(DELAY_SHOW_TIME);
        // The private overload starts no animation, so it is started here; the onFinishInflate
        // path relies on LFLoadingView starting itself in its constructor.
        mLFLoadingView.startAnimator();
    }

    public void showProgressTransparent() {
        status = 0;
        rootLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        loadingLayout.bringToFront();
        // The shadow's visibility is left as it was, and the transparent background stays on
        // loadingLayout for later show calls, since nothing resets it.
        loadingLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        mLFLoadingView.startAnimator();
    }


    /**
     * 显示无数据页面-无顶部返回按钮，显示默认的无数据提示信息
     */
    public void showNoDataView() {
        // Passing null is fine: isNoHouse true is tested before serviceError is read.
        processErrorViewShow(null, true);
    }

    /**
     * 设置点击退出按钮，重试按钮的回调监听
     *
     * @param errorListener
     */
    public void setOnServiceErrorOpsListener(LFServiceErrorOpsListener errorListener) {
        this.errorOpsListener = errorListener;
    }

    /********************************************接口的回调方法********************************************/
    @Override
    public void processView(boolean isFail, LFServiceError serviceError, boolean isProcessServiceErrorSelf) {
        // Only the case isFail true, handled here, and a non-null error shows the error panel; for
        // example isFail true with isProcessServiceErrorSelf false just hides the overlay.
        if (!isFail || !isProcessServiceErrorSelf || serviceError == null) {
            status = 0;
            removeProgress();
        } else
            processErrorViewShow(serviceError, false);
    }

    /**
     * @param delayShowTime 毫秒为单位
     */
    private void showDelayProgress(long delayShowTime) {
        status = 0;
        rootLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        shadowLayout.setVisibility(GONE);
        loadingLayout.bringToFront();
        mHandler.removeCallbacks(delayShowRunnable);
        // Even a delay of 0 goes through the queue, so the shadow appears on a later pass of the
        // main loop.
        mHandler.postDelayed(delayShowRunnable, delayShowTime);

    }

    private void processErrorViewShow(LFServiceError serviceError, boolean isNoHouse) {
        mHandler.removeCallbacks(delayShowRunnable);
        rootLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(VISIBLE);
        errorLayout.bringToFront();
        stopAnimator();

        if (isNoHouse) {
            status = 0;
            // status 0 makes the no-data panel ignore taps.
            updateErrorLayout(R.drawable.icon_common_error_2, 113, 98, LFApplication.getInstance().getString(R.string.service_error_not_house));
        } else if (EServiceErrorType.ERROR_NOT_CONNECTED == serviceError.getErrorType()) {//无网
            status = 2;
            updateErrorLayout(R.drawable.icon_common_error_1, 115, 72, "页面加载失败\n请点击页面刷新");
        } else {
            status = 2;
            updateErrorLayout(R.drawable.icon_common_error_3, 86, 73, "页面加载失败\n请点击页面刷新");
        }
    }

    private void updateErrorLayout(int resId, float iconWidth, float iconHeight, String msg) {

        errorIconView.setBackgroundResource(resId);
        // Icon sizes arrive in dp and are converted to pixels; the cast assumes the icon sits
        // inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) errorIconView.getLayoutParams();
        if (layoutParams != null){
            layoutParams.width = LFUiOps.dip2px(iconWidth);
            layoutParams.height = LFUiOps.dip2px(iconHeight);
        }
        errorMsgView.setText(msg);

    }

    /**
     * Every callback has a no-op default, so callers override only the ones they need.
     */
    public static class LFServiceErrorOpsListener {

        public boolean onBackToMap() {
            return false;
        }

        public void onRetry() {
        }

        public void onBack() {
        }

    }
}
