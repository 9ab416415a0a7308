/*
 * Shows the price detail of a single new-house plot. It reads the plot id and name from its
 * arguments, sends one detail request when the base class calls initLoadData, and fills the title,
 * overview and bottom views from the response. A failed request shows a toast and closes the host
 * activity. The share and search icons share one listener: share opens a WeChat dialog built from
 * the share model kept from the last response, and search opens the search page with request code
 * 257, which the host activity receives.
 */
package com.solradex.user.business.home.price;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.net.business.request.newhouse.NewHouseGetHousePriceRequest;
import com.solradex.net.business.response.newhouse.NewPlotPriceDetailResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.home.price.view.HousePriceDetailViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房小区价格详情页面
 */

public class NewPlotPriceDetailFragment extends LFBaseServiceFragment implements IUi{

    /*===========参数============*/
    // 小区id
    private int mPlotId = -1;
    // 小区名
    private String mPlotName = "";

    /*===========静态view============*/
    private LFTitleBarView mTitleBarView;
    private LFLoadingLayout mLFLoadingLayout;
    private HousePriceDetailViewBuilder mDetailViewBuilder;

    /*===========分享model============*/
    private ThirdShareModel mThirdShareModel;

    /**
     * The loading layout is registered as the request's view listener. It is assigned only in
     * onCreateView, so it is null until the view has been created.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLFLoadingLayout);
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the keys are missing, the fragment falls back to -1 and an empty name. The arguments
        // are expected to come from the host activity.
        mPlotId = getArguments().getInt("PlotId", -1);
        mPlotName = getArguments().getString("PlotName", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_plot_price_detail, null);
        mTitleBarView = (LFTitleBarView) v.findViewById(R.id.new_plot_price_detail_title_bar);
        mLFLoadingLayout = (LFLoadingLayout) v.findViewById(R.id.new_plot_price_detail_loading_layout);
        mDetailViewBuilder = (HousePriceDetailViewBuilder) v.findViewById(R.id.new_plot_price_detail_builder);
        // Both icons use mMenuOnClickListener, which branches on the clicked view's id.
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setOnClickListener(mMenuOnClickListener);
        mTitleBarView.findViewById(R.id.title_bar_search_icon).setOnClickListener(mMenuOnClickListener);
        mDetailViewBuilder.initPriceOverview();
        // This page hides the sales-number view but still binds its button to the placeholder
        // listener.
        mDetailViewBuilder.hideSalesNumView();
        mDetailViewBuilder.bindSalesNumBtn(mOnSalesNumClickListener);
        mDetailViewBuilder.addNewPlotPriceDetailBottomView();
        // 绑定查看新房详情点击事件
        mDetailViewBuilder.findViewById(R.id.view_to_new_house_detail).setOnClickListener(mGotoNewHouseDetailOnClickListener);
        return v;
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Each load hook issues one detail request for the current plot id.
        loadDetailData();
    }

    // 刷新页面
    private void onUpdatePage(NewPlotPriceDetailResponse.NewPlotPriceResponseModel data) {
        if (data == null) {
            // 无数据
            mDetailViewBuilder.showNoResultView(mPlotName, null);
            changeShareBtn(false);
            return;
        }
        changeShareBtn(true);
        if (data.subEstateDetail != null) {
            mTitleBarView.setTitleBarTitle(data.subEstateDetail.town);
        }
        mDetailViewBuilder.setNewPlotPriceDetailOverView(data);
        mDetailViewBuilder.setNewPlotPriceDetailBottomView(data);
        if (data.weChatShare != null) {
            mThirdShareModel = data.weChatShare;
        }
    }

    /*===========================数据请求=============================*/

    private void loadDetailData() {
        NewHouseGetHousePriceRequest request = new NewHouseGetHousePriceRequest();
        request.setType(4);
        // The plot id is sent as the region id, together with type 4.
        request.setRegionId(mPlotId);//区域id
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setBizName(1)
                .setResponseClass(NewPlotPriceDetailResponse.class)
                .setServiceListener(mOnDetailServiceListener);
        loadData(builder.build(), true);
    }

    // 请求回调
    private OnServiceListener<NewPlotPriceDetailResponse> mOnDetailServiceListener = new OnServiceListener<NewPlotPriceDetailResponse>() {
        @Override
        public void onServiceSuccess(NewPlotPriceDetailResponse response, String next) {
            // A response that is not null and has succeeded goes to onUpdatePage even when its
            // data is null, which shows the no-result view. Any other response falls through to
            // the generic error and closes the page.
            if (response != null && response.succeeded()) {
                onUpdatePage(response.getData());
                return;
            }
            finishError("请求失败，请重试");
        }

        @Override
        public void onServiceFail(LFServiceError error, String next) {
            super.onServiceFail(error, next);
            // The base failure handling runs first, then the server's message is shown and the
            // page closes.
            finishError(error.getErrorMsg());
        }
    };

    /*===========================收到事件=============================*/

    protected View.OnClickListener mOnSalesNumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            ToastUtil.show(getActivity(), "新房点击房源数目");
        }
    };

    // 整个titleBar的监听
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

    // 查询新房详情点击事件
    private View.OnClickListener mGotoNewHouseDetailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Opens the full new-house detail with the same plot id, which is -1 if the argument
            // was missing.
            Plugs.getInstance().createUserPlug().openNewHouseDetail(getActivity(), mPlotId);
        }
    };

    /*===========================工具箱=============================*/
    private void finishError(String msg) {
        ToastUtil.show(getActivity(), msg);
        getActivity().finish();
    }

    /**
     * 改变分享按钮状态
     * @param isShow 是否显示
     */
    private void changeShareBtn(boolean isShow) {
        // GONE removes the icon from layout, so it takes no space when no data is shown.
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    // 搜索点击
    private void onSearchClick() {
        // The request code 257 must match the one NewPlotPriceDetailActivity checks in
        // onActivityResult.
        SSearchParam sSearchParam = new SSearchParam();
        sSearchParam
                // 城市的id
                .setCityId(LFCity.getNowCityId())
                // 选中的业务
                .setSelBizType(1)
                // 支持的业务
                .setSupportBizType(3)
                .setEnterFrom(SSearchParam.ENTER_FROM_PRICE)
        ;
        Plugs.getInstance().createSearchPlugin().openSearchActivity(getActivity(), sSearchParam, 257);
    }

    // 分享点击
    private void onShareClick() {
        // Share data exists only after a successful response that carried weChatShare, so a tap
        // before that only shows a toast.
        if (mThirdShareModel == null) {
            ToastUtil.show(getActivity(), "分享数据为空");
            return;
        }
        DialogShareWXFragment dialog = new DialogShareWXFragment();
        // 构造分享参数
        Bundle bundle = new Bundle();
        bundle.putString("key_share_content", mThirdShareModel.getContent());
        bundle.putString("key_share_image_url", mThirdShareModel.getPicUrl());
        bundle.putString("key_share_title", mThirdShareModel.getTitle());
        bundle.putString("key_share_dialog_title", "价格详情分享");
        bundle.putString("key_share_target_url", mThirdShareModel.getLinkUrl());
        dialog.setArguments(bundle);
        // Showing the dialog through the child fragment manager ties it to this fragment's
        // lifecycle.
        dialog.show(getChildFragmentManager(), "DialogShareWXFragment");
    }
}
