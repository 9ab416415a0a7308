/*
 * Loads new-house price detail pages. loadPriceDetail sends the default request, and
 * loadPriceByFilter sends the same request with a chosen sort flag and property type. Both convert
 * the page's base level to new-house numbering and add paging only at plate level. Both then go
 * through loadData, which wraps the request and passes it to the UI object cast to IUi. Results
 * come back through two listeners: one calls onLoadPriceDetail, the other onLoadPriceList.
 * Failures from either listener reach onLoadFail.
 */
package com.solradex.user.business.home.price.presenter;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.business.request.newhouse.NewHouseGetHousePriceRequest;
import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.home.price.BasePriceDetailFragment;
import com.solradex.user.business.home.price.PriceDetailArg;
import com.solradex.user.business.home.price.iui.INewPriceDetailUI;
import com.solradex.user.business.home.price.model.PageLevel;

public class NewHousePriceDetailPresenter extends HousePriceDetailPresenter {

    private INewPriceDetailUI mINewPriceDetailUI;
    private IUi mIUi;

    public NewHousePriceDetailPresenter(INewPriceDetailUI iNewPriceDetailUI) {
        // The UI must be a BasePriceDetailFragment, whose activity becomes the Context; any other
        // implementation throws ClassCastException here.
        super(((BasePriceDetailFragment) iNewPriceDetailUI).getActivity());
        this.mINewPriceDetailUI = iNewPriceDetailUI;
        // The same object must also implement IUi, because INewPriceDetailUI does not extend it;
        // every request goes out through this reference.
        this.mIUi = (IUi) iNewPriceDetailUI;
    }

    @Override
    public void loadPriceDetail(PriceDetailArg arg) {
        NewHouseGetHousePriceRequest request = new NewHouseGetHousePriceRequest();
        request.setRegionId(arg.getPageId());
        // Page arguments use base levels, so a plate page (1) is sent as type 3 and a city page
        // (3) as type 1; an unknown level sends -1.
        request.setType(PageLevel.BaseToNew(arg.getPageLevel()));
        request.setPropertyType(0);
        request.setDesc(1);

        // Only plate pages ask for the first page of 10 entries; other levels set no paging fields
        // here.
        if (arg.getPageLevel() == PageLevel.BASE_PLATE) {
            request.setPageOffset(0);
            request.setPageSize(10);
        }

        loadData(request, mDefaultDetailListener);
    }

    private OnServiceListener<NewHousePriceDetailResponse> mDefaultDetailListener = new OnServiceListener<NewHousePriceDetailResponse>() {
        @Override
        public void onServiceSuccess(NewHousePriceDetailResponse response, String errorCode) {
            // Unlike the filter listener, this one does not check for a null body, so implementers
            // of onLoadPriceDetail must accept a null argument.
            if (null != response && response.succeeded()) {
                mINewPriceDetailUI.onLoadPriceDetail(response.data);
            } else {
                mINewPriceDetailUI.onLoadFail("数据异常，加载失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String errorCode) {
            super.onServiceFail(error, errorCode);
            mINewPriceDetailUI.onLoadFail(error.getErrorMsg());
        }
    };

    private OnServiceListener<NewHousePriceDetailResponse> mOnSortPriceListListener = new OnServiceListener<NewHousePriceDetailResponse>() {
        @Override
        public void onServiceSuccess(NewHousePriceDetailResponse response, String msg) {
            if (null != response && response.succeeded() && null != response.getData()) {
                mINewPriceDetailUI.onLoadPriceList(response.getData());
            } else {
                mINewPriceDetailUI.onLoadFail("数据异常，加载失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            mINewPriceDetailUI.onLoadFail(error.getErrorMsg());
        }
    };

    /**
     * Builds the same request as loadPriceDetail, but with the caller's sort flag and property
     * type, and the answer comes back through onLoadPriceList.
     */
    public void loadPriceByFilter(PriceDetailArg arg, int desc, int propertyType){
        NewHouseGetHousePriceRequest request = new NewHouseGetHousePriceRequest();
        request.setRegionId(arg.getPageId());
        request.setType(PageLevel.BaseToNew(arg.getPageLevel()));
        request.setPropertyType(propertyType);
        request.setDesc(desc);
        if (arg.getPageLevel() == PageLevel.BASE_PLATE) {
            request.setPageOffset(0);
            request.setPageSize(10);
        }

        loadData(request, mOnSortPriceListListener);
    }

    /**
     * Every request from this presenter uses the new-house response class and bizName 1. The
     * listener parameter is a raw type, so either typed listener fits.
     */
    private void loadData(LFBaseRequest request, OnServiceListener listener) {
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(NewHousePriceDetailResponse.class)
                .setServiceListener(listener).setBizName(1);
        mIUi.loadData(builder.build(), true);
    }
}
