/*
 * Shows a loading overlay or an error overlay inside a container view of an Activity, and removes
 * them again. The constructor finds the container and inflates both layouts without attaching
 * them. If the Activity is null, the id is not positive, or the view is not an accepted layout
 * type, the container stays null and every later show or remove call returns at once. Each show
 * and remove call posts its view changes to the container, so they run later on the UI thread in
 * the order they were posted. Showing the error overlay also stops the loading animation and
 * detaches the loading overlay.
 */
package com.solradex.landlord.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnRetryListener;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.solradex.base.common.LFApplication;
import com.solradex.landlord.R;
import com.solradex.landlord.util.LdLogUtil;
import com.solradex.net.view.LFLoadingView;

/**
 * 页面的加载UI及需重试的UI类
 */
public class LdLoadingLayout {

    private final static String TAG = "LdLoadingLayout";

    private final static int DEFAULT_LOADING_LAYOUT = R.layout.ld_loading_layout;
    private final static int DEFAULT_ERROR_LAYOUT = R.layout.ld_error_layout;

    private ViewGroup container;
    private View loadingLayout;
    private View errorLayout;
    private LFLoadingView loadingView;
    private OnRetryListener retryListener;

    public LdLoadingLayout(Activity activity,int containerId){
        this(activity, containerId, DEFAULT_LOADING_LAYOUT, DEFAULT_ERROR_LAYOUT, null);
    }

    /**
     *
     * @param containerId 显示加载页面的LayoutId
     * @param onRetryListener 点击重试事件
     */
    public LdLoadingLayout(Activity activity,int containerId, OnRetryListener onRetryListener){
        this(activity, containerId, DEFAULT_LOADING_LAYOUT, DEFAULT_ERROR_LAYOUT, onRetryListener);
    }

    public LdLoadingLayout(Activity activity, int containerId, int loadingLayoutId, int errorLayoutId){
        this(activity, containerId, loadingLayoutId, errorLayoutId, null);
    }

    public LdLoadingLayout(Activity activity, int containerId, int loadingLayoutId, int errorLayoutId, OnRetryListener onRetryListener) {
        retryListener = onRetryListener;
        if(activity == null) {
            // With no Activity nothing can be looked up, so the toast uses the application context
            // and the object is left with a null container.
            Toast.makeText(LFApplication.getInstance(),"activity can not be null", Toast.LENGTH_SHORT).show();
            return;
        }
        if(containerId <=0 ) {
            Toast.makeText(activity, "containerId can not be null", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is null when the id matches no view, or when the view is neither a RelativeLayout
        // nor a FrameLayout that is not a ScrollView.
        container = getAvailableViewGroup(activity.findViewById(containerId));
        // Inflating against the container with attachToRoot false gives the views layout params of
        // the container's type without adding them. A layout id of zero or less leaves that
        // overlay null, and the show methods then skip it.
        if(loadingLayoutId > 0) loadingLayout = activity.getLayoutInflater().inflate(loadingLayoutId, container, false);
        if(errorLayoutId > 0) errorLayout = activity.getLayoutInflater().inflate(errorLayoutId, container, false);
    }


    /** 显示正在加载的样式*/
    public void showLoadingLayout(){
        LdLogUtil.i(TAG,":showLoadingLayout()");
        if(container == null) return;
        container.post(new Runnable() {
            @Override
            public void run() {
                // Removing first keeps repeated calls from adding the same child twice; addView
                // rejects a view that already has a parent.
                if(loadingLayout != null) container.removeView(loadingLayout);
                if(loadingLayout != null) {
                    // The loading layout must hold an LFLoadingView with id loading_icon. The
                    // reference is kept so that showErrorLayout and removeAll can stop its
                    // animation.
                    loadingView = (LFLoadingView) loadingLayout.findViewById(R.id.loading_icon);
                    loadingView.startAnimator();
                    container.addView(loadingLayout);
                }
            }
        });
    }

    /** 显示加载遇错的样式*/
    public void showErrorLayout(final PeonyError volleyError){
        LdLogUtil.i(TAG,":showErrorLayout()");
        if(container == null) return;
        container.post(new Runnable() {
            @Override
            public void run() {
                if(errorLayout != null) container.removeView(errorLayout);
                if(errorLayout != null) {
                    // The text and the retry wiring are refreshed on every call before the view is
                    // attached, so the last error shown is the one displayed.
                    refreshErrorData(volleyError);
                    container.addView(errorLayout);
                }
                if(loadingLayout != null){
                    // loadingView is only set once showLoadingLayout has run, so before that the
                    // animation stop is skipped and only the layout is detached.
                    if(loadingView != null) loadingView.stopAnimator();
                    container.removeView(loadingLayout);
                }
            }
        });
    }

    private void refreshErrorData(final PeonyError volleyError){
        // The message text comes from PeonyErrorUtil, while the icon is always the same drawable.
        String tempInfo = PeonyErrorUtil.getVolleyErrorMessage(volleyError);
        int tempDrawRes = R.drawable.ld_wrong;

        errorLayout.findViewById(R.id.ld_error_icon).setBackgroundResource(tempDrawRes);
        ((TextView)errorLayout.findViewById(R.id.ld_error_txt)).setText(tempInfo);

        // Without a listener the retry button keeps whatever visibility the error layout declares.
        // With a listener it is made visible and its click listener is replaced on each call.
        if(retryListener != null){
            View errorBtn = errorLayout.findViewById(R.id.ld_error_btn);
            errorBtn.setVisibility(View.VISIBLE);
            errorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryListener.onRetry();
                }
            });
        }
    }

    /**
     * 请求数据类没有使用peony,则可以使用此方法显示加载失败View
     * @param errorInfo 错误提示信息
     */
    public void showErrorLayout(String errorInfo){
        // Wrapping the plain message in a VolleyError and then a PeonyError lets callers that
        // don't use Peony requests reuse the same error display.
        PeonyError error = new PeonyError(new VolleyError(errorInfo));
        showErrorLayout(error);
    }



    /** 移除加载，错误的样式*/
    public void removeAll(){
        LdLogUtil.i(TAG,":removeAll()");
        if(container == null) return;
        container.post(new Runnable() {
            @Override
            public void run() {
                if(loadingLayout != null){
                    if(loadingView != null) loadingView.stopAnimator();
                    container.removeView(loadingLayout);
                }
                if(errorLayout != null) container.removeView(errorLayout);
            }
        });
    }


    /**
     * By operator precedence the test accepts a RelativeLayout, or a FrameLayout that is not a
     * ScrollView. Anything else, such as a LinearLayout, yields null; unlike
     * getFirstSuperAvailableRootView in LdRootFragment, no ancestors are searched.
     */
    private ViewGroup getAvailableViewGroup(View viewGroup) {
        if (viewGroup == null) { return null; }else if (viewGroup instanceof RelativeLayout || viewGroup instanceof FrameLayout && !(viewGroup instanceof ScrollView)) {
            return (ViewGroup) viewGroup;
        }
        return null;
    }



}
