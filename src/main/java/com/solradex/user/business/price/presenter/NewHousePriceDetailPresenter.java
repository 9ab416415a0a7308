/*
 * Loads new-house price details for a page described by a PriceDetailArg and reports them to an
 * INewPriceDetailUI. loadPriceDetail sends the default query, and loadPriceByFilter sends the same
 * query with a sort and property type chosen by the caller. Both go through the shared loadData
 * helper. The listener passed in decides the callback: default results go to onLoadPriceDetail,
 * filtered ones to onLoadPriceList, and any failure to onLoadFail.
 */
package com.solradex.user.business.price.presenter;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.business.request.newhouse.NewHouseGetHousePriceRequest;
import com.solradex.base.net.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.business.price.BasePriceDetailFragment;
import com.solradex.user.business.price.PriceDetailArg;
import com.solradex.user.business.price.iui.INewPriceDetailUI;
import com.solradex.user.business.price.model.PageLevel;

/**
 * 新房房价详情P
 */
public class NewHousePriceDetailPresenter extends HousePriceDetailPresenter{

    private INewPriceDetailUI mINewPriceDetailUI;
    private IUi mIUi;

    /**
     * The UI object must also be a BasePriceDetailFragment and an IUi, since it is cast to both;
     * any other implementation fails here with a ClassCastException. The context is the fragment's
     * activity at construction time.
     */
    public NewHousePriceDetailPresenter(INewPriceDetailUI priceDetailUI) {
        super(((BasePriceDetailFragment)priceDetailUI).getActivity());
        mINewPriceDetailUI = priceDetailUI;
        mIUi = (IUi)priceDetailUI;
    }

    @Override
    public void loadPriceDetail(PriceDetailArg priceArg) {
        NewHouseGetHousePriceRequest request = new NewHouseGetHousePriceRequest();
        request.setRegionId(priceArg.getPageId());

        // The page level is mapped through PageLevel.BaseToNew before it is sent, so the request
        // type is not the raw page level.
        request.setType(PageLevel.BaseToNew(priceArg.getPageLevel()));
        request.setPropertyType(0);
        request.setDesc(0);

        // Only page level 1 asks for a first page of 10 items from offset 0; other levels leave
        // the paging fields unset.
        if (priceArg.getPageLevel() == 1) {
            request.setPageOffset(0);
            request.setPageSize(10);
        }

        loadData(request, mDefaultDetailListener);
    }

    public void loadPriceByFilter(PriceDetailArg priceArg , int sort , int propertyType) {
        NewHouseGetHousePriceRequest request = new NewHouseGetHousePriceRequest();
        request.setRegionId(priceArg.getPageId());

        request.setType(PageLevel.BaseToNew(priceArg.getPageLevel()));
        request.setPropertyType(propertyType);
        // The caller's sort and propertyType values replace the fixed 0 values that
        // loadPriceDetail sends.
        request.setDesc(sort);

        if (priceArg.getPageLevel() == 1) {
            request.setPageOffset(0);
            request.setPageSize(10);
        }

        loadData(request, mOnSortPriceListListener);
    }

    private OnServiceListener<NewHousePriceDetailResponse> mDefaultDetailListener = new OnServiceListener<NewHousePriceDetailResponse>() {
        @Override
        public void onServiceSuccess(NewHousePriceDetailResponse result, String url) {
            // Unlike the filter listener, this one rejects only a null or unsuccessful response,
            // so a successful response with null data still reaches onLoadPriceDetail.
            if (result == null || !result.succeeded()) {
                mINewPriceDetailUI .onLoadFail("数据异常，加载失败");
                return;
            }

            mINewPriceDetailUI.onLoadPriceDetail(result.data);
        }

        @Override
        public void onServiceFail(LFServiceError errType, String url) {
            super.onServiceFail(errType, url);
            mINewPriceDetailUI .onLoadFail(errType.getErrorMsg());
        }
    };

    private OnServiceListener<NewHousePriceDetailResponse> mOnSortPriceListListener = new OnServiceListener<NewHousePriceDetailResponse>() {
        @Override
        public void onServiceSuccess(NewHousePriceDetailResponse result, String url) {
            if (result == null || !result.succeeded() || result.getData() == null) {
                mINewPriceDetailUI.onLoadFail("数据异常，加载失败");
                return;
            }

            mINewPriceDetailUI.onLoadPriceList(result.getData());
        }

        @Override
        public void onServiceFail(LFServiceError errType, String url) {
            super.onServiceFail(errType, url);
            mINewPriceDetailUI.onLoadFail(errType.getErrorMsg());
        }
    };

    private void loadData(LFBaseRequest request,OnServiceListener onServiceListener) {
        // Every request from this presenter uses the same response class and business name 1, and
        // the UI cast in the constructor is handed to loadData.
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(NewHousePriceDetailResponse.class)
                .setServiceListener(onServiceListener)
                .setBizName(1);

        LFServiceOps.loadData(builder.build(), mIUi);
    }
}
