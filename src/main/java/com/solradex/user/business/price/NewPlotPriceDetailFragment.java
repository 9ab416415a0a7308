/*
 * Shows price detail for one new-house plot, whose id and name come from the fragment arguments.
 * initLoadData sends one request (type 4, region id = plot id), with the loading layout registered
 * to track its state. A successful response fills the HousePriceDetailViewBuilder and keeps any
 * share data. A failed request or an unsuccessful response shows a toast and finishes the
 * activity. Title-bar buttons open a share dialog or the search screen, and the builder's detail
 * entry opens the plot's new-house page through the user plug.
 */
package com.solradex.user.business.price;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.net.business.request.newhouse.NewHouseGetHousePriceRequest;
import com.solradex.base.net.response.newhouse.NewPlotPriceDetailResponse;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.price.view.HousePriceDetailViewBuilder;
import com.solradex.user.business.search.LFSearchActivity;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class NewPlotPriceDetailFragment extends LFBaseServiceFragment implements IUi {
    private LFTitleBarView mTitleBarView;
    private LFLoadingLayout mLFLoadingLayout;
    private HousePriceDetailViewBuilder mDetailViewBuilder;
    private ThirdShareModel mThirdShareModel;

    /**
     * -1 is used when the "PlotId" argument is missing, and is sent as the region id as it stands.
     */
    private int mPlotId = -1;
    private String mPlotName = "";

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLFLoadingLayout);
        return listeners;
    }

    private OnServiceListener<NewPlotPriceDetailResponse> mOnDetailServiceListener = new OnServiceListener<NewPlotPriceDetailResponse>() {
        @Override
        public void onServiceSuccess(NewPlotPriceDetailResponse response, String token) {
            // A null or unsuccessful response closes the page. A successful one with null data
            // reaches onUpdatePage and shows the no-result view instead.
            if (response != null && response.succeeded()) {
                onUpdatePage(response.getData());
            } else {
                finishError("请求失败，请重试");
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            // The base listener handles the error first, then its message is shown and the
            // activity closes.
            super.onServiceFail(error, token);
            finishError(error.getErrorMsg());

        }
    };

    private View.OnClickListener mMenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.title_bar_share_icon) {
                onShareClick();
            } else if (v.getId() == R.id.title_bar_search_icon) {
                onSearchClick();
            }
        }
    };

    private View.OnClickListener mGotoNewHouseDetailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Opens the detail page for the plot id taken from the arguments, not an id from the
            // response.
            Plugs.getInstance().createUserPlug().openNewHouseDetail(getActivity(), mPlotId);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys match the ones NewPlotPriceDetailActivity.CreatePage writes.
        mPlotId = getArguments().getInt("PlotId", -1);
        mPlotName = getArguments().getString("PlotName", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_new_plot_price_detail, null);
        mTitleBarView = (LFTitleBarView) mRootView.findViewById(R.id.new_plot_price_detail_title_bar);
        mLFLoadingLayout = (LFLoadingLayout) mRootView.findViewById(R.id.new_plot_price_detail_loading_layout);
        mDetailViewBuilder = (HousePriceDetailViewBuilder) mRootView.findViewById(R.id.new_plot_price_detail_builder);
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setOnClickListener(mMenuOnClickListener);
        mTitleBarView.findViewById(R.id.title_bar_search_icon).setOnClickListener(mMenuOnClickListener);
        // Both builder sections are added before the detail-entry click target is looked up inside
        // the builder.
        mDetailViewBuilder.initPriceOverview();
        mDetailViewBuilder.addNewPlotPriceDetailBottomView();
        mDetailViewBuilder.findViewById(R.id.view_to_new_house_detail).setOnClickListener(mGotoNewHouseDetailOnClickListener);
        return mRootView;
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Called from the base fragment's load hook, so the request is made once the base class
        // starts loading.
        loadDetailData();
    }

    private void onUpdatePage(NewPlotPriceDetailResponse.NewPlotPriceResponseModel model) {
        // No data: show the no-result view titled with the plot name and hide share, since there
        // is nothing to share.
        if (model == null) {
            mDetailViewBuilder.showNoResultView(mPlotName, null);
            changeShareBtn(false);
        } else {
            changeShareBtn(true);
            if (null != model.subEstateDetail) {
                // The title changes only when subEstateDetail is present; otherwise the layout's
                // title stays.
                mTitleBarView.setTitleBarTitle(model.subEstateDetail.town);
            }
            mDetailViewBuilder.setNewPlotPriceDetailOverView(model);
            mDetailViewBuilder.setNewPlotPriceDetailBottomView(model);
            // A null weChatShare leaves any earlier share model in place; with none at all, the
            // share button shows a toast.
            if (null != model.weChatShare) {
                mThirdShareModel = model.weChatShare;
            }
        }
    }

    private void loadDetailData() {
        NewHouseGetHousePriceRequest request = new NewHouseGetHousePriceRequest();
        // Type 4 with the plot id as region asks for the price detail of a single plot.
        request.setType(4);
        request.setRegionId(mPlotId);
        // The success or failure result comes back through mOnDetailServiceListener.
        LFServiceReqModel.Builder reqBuilder = new LFServiceReqModel.Builder<>();
        reqBuilder.setRequest(request)
                .setBizName(1)
                .setResponseClass(NewPlotPriceDetailResponse.class)
                .setServiceListener(mOnDetailServiceListener);
        LFServiceOps.loadData(reqBuilder.build(), this);
    }

    /**
     * Finishes the whole hosting activity, not only this fragment.
     */
    private void finishError(String errorMsg) {
        ToastUtil.show(getActivity(), errorMsg);
        getActivity().finish();
    }

    private void changeShareBtn(boolean isShow) {
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void onSearchClick() {
        Intent intent = new Intent(getActivity(), LFSearchActivity.class);
        SSearchIntentModel model = new SSearchIntentModel();
        model.setCityId(LFCityOps.getCurrCity().getCityId());
        // The current biz type is fixed at 1 (new houses), whereas the two-page host passes its
        // current selection.
        model.setCurrentBizType(1);
        model.setSupportBizType(3);
        model.setEnterFrom(3);
        intent.putExtra("KEY_SEARCH_INTENT_MODEL", model);
        // The result goes to NewPlotPriceDetailActivity.onActivityResult under
        // SEARCH_FROM_PRICE_DETAIL.
        getActivity().startActivityForResult(intent, REQUEST_CODE.SEARCH_FROM_PRICE_DETAIL.CODE);
    }

    private void onShareClick() {
        if (mThirdShareModel == null) {
            ToastUtil.show(getActivity(), "分享数据为空");
        } else {
            DialogShareWXFragment wxFragment = new DialogShareWXFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_share_content", mThirdShareModel.getContent());
            bundle.putString("key_share_image_url", mThirdShareModel.getPicUrl());
            bundle.putString("key_share_title", mThirdShareModel.getTitle());
            bundle.putString("key_share_dialog_title", "价格详情分享");
            bundle.putString("key_share_target_url", mThirdShareModel.getLinkUrl());
            wxFragment.setArguments(bundle);
            // Shown through the child fragment manager so the dialog belongs to this fragment.
            wxFragment.show(getChildFragmentManager(), "DialogShareWXFragment");
        }
    }
}
