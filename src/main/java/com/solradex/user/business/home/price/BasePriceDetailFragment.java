/*
 * Base fragment for a price detail screen. onCreate reads a PriceDetailArg stored under
 * "key_argument" and shows a toast and finishes the activity when it is absent. onCreateView
 * inflates a scrolling layout with a view builder and loading layout, hides the filter view and
 * then calls the subclass hook initChildView. initPresenter relies on the subclass's
 * createPresenter, whose presenter initLoadData then asks to load detail for the argument.
 * Sharing, the no-result state and the parent's share button are handled here, while subclasses
 * provide the presenter, child views, share binding and sales-number click.
 */
package com.solradex.user.business.home.price;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.home.price.iui.IHousePriceDetailUI;
import com.solradex.user.business.home.price.presenter.HousePriceDetailPresenter;
import com.solradex.user.business.home.price.view.HousePriceDetailViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * "均价" fragment.
 */
public abstract class BasePriceDetailFragment extends LFBaseServiceFragment implements IHousePriceDetailUI {

    /**
     * Must be assigned by createPresenter, because initLoadData calls it directly.
     */
    protected HousePriceDetailPresenter mDetailPresenter;
    protected HousePriceDetailViewBuilder mViewBuilder;
    /**
     * Read by onShareClick; while it is null, tapping share only shows a toast.
     */
    protected ThirdShareModel mThirdShareModel;

    protected View mFilterView;

    private LFLoadingLayout mLFLoadingLayout;
    private ScrollView mRootScrollView;

    protected PriceDetailArg mDetailArg;
    /**
     * Cleared by showNoResult and never set back to true in this class.
     */
    public boolean hasData = true;

    private View.OnClickListener mOnNoResultClearBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores rapid repeat taps so the action does not run twice.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // A fromWhere of 99 runs the overridable onNoResultClearBtn hook, and any other
            // positive value closes the host activity. For example, 99 clears and 5 finishes.
            if (mDetailArg.getFromWhere() == 99) {
                onNoResultClearBtn();
            } else {
                getActivity().finish();
            }
        }
    };

    protected View.OnClickListener mOnSalesNumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            onClickSalesNum();
        }
    };

    /**
     * Empty by default; subclasses override it to reset their own filters when fromWhere is 99.
     */
    public void onNoResultClearBtn() {

    }

    protected abstract void onClickSalesNum();

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        ArrayList<ViewServiceListener> viewServiceListener = new ArrayList<>();
        viewServiceListener.add(mLFLoadingLayout);
        return viewServiceListener;
    }

    protected abstract void bindThirdShareModel(ThirdShareModel shareModel);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDetailArg = getArguments().getParcelable("key_argument");
        }
        if (mDetailArg == null) {
            ToastUtil.show(getActivity(), "参数异常");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, leaving the attach to the fragment
        // manager.
        View rootView = inflater.inflate(R.layout.fragment_house_price_detail_base_layout, container, false);
        initBaseView(rootView);
        return rootView;
    }

    private void initBaseView(View rootView) {
        mViewBuilder = (HousePriceDetailViewBuilder) rootView.findViewById(R.id.house_price_detail_builder);
        mLFLoadingLayout = (LFLoadingLayout) rootView.findViewById(R.id.house_price_detail_loading_layout);
        mFilterView = rootView.findViewById(R.id.price_detail_filter_layout);
        mRootScrollView = (ScrollView) rootView.findViewById(R.id.house_price_root_scroll_view);
        // The filter starts hidden. initChildView runs after all the lookups above, so subclasses
        // can rely on these fields being set.
        hideFilterView();
        initChildView();
    }

    protected abstract void initChildView();

    @Override
    protected void initPresenter() {
        super.initPresenter();
        createPresenter();
    }

    protected abstract void createPresenter();

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Uses the argument read in onCreate, so the presenter must already exist from
        // initPresenter.
        mDetailPresenter.loadPriceDetail(mDetailArg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onShareClick() {
        if (mThirdShareModel == null) {
            ToastUtil.show(getActivity(), "分享数据为空");
            return;
        }

        // The dialog reads the share content, image, title, dialog title and target URL from these
        // bundle keys. It is shown with the child fragment manager, which ties its lifecycle to
        // this fragment.
        DialogShareWXFragment shareWXFragment = new DialogShareWXFragment();
        Bundle arg = new Bundle();
        arg.putString("key_share_content", mThirdShareModel.getContent());
        arg.putString("key_share_image_url", mThirdShareModel.getPicUrl());
        arg.putString("key_share_title", mThirdShareModel.getTitle());
        arg.putString("key_share_dialog_title", "价格详情分享");
        arg.putString("key_share_target_url", mThirdShareModel.getLinkUrl());
        shareWXFragment.setArguments(arg);
        shareWXFragment.show(getChildFragmentManager(), "DialogShareWXFragment");
    }

    public void showNoResult() {
        mViewBuilder.showNoResultView(
                mDetailArg.getPageName(),
                mDetailArg.getFromWhere() > 0 ? mOnNoResultClearBtnListener : null);
        // With no result there is nothing to share, so the parent's share button is turned off.
        changeShareBtn(false);
        hasData = false;
    }

    public void scrollToTop() {
        mRootScrollView.smoothScrollTo(0, 0);
    }

    private void changeShareBtn(boolean isShow) {
        Fragment parentFragment = getParentFragment();
        // Acts only when this fragment is hosted inside a HousePriceDetailFragment; otherwise the
        // share button is left unchanged.
        if (parentFragment != null && parentFragment instanceof HousePriceDetailFragment) {
            ((HousePriceDetailFragment) getParentFragment()).changeShareBtn(isShow);
        }
    }

    private void hideFilterView() {
        mFilterView.setVisibility(View.GONE);
    }
}
