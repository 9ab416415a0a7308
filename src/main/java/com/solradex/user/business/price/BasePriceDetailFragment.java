/*
 * Provides the common frame for a price detail page: a loading layout, a detail view builder, a
 * filter bar and a scroll view, with content and presenter filled in by subclasses. onCreate reads
 * a PriceDetailArg from the arguments, initPresenter calls createPresenter, and initLoadData asks
 * mDetailPresenter to load details for that argument, so subclasses must set mDetailPresenter in
 * createPresenter. When data is missing, showNoResult swaps in the empty view, hides the filter
 * bar and tells the parent detail fragment to hide sharing.
 */
package com.solradex.user.business.price;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.price.iui.IHousePriceDetailUI;
import com.solradex.user.business.price.presenter.HousePriceDetailPresenter;
import com.solradex.user.business.price.view.HousePriceDetailViewBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePriceDetailFragment extends LFBaseServiceFragment implements IHousePriceDetailUI {

    private LFLoadingLayout mLFLoadingLayout;
    protected HousePriceDetailViewBuilder mViewBuilder;

    protected HousePriceDetailPresenter mDetailPresenter;
    protected PriceDetailArg mDetailArg;

    private ScrollView mRootScrollView;

    /**
     * Attached only when getFromWhere() is above 0. A value of 99 calls onNoResultClearBtn so the
     * page can clear its search conditions, and any other positive value closes the activity.
     */
    private View.OnClickListener mOnNoResultClearBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                if (mDetailArg.getFromWhere() == 99) {
                    //清除搜索条件方法
                    onNoResultClearBtn();
                } else {
                    //结束页面
                    getActivity().finish();
                }
            }
        }
    };
    /**
     * 清除按钮接口
     */
    public void onNoResultClearBtn() {
    }
    /**
     * 数据异常情况展示
     */
    public void showNoResult() {
        // With getFromWhere() at 0 or below, null is passed, so the empty view gets no clear
        // button listener.
        mViewBuilder.showNoResultView(mDetailArg.getPageName(), mDetailArg.getFromWhere() > 0 ? mOnNoResultClearBtnListener : null);
        changeShareBtn(false);
        hideFilterView();

    }

    /**
     * 切换 分享
     */
    private void changeShareBtn(boolean show) {
        // Only a target fragment of type HousePriceDetailFragment receives the share button
        // change; with no target or another type the call does nothing.
        if (getTargetFragment() == null
                || !(getTargetFragment() instanceof HousePriceDetailFragment)) return;

        ((HousePriceDetailFragment) getTargetFragment()).changeShareBtn(show);
    }

    protected LinearLayout mFilterView;

    protected ThirdShareModel mThirdShareModel;



    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewList = new ArrayList<ViewServiceListener>();
        viewList.add(mLFLoadingLayout);
        return viewList;
    }

    protected abstract void createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument is read as a PriceDetailArg stored under key_argument.
            mDetailArg = (PriceDetailArg) getArguments().getParcelable("key_argument");
        }
        // Without an argument the activity is closed, because initLoadData passes mDetailArg to
        // the presenter.
        if (mDetailArg == null) {
            ToastUtil.show(getActivity(), "参数异常");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_house_price_detail_base_layout, null);
        // initBaseView looks up the shared views before calling initChildView, so subclasses can
        // use mViewBuilder and mFilterView there.
        initBaseView(rootView);
        return rootView;
    }

    protected abstract void initChildView();

    private void initBaseView(View rootView) {
        mViewBuilder = (HousePriceDetailViewBuilder) rootView.findViewById(R.id.house_price_detail_builder);
        mLFLoadingLayout = (LFLoadingLayout) rootView.findViewById(R.id.house_price_detail_loading_layout);
        mFilterView = (LinearLayout) rootView.findViewById(R.id.price_detail_filter_layout);
        mRootScrollView = (ScrollView) rootView.findViewById(R.id.house_price_root_scroll_view);
        initChildView();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // createPresenter must assign mDetailPresenter, because initLoadData calls loadPriceDetail
        // on it directly.
        createPresenter();
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        mDetailPresenter.loadPriceDetail(mDetailArg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 显示分享
     */
    public void onShareClick() {

        // mThirdShareModel stays null until it is assigned, and until then only a toast is shown.
        if (mThirdShareModel == null) {
            ToastUtil.show(getActivity(), "分享数据为空");
        } else {

            DialogShareWXFragment fragment = new DialogShareWXFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_share_content", mThirdShareModel.getContent());
            bundle.putString("key_share_image_url", mThirdShareModel.getPicUrl());
            bundle.putString("key_share_title", mThirdShareModel.getTitle());
            bundle.putString("key_share_dialog_title", "价格详情分享");
            bundle.putString("key_share_target_url", mThirdShareModel.getLinkUrl());
            fragment.setArguments(bundle);
            // The share dialog is shown through the child fragment manager, so it belongs to this
            // fragment.
            fragment.show(getChildFragmentManager(), "DialogShareWXFragment");
        }
    }


    /**
     * 对ThirdShareModel赋值，由子类实现
     */
    protected abstract void bindThirdShareModel(ThirdShareModel thirdShareModel);

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // smoothScrollTo animates back to the top instead of jumping.
        mRootScrollView.smoothScrollTo(0, 0);
    }

    /**
     * 隐藏筛选
     */
    private void hideFilterView() {
        mFilterView.setVisibility(View.GONE);
    }


}
