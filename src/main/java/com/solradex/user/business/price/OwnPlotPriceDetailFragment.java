/*
 * Loads and renders one plot's reference price details: an overview, an optional price trend
 * chart, the houses on sale, and links to plot info and past deals. The plot id and name come from
 * the fragment arguments. initLoadData sends a single request, and its listener either fills the
 * page through onUpdatePage or shows a toast and closes the activity. HousePriceDetailViewBuilder
 * receives each section in the order onUpdatePage adds it. The share and search icons, the house
 * rows and the bottom links each open another page, and fast double clicks are ignored.
 */
package com.solradex.user.business.price;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.LFLinearListView;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.business.model.ThirdShareModel;
import com.solradex.base.net.request.ownedhouse.IndexHousePriceInfoRequest;
import com.solradex.base.net.response.ownedhouse.IndexHousePriceInfoResponse;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.price.helper.ModelConvertHelper;
import com.solradex.user.business.price.view.HousePriceDetailViewBuilder;
import com.solradex.user.business.price.view.OwnHouseListItemView;
import com.solradex.user.business.search.LFSearchActivity;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

/**
 * 存量房小区参考价格详情
 */
public class OwnPlotPriceDetailFragment extends LFBaseServiceFragment implements IUi {
    private LFTitleBarView mTitleBarView;
    private LFLoadingLayout mLFLoadingLayout;
    private HousePriceDetailViewBuilder mDetailViewBuilder;

    /**
     * -1 and the empty string are the defaults when the arguments lack these keys; both are read
     * in onCreate.
     */
    private int mPlotId = -1;
    private String mPlotName = "";
    /**
     * Backs OwnHouseListAdapter; row clicks use their position as an index into this list.
     */
    private ArrayList<HouseItem> mHouseItemList = new ArrayList<>();
    /**
     * Set only when a response carries share data; while it is null, the share icon shows a toast
     * instead of the dialog.
     */
    private ThirdShareModel mThirdShareModel;

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only view listener returned, so requests made on behalf of
        // this fragment report their state through it.
        ArrayList<ViewServiceListener> viewListener = new ArrayList<>();
        viewListener.add(mLFLoadingLayout);
        return viewListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected to be set, as the hosting activity does from its intent extras.
        mPlotId = getArguments().getInt("PlotId", -1);
        mPlotName = getArguments().getString("PlotName", "");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_own_plot_price_detail, null);
        mTitleBarView = (LFTitleBarView) mRootView.findViewById(R.id.own_plot_price_detail_title_bar);
        mLFLoadingLayout = (LFLoadingLayout) mRootView.findViewById(R.id.own_plot_price_detail_loading_layout);
        mDetailViewBuilder = (HousePriceDetailViewBuilder) mRootView.findViewById(R.id.own_plot_price_detail_builder);

        // Both icons use one listener, which dispatches on the view id.
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setOnClickListener(mMenuOnClickListener);
        mTitleBarView.findViewById(R.id.title_bar_search_icon).setOnClickListener(mMenuOnClickListener);
        return mRootView;
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        loadDetailData();
    }

    private OnServiceListener<IndexHousePriceInfoResponse> mOnDetailServiceListener = new OnServiceListener<IndexHousePriceInfoResponse>() {
        @Override
        public void onServiceSuccess(IndexHousePriceInfoResponse response, String tag) {
            // A null response, or one not marked succeeded, is handled like a failure.
            if (response != null && response.succeeded()){
                onUpdatePage(response.data);
            }else {
                finishError("请求失败，请重试");
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail(error, tag);
            // Any failure shows the error text and closes the activity rather than leaving an
            // empty page.
            finishError(error.getErrorMsg());
        }
    };

    private void onUpdatePage(IndexHousePriceInfoResponse.HousePriceResponseModel resultModel){
        // A successful call with no data shows the no-result view under the plot name and hides
        // the share icon.
        if (resultModel == null){
            mDetailViewBuilder.showNoResultView(mPlotName, null);
            changeShareBtn(false);
        }else {
            changeShareBtn(true);
            // The title comes from the response, not from the plot name passed in.
            mTitleBarView.setTitleBarTitle(resultModel.distractName);
            mDetailViewBuilder.initPriceOverview();
            mDetailViewBuilder.setOwnPriceOverview(resultModel.localDicHousePriceModel);

            //价格趋势图
            ArrayList<PointF> priceList = ModelConvertHelper.getPriceChartData(resultModel.housePriceTrendChartLists);
            // The chart section is added only when the conversion yields at least one point.
            if(priceList.size() > 0){
                mDetailViewBuilder.initPriceChartView();
                mDetailViewBuilder.setPriceChartData(priceList);
            }
            // Without share data in the response, the previous value is kept.
            if(resultModel.weChatShare != null){
                mThirdShareModel = resultModel.weChatShare;
            }

            // Whether a chart was added is passed on, and it decides the value handed to the
            // builder for the house list section.
            updateHouseListView(resultModel, priceList.size() <= 0 ? false : true);

            //小区信息+查看历史
            View bottomView = mDetailViewBuilder.addOwnPlotPriceDetailBottomView();
            bottomView.findViewById(R.id.plot_price_detail_to_plot_detail).setOnClickListener(mToPlotListener);
            bottomView.findViewById(R.id.plot_price_detail_to_history).setOnClickListener(mToHistoryListener);
        }
    }

    private void loadDetailData(){
        IndexHousePriceInfoRequest request = new IndexHousePriceInfoRequest();
        // The request asks for dicType 4 with the plot id as dicId and a fixed order type of 1.
        request.setOrderType(1);
        request.setDicId(mPlotId);
        request.setDicType(4);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(IndexHousePriceInfoResponse.class)
                .setServiceListener(mOnDetailServiceListener);
        // The fragment is passed so the view listeners it returns, the loading layout, follow this
        // call.
        LFServiceOps.loadData(builder.build(), OwnPlotPriceDetailFragment.this);
    }

    private void finishError(String errorStr){
        ToastUtil.show(getActivity(), errorStr);
        // The fragment must still be attached here, since the error toast and finish both go
        // through getActivity.
        getActivity().finish();
    }

    private void changeShareBtn(boolean isShow){
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private OwnHouseListItemView.OnClickListener mHouseItemOnClickListener = new OwnHouseListItemView.OnClickListener() {
        @Override
        public void onClick(int position) {
            // The clicked position is used directly as the index into mHouseItemList.
            onClickHouseItem(mHouseItemList.get(position));
        }
    };

    private View.OnClickListener mMenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            if (view.getId() == R.id.title_bar_share_icon) {
                onShareClick();
            } else if (view.getId() == R.id.title_bar_search_icon) {
                onSearchClick();
            }
        }
    };

    /**
     * 查看该小区的所有在售房源
     */
    private View.OnClickListener mSeeMoreHouseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            // The plot id is passed as a string; -1 is sent as "-1" when the arguments lacked it.
            Plugs.getInstance().createUserPlug().openSameSaleHouse(getActivity(),
                    String.valueOf(mPlotId));
        }
    };

    /**
     * 查看小区
     */
    private View.OnClickListener mToPlotListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            Plugs.getInstance().createUserPlug()
                    .openAreaComment(getActivity(), String.valueOf(mPlotId), mPlotName, false);
        }
    };

    /**
     * 查看历史成交
     */
    private View.OnClickListener mToHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            // The page title is the plot name with the history-deal suffix appended.
            Plugs.getInstance().createUserPlug().openHistoryTurnover(
                    getActivity(), String.valueOf(mPlotId),
                    mPlotName + "历史成交");
        }
    };

    private void onSearchClick() {
        Intent intent = new Intent(getActivity(), LFSearchActivity.class);

        SSearchIntentModel intentModel = new SSearchIntentModel();
        // The search is set up for the current city, with fixed biz, support and entry codes.
        intentModel.setCityId(LFCityOps.getCurrCity().getCityId());
        intentModel.setCurrentBizType(0);
        intentModel.setSupportBizType(3);
        intentModel.setEnterFrom(3);
        intent.putExtra("KEY_SEARCH_INTENT_MODEL", intentModel);

        // The search is started from the activity, so its result reaches
        // OwnPlotPriceDetailActivity.onActivityResult and not this fragment.
        getActivity().startActivityForResult(intent, REQUEST_CODE.SEARCH_FROM_PRICE_DETAIL.CODE);
    }

    private void onShareClick() {
        // Tapping share before any share data arrives only shows a toast.
        if(mThirdShareModel == null){
            ToastUtil.show(getActivity(), "分享数据为空");
        }else {
            DialogShareWXFragment shareWXFragment = new DialogShareWXFragment();
            Bundle bundle = new Bundle();
            // The share fields and a fixed dialog title are passed to the dialog as string
            // arguments.
            bundle.putString("key_share_content", mThirdShareModel.getContent());
            bundle.putString("key_share_image_url", mThirdShareModel.getPicUrl());
            bundle.putString("key_share_title", mThirdShareModel.getTitle());
            bundle.putString("key_share_dialog_title","价格详情分享");
            bundle.putString("key_share_target_url", mThirdShareModel.getLinkUrl());
            shareWXFragment.setArguments(bundle);
            shareWXFragment.show(getChildFragmentManager(), "DialogShareWXFragment");
        }
    }

    /**
     * 在售房源
     */
    private void updateHouseListView(IndexHousePriceInfoResponse.HousePriceResponseModel detailModel, boolean hasPriceChart){
        // A null or empty list adds no house section at all, and so no see-more button.
        if(detailModel.houseListResponseLists == null
                || detailModel.houseListResponseLists.size() == 0){
            return;
        }

        // Houses are appended to, not replacing, what the list already holds.
        mHouseItemList.addAll(detailModel.houseListResponseLists);
        // The builder receives 7 when a chart is present and 0 otherwise.
        View mView = mDetailViewBuilder.addOwnPlotPriceDetailHouseList(hasPriceChart ? 7 : 0);

        LFLinearListView mHouseLv = (LFLinearListView) mView.findViewById(R.id.own_plot_house_list_view);
        WKClickView mSeeMoreHouseTv = (WKClickView) mView.findViewById(R.id.own_plot_house_list_more_btn);
        mSeeMoreHouseTv.setOnClickListener(mSeeMoreHouseListener);
        // The more button shows only with five or more houses: four hides it and five shows it.
        mSeeMoreHouseTv.setVisibility(mHouseItemList.size() < 5 ? View.GONE : View.VISIBLE);
        mHouseLv.setAdapter(new OwnHouseListAdapter());
    }

    private void onClickHouseItem(HouseItem houseItem) {
        Plugs.getInstance().createUserPlug().openOwnerHouseDetail(getActivity(),
                houseItem.getHouseId(), houseItem.getSystemHouseType());
    }

    public class OwnHouseListAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            return mHouseItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return mHouseItemList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is built on every call; convertView is not reused.
            OwnHouseListItemView item = new OwnHouseListItemView(getActivity());
            final HouseItem houseItem = (HouseItem) getItem(position);
            // The position is stored in the item so its click callback can hand it back to
            // mHouseItemOnClickListener.
            item.update(houseItem, position);
            item.setOnClickListener(mHouseItemOnClickListener);

            // Each row fills the width and wraps its height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(lp);
            return item;
        }
    }
}
