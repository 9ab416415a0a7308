/*
 * Supports the search screen by building two transparent popup windows, fading views in and out,
 * sizing the keyword list by row count and sending keyword-suggestion requests. Both popup
 * builders register the same dismiss listener, which calls ISearchFragUI.onPopupWindowOnDismiss.
 * getSearchKeyList sends sale suggestions and getRentSearchKeyList sends rent suggestions, each
 * with its own listener, and both listeners report to the same onGetKeywordList and
 * onGetKeywordListFailed callbacks. enterFromPrice is set through setEnterFromPrice and affects
 * only the sale request.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solradex.net.ops.LFServiceOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISearchFragUI;
import com.solradex.user.business.servicemodel.request.GetRentSearchKeyListRequest;
import com.solradex.user.business.servicemodel.request.GetSearchKeyListRequest;
import com.solradex.user.business.servicemodel.response.GetRentSearchKeyListResponse;
import com.solradex.user.business.servicemodel.response.GetSearchKeyListResponse;

public class SearchFragPresenter {
    private Context context;
    private ISearchFragUI iSearchFragUI;
    /**
     * Read only by getSearchKeyList, which sends association type 1 when this is true and 0
     * otherwise.
     */
    private boolean enterFromPrice;

    public SearchFragPresenter(Context context, ISearchFragUI iSearchFragUI) {
        this.context = context;
        this.iSearchFragUI = iSearchFragUI;
    }

    public void setEnterFromPrice(boolean enterFromPrice){
        this.enterFromPrice=enterFromPrice;
    }

    /**
     * Each call creates a new full-width popup whose height wraps its content. It is neither
     * focusable nor outside-touchable, so the views underneath keep input focus.
     */
    public PopupWindow  initKeywordPopupWindow() {
        PopupWindow mSortWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mSortWindow.setOutsideTouchable(false);
        mSortWindow.setFocusable(false);
        mSortWindow.setOnDismissListener(mOnDismissListener);
        Drawable dw = context.getResources().getDrawable(R.color.transparent);
        mSortWindow.setBackgroundDrawable(dw);
        return mSortWindow;
    }

    /**
     * Same setup as the keyword popup except that the width also wraps its content.
     */
    public PopupWindow initBizPopWindow(){
        PopupWindow mSortWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mSortWindow.setOutsideTouchable(false);
        mSortWindow.setFocusable(false);
        mSortWindow.setOnDismissListener(mOnDismissListener);
        Drawable dw = context.getResources().getDrawable(R.color.transparent);
        mSortWindow.setBackgroundDrawable(dw);
        return mSortWindow;
    }

    /**
     * Shared by both popup types, and the UI callback takes no arguments, so the UI is not told
     * which window closed.
     */
    private PopupWindow.OnDismissListener  mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            iSearchFragUI.onPopupWindowOnDismiss();
        }
    };

    /**
     * Fades a view in or out over 150 ms. Only GONE and VISIBLE are compared, so an INVISIBLE view
     * always runs the animation.
     */
    public void switchViewWithAlpha(final View view, final boolean isShow) {
        // For example, hiding a view that is already GONE, or showing one that is already VISIBLE,
        // returns without animating.
        if ((view.getVisibility() == View.GONE && !isShow) || (view.getVisibility() == View.VISIBLE && isShow)) {
            return;
        }
        AlphaAnimation animation1;
        if (isShow) {
            animation1 = new AlphaAnimation(0f, 1.0f);
        } else {
            animation1 = new AlphaAnimation(1.0f, 0f);
        }
        animation1.setDuration(150);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the fade ends.
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation1);
    }


    /*
    *  动态设置 listview 的高度
    * */
    public void calculateKeyListViewHeight(View calView, int keyNum) {
        if (calView != null) {
            int i;
            if (keyNum < 6) {
                i = LFUiOps.dip2px(context, 50) * keyNum;
            } else {
                i = LFUiOps.dip2px(context, 50) * (4) + LFUiOps.dip2px(context, 25);
            }
            // Replaces the view's layout params entirely, so any earlier rules or margins on the
            // view are discarded.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i);
            calView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Returns the task from LFServiceOps so the caller holds a handle to this request. The keyword
     * and city are sent as given, with no trimming or null check here.
     */
    public LFServiceTask  getSearchKeyList(int cityCode, String keyword) {
        GetSearchKeyListRequest request = new GetSearchKeyListRequest();
        request.setCityId(cityCode);
        request.setKeyword(keyword);
        request.setAssociationType(enterFromPrice ? 1 : 0);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(GetSearchKeyListResponse.class)
                .setServiceListener(getKeywordListener);
        return LFServiceOps.loadData(builder.build(), iSearchFragUI);

    }

    /**
     * Unlike the sale request, this one sends no association type and sets biz name 4.
     */
    public LFServiceTask  getRentSearchKeyList(int cityCode, String keyword) {
        GetRentSearchKeyListRequest request = new GetRentSearchKeyListRequest();
        request.setCityId(cityCode);
        request.setKeyword(keyword);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(GetRentSearchKeyListResponse.class)
                .setServiceListener(getRentKeywordListener)
                .setBizName(4);
        return LFServiceOps.loadData(builder.build(), iSearchFragUI);
    }

    /**
     * Neither listener overrides onServiceFail, so transport failures take OnServiceListener's
     * default path instead of onGetKeywordListFailed.
     */
    private OnServiceListener<GetSearchKeyListResponse> getKeywordListener = new OnServiceListener<GetSearchKeyListResponse>() {
        @Override
        public void onServiceSuccess(GetSearchKeyListResponse response, String token) {
            // Data is forwarded only when it is non-null, and a null payload is reported as a
            // failure with the server message.
            if (response.succeeded() && response.getData()!=null) {
                iSearchFragUI.onGetKeywordList(response.getData());
            } else {
               iSearchFragUI.onGetKeywordListFailed(response.getMessage());
            }
        }
    };

    private OnServiceListener<GetRentSearchKeyListResponse> getRentKeywordListener = new OnServiceListener<GetRentSearchKeyListResponse>() {
        @Override
        public void onServiceSuccess(GetRentSearchKeyListResponse response, String token) {
            // Only succeeded() is checked here, unlike the sale listener, so getData() is
            // forwarded as is.
            if (response.succeeded()) {
                iSearchFragUI.onGetKeywordList(response.getData());
            } else {
                   iSearchFragUI.onGetKeywordListFailed(response.getMessage());
            }
        }
    };

}
