/*
 * Helpers for the search screen. They build the keyword-suggestion and hint popup windows, which
 * share one dismiss listener that tells the UI. They fade views in and out, and size the
 * suggestion list by its item count. They also request keyword suggestions and return the results
 * through a shared listener to onGetKeywordList. Calling setEnterFromPrice before a request
 * changes the association type of that request and of later ones.
 */
package com.solradex.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solradex.net.business.request.GetSearchKeyListRequest;
import com.solradex.net.business.response.GetSearchKeyListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUiOps;

/**
 * 搜索页的Presenter
 */

public class SearchFragPresenter {

    private Context context;
    private ISearchFragUI iSearchFragUI;
    /**
     * Defaults to false, so requests use association type 0 until the setter is called.
     */
    private boolean enterFromPrice;

    public SearchFragPresenter(Context context, ISearchFragUI iSearchFragUI) {
        this.context = context;
        this.iSearchFragUI = iSearchFragUI;
    }

    public void setEnterFromPrice(boolean enterFromPrice) {
        this.enterFromPrice = enterFromPrice;
    }

    /**
     * Both popup windows share this listener. It reads iSearchFragUI only when a popup is
     * dismissed, after the constructor has assigned it.
     */
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            iSearchFragUI.onPopupWindowOnDismiss();
        }
    };

    /**
     * 初始化关键字输入联想PopupWindow ，该条目和搜索框一样长
     */
    public PopupWindow initKeywordPopupWindow() {
        PopupWindow mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take input focus from the window beneath it, such
        // as the search field.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOnDismissListener(mOnDismissListener);
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        return mPopupWindow;

    }

    /**
     * 初始化业务提示PopupWindow
     */
    public PopupWindow initBizPopWindow() {
        // Wraps content in both dimensions, where the keyword popup spans the parent's width.
        PopupWindow mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOnDismissListener(mOnDismissListener);
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        return mPopupWindow;
    }

    /**
     * 使用渐变动画切换View，const值，只能选择这两种
     *
     * @param view
     * @param isShow
     */
    public void switchViewWithAlpha(final View view, final boolean isShow) {
        // If the view is already in the requested state, nothing is animated. An INVISIBLE view is
        // neither case, so hiding it still fades and ends as GONE, and showing it fades it in.
        if (view.getVisibility() == View.GONE && !isShow)
            return;
        if (view.getVisibility() == View.VISIBLE && isShow)
            return;

        AlphaAnimation animation;
        if (isShow) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setDuration(150L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the 150 ms fade ends, so a view that is fading out
                // stays VISIBLE until then.
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }


    /**
     * 根据数据量改变listview的高度，不足6条时按每条50dp计算，
     * 达到6条时高度固定为4.5条（50*4+25dp），多余的数据以滚动的形式呈现
     */
    public void calculateKeyListViewHeight(View view, int count) {
        if (view == null) {
            return;
        }
        int heightAll;
        // Each row is 50dp converted to pixels. For example, 3 items give 150dp and 0 items give a
        // height of 0, while 6 or 10 items both give 225dp, four and a half rows, and the rest
        // scroll.
        if (count < 6) {
            heightAll = LFUiOps.dip2px(context, 50) * count;
        } else {
            heightAll = LFUiOps.dip2px(context, 50) * 4 + LFUiOps.dip2px(context, 25);
        }
        // New RelativeLayout params replace the view's existing ones, so any earlier margins or
        // layout rules on the view are dropped.
        RelativeLayout.LayoutParams layoutParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightAll);
        view.setLayoutParams(layoutParmas);
    }

    private OnServiceListener<GetSearchKeyListResponse> getKeywordListener = new OnServiceListener<GetSearchKeyListResponse>() {

        @Override
        public void onServiceSuccess(GetSearchKeyListResponse result, String msg) {
            // On a business success the UI gets the data and an empty message. A business failure
            // gives a null list and an empty message, and a transport failure gives a null list
            // with the error text.
            if (result.succeeded()) {    //返回成功
                iSearchFragUI.onGetKeywordList(result.getData(), "");
            } else {                     //返回失败
                iSearchFragUI.onGetKeywordList(null, "");
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            iSearchFragUI.onGetKeywordList(null, error.getErrorMsg());
        }
    };

    /**
     * 获取关键字下拉列表
     *
     * @param currCityId
     * @param keyword
     */
    public LFServiceTask getSearchKeyList(int currCityId, String keyword) {

        GetSearchKeyListRequest request = new GetSearchKeyListRequest();
        request.setCityId(currCityId);
        request.setKeyword(keyword);
        // Association type is 1 when entered from price and 0 otherwise, read from the flag at the
        // moment of the call.
        request.setAssociationType(enterFromPrice ? 1 : 0);

        LFServiceReqModel.Builder<GetSearchKeyListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(GetSearchKeyListResponse.class)
                .setServiceListener(getKeywordListener);

        // Passes true as loadData's second argument and returns the task that loadData gives back
        // to the caller.
        return iSearchFragUI.loadData(builder.build(),true);
    }

    /**
     * 获取发布出租房下拉列表
     * @param currCityId
     * @param keyword
     */
    public LFServiceTask getRentSearchKeyList(int currCityId, String keyword) {
        // Delegates unchanged, so rent lookups send the same request, including the association
        // type set by enterFromPrice.
        return getSearchKeyList(currCityId,keyword);
    }

}
