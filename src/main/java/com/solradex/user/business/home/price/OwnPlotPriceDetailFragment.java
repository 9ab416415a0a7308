/*
 * Shows the price detail page for one plot whose id and name arrive as fragment arguments.
 * onCreate reads the arguments, onCreateView inflates the layout and wires the title bar icons,
 * and initLoadData sends a single IndexHousePriceInfoRequest. On success, onUpdatePage fills
 * HousePriceDetailViewBuilder in a fixed order: overview, optional chart, optional house list,
 * then the bottom link view. A failed or unsuccessful response shows a toast and finishes the host
 * activity. The share model, plot id and house list are fields shared between the response handler
 * and the click listeners, which all ignore fast double clicks.
 */
package com.solradex.user.business.home.price;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.net.business.request.ownedhouse.IndexHousePriceInfoRequest;
import com.solradex.net.business.response.ownedhouse.IndexHousePriceInfoResponse;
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
import com.solradex.user.business.home.price.helper.ModelConvertHelper;
import com.solradex.user.business.home.price.view.HousePriceDetailViewBuilder;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

public class OwnPlotPriceDetailFragment extends LFBaseServiceFragment implements IUi{
    private LFTitleBarView mTitleBarView;
    private LFLoadingLayout mLFLoadingLayout;
    private HousePriceDetailViewBuilder mDetailViewBuilder;

    /**
     * -1 means no id was supplied; only the sales-number listener checks for a non-positive id
     * before navigating.
     */
    private int mPlotId = -1;
    private String mPlotName = "";
    private ThirdShareModel mThirdShareModel;
    /**
     * Only appended to in updateHouseListView; OwnHouseListAdapter reads this list directly for
     * its count and items.
     */
    private ArrayList<HouseItem> mHouseItemList = new ArrayList<>();

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        ArrayList<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLFLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set; a missing key falls back to -1 for the id and an empty name.
        mPlotId = getArguments().getInt("PlotId", -1);
        mPlotName = getArguments().getString("PlotName", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_own_plot_price_detail, null);
        mTitleBarView = (LFTitleBarView) view.findViewById(R.id.own_plot_price_detail_title_bar);
        mLFLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.own_plot_price_detail_loading_layout);
        mDetailViewBuilder = (HousePriceDetailViewBuilder) view.findViewById(R.id.own_plot_price_detail_builder);
        // Both icons share one listener, which dispatches on the clicked view's id.
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setOnClickListener(mMenuOnClickListener);
        mTitleBarView.findViewById(R.id.title_bar_search_icon).setOnClickListener(mMenuOnClickListener);
        return view;
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // The detail request is sent only after the base class has done its own initial load work.
        loadDetailData();
    }

    /**
     * Handed to the view builder through bindSalesNumBtn once a response with data arrives.
     */
    protected View.OnClickListener mOnSalesNumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * 防双击
             */
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            // Skips navigation when the id is still the -1 default or otherwise non-positive.
            if (mPlotId <= 0) {
                return;
            }
            Plugs.getInstance().createUserPlug().openSameSaleHouse(getActivity(),
                    String.valueOf(mPlotId));
        }
    };

    private OnServiceListener<IndexHousePriceInfoResponse> mOnDetailServiceListener = new OnServiceListener<IndexHousePriceInfoResponse>() {

        @Override
        public void onServiceSuccess(IndexHousePriceInfoResponse iRes, String resStr) {
            // A null response or one that did not succeed is treated like a service failure, so
            // the page never shows partly built.
            if (iRes == null || !iRes.succeeded()) {
                finishError("请求失败，请重试");
                return;
            }
            onUpdatePage(iRes.data);
        }

        @Override
        public void onServiceFail(LFServiceError iRes, String reqStr) {
            super.onServiceFail(iRes, reqStr);
            // Shows the service error message and closes the activity, the same as an unsuccessful
            // response.
            finishError(iRes.getErrorMsg());
        }
    };

    private void onUpdatePage(IndexHousePriceInfoResponse.HousePriceResponseModel data) {
        // No data means an empty-result view labelled with the plot name, and the share icon is
        // hidden because there is nothing to share.
        if(data == null) {
            mDetailViewBuilder.showNoResultView(mPlotName, null);
            changeShareBtn(false);
            return;
        }

        changeShareBtn(true);
        mTitleBarView.setTitleBarTitle(data.distractName);
        mDetailViewBuilder.initPriceOverview();
        mDetailViewBuilder.bindSalesNumBtn(mOnSalesNumClickListener);

        HousePriceModel housePriceModel = data.localDicHousePriceModel;
        mDetailViewBuilder.setOwnPriceOverview(housePriceModel);

        // The chart is added only when the converter returns at least one point, and that same
        // test tells the house list section whether a chart sits above it.
        ArrayList<PointF> chartList = ModelConvertHelper.getPriceChartData(data.housePriceTrendChartLists);
        if(chartList.size() > 0) {
            mDetailViewBuilder.initPriceChartView();
            mDetailViewBuilder.setPriceChartData(chartList);
        }

        // A response without share data leaves any earlier share model in place.
        if(data.weChatShare != null) {
            mThirdShareModel = data.weChatShare;
        }

        updateHouseListView(data, chartList.size() > 0);
        // The bottom link view is added last, so it comes after the house list in the builder.
        View blankView = mDetailViewBuilder.addOwnPlotPriceDetailBottomView();
        blankView.findViewById(R.id.plot_price_detail_to_plot_detail).setOnClickListener(mToPlotListener);
        blankView.findViewById(R.id.plot_price_detail_to_history).setOnClickListener(mToHistoryListener);
    }

    private void loadDetailData() {
        IndexHousePriceInfoRequest request = new IndexHousePriceInfoRequest();
        // The request always uses order type 1 and dic type 4, with the plot id as the dic id.
        request.setOrderType(1);
        request.setDicId(mPlotId);
        request.setDicType(4);
        LFServiceReqModel.Builder builder
                = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(IndexHousePriceInfoResponse.class)
                .setServiceListener(mOnDetailServiceListener);
        loadData(builder.build(), true);
    }

    /**
     * Used for both kinds of load failure; finishing the activity removes this page together with
     * the message source.
     */
    private void finishError(String errMsg) {
        ToastUtil.show(getActivity(), errMsg);
        getActivity().finish();
    }

    private void changeShareBtn(boolean isShow) {
        // Looks the icon up on every call rather than caching it.
        mTitleBarView.findViewById(R.id.title_bar_share_icon)
                .setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void onSearchClick() {
        SSearchParam sSearchParam = new SSearchParam();
        // Search opens for the current city with fixed biz type values and the price entry point,
        // using 257 as the request code.
        sSearchParam.setCityId(LFCity.getNowCityId()).setSelBizType(0).setSupportBizType(3).setEnterFrom(SSearchParam.ENTER_FROM_PRICE);
        Plugs.getInstance().createSearchPlugin().openSearchActivity(getActivity(), sSearchParam,
                257);
    }

    private void onShareClick() {
        // Sharing needs a share model from a successful response; without one only a toast is
        // shown.
        if (mThirdShareModel == null) {
            ToastUtil.show(getActivity(), "分享数据为空");
            return;
        }
        DialogShareWXFragment dialogFragment = new DialogShareWXFragment();
        Bundle bundle = new Bundle();
        // Copies the stored share fields into string arguments under fixed keys, then shows the
        // dialog through this fragment's child fragment manager.
        bundle.putString("key_share_content", mThirdShareModel.getContent());
        bundle.putString("key_share_image_url", mThirdShareModel.getPicUrl());
        bundle.putString("key_share_title", mThirdShareModel.getTitle());
        bundle.putString("key_share_dialog_title", "价格详情分享");
        bundle.putString("key_share_target_url", mThirdShareModel.getLinkUrl());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getChildFragmentManager(), "DialogShareWXFragment");
    }

    private View.OnClickListener mMenuOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            // Clicks from any other view id do nothing.
            if (v.getId() == R.id.title_bar_share_icon) {
                onShareClick();
            } else if (v.getId() == R.id.title_bar_search_icon) {
                onSearchClick();
            }
        }
    };

    private void updateHouseListView(IndexHousePriceInfoResponse.HousePriceResponseModel data, boolean hasChart) {
        // The house list section is built only for a non-empty list. The "more" button shows from
        // 5 items up: 3 items hide it, 5 or more show it. The builder gets 7 when a chart was
        // added and 0 otherwise.
        if(data.houseListResponseLists != null && data.houseListResponseLists.size() != 0) {
            mHouseItemList.addAll(data.houseListResponseLists);
            View view = mDetailViewBuilder.addOwnPlotPriceDetailHouseList(hasChart ? 7 : 0);
            LFLinearListView listView = (LFLinearListView) view.findViewById(R.id.own_plot_house_list_view);
            WKClickView listMoreBtn = (WKClickView) view.findViewById(R.id.own_plot_house_list_more_btn);
            listMoreBtn.setOnClickListener(mSeeMoreHouseListener);
            listMoreBtn.setVisibility(mHouseItemList.size() < 5 ? View.GONE : View.VISIBLE);
            listView.setAdapter(new OwnHouseListAdapter());
        }
    }

    private View.OnClickListener mSeeMoreHouseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Opens the same target as the sales-number button, but without the id check.
            Plugs.getInstance().createUserPlug().openSameSaleHouse(getActivity(),
                    String.valueOf(mPlotId));
        }
    };

    private View.OnClickListener mToPlotListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Opens the plot's area detail page with the plot id and name and a fixed false flag.
            Plugs.getInstance().createUserPlug().openAreaDetail(getActivity(), String.valueOf(mPlotId), mPlotName, false);
        }
    };

    private View.OnClickListener mToHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // The history page title is the plot name followed by a fixed suffix.
            Plugs.getInstance().createUserPlug().openHistoryTurnover(getActivity(), String.valueOf(mPlotId), mPlotName + "历史成交");
        }
    };

    /**
     * Backs the house list directly from mHouseItemList.
     */
    public class OwnHouseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mHouseItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mHouseItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new item view for every call instead of reusing convertView. Each view is
            // tagged with its position and sends clicks to mHouseItemOnClickListener.
            OwnedHouseListItemView view = new OwnedHouseListItemView(getActivity());
            view.update((HouseItem) getItem(position));
            view.setItemOnClickListener(mHouseItemOnClickListener);
            view.setTag(position);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return view;
        }
    }

    private OwnedHouseListItemView.ItemOnClickListener mHouseItemOnClickListener = new OwnedHouseListItemView.ItemOnClickListener() {

        @Override
        public void onClick(HouseItem model, View view) {
            onClickHouseItem(model);
        }
    };

    private void onClickHouseItem(HouseItem model) {
        // Opens the owner house detail page using the item's house id and system house type.
        Plugs.getInstance().createUserPlug().openOwnerHouseDetail(getActivity(), model.getHouseId(),
                model.getSystemHouseType());
    }
}
