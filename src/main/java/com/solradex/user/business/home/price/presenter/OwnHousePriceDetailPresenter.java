/*
 * Builds house-price requests for an owned-house price detail screen and routes each reply back to
 * the UI object it was created with. loadPriceDetail fills an IndexHousePriceInfoRequest from the
 * page argument and sends it through loadData with the detail listener. loadPlatePriceList sends a
 * builder-made list request with the list listener. Both requests go out through the same UI
 * object's loadData, and both listeners turn a null or unsuccessful reply, or a service failure,
 * into onLoadFail on that UI.
 */
package com.solradex.user.business.home.price.presenter;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.business.request.ownedhouse.IndexHousePriceInfoRequest;
import com.solradex.net.business.response.ownedhouse.HousePriceListResponse;
import com.solradex.net.business.response.ownedhouse.IndexHousePriceInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.home.price.BasePriceDetailFragment;
import com.solradex.user.business.home.price.PriceDetailArg;
import com.solradex.user.business.home.price.iui.IOwnPriceDetailUI;
import com.solradex.user.business.home.price.model.PageLevel;

public class OwnHousePriceDetailPresenter extends HousePriceDetailPresenter {

    /**
     * Holds the same object as mIOwnPriceDetailUI, seen as IUi so that requests can be sent
     * through it.
     */
    private IUi mIUi;
    private IOwnPriceDetailUI mIOwnPriceDetailUI;

    /**
     * The UI argument must be a BasePriceDetailFragment that also implements IUi, or the casts
     * throw ClassCastException. The fragment's activity is what the superclass receives.
     */
    public OwnHousePriceDetailPresenter(IOwnPriceDetailUI iOwnPriceDetailUI) {
        super(((BasePriceDetailFragment)iOwnPriceDetailUI).getActivity());
        mIOwnPriceDetailUI = iOwnPriceDetailUI;
        mIUi = (IUi) iOwnPriceDetailUI;
    }

    @Override
    public void loadPriceDetail(PriceDetailArg detailArg) {
        // The ordering type is fixed at 1, and the dictionary type is converted from the page
        // level with PageLevel.BaseToOwn before the request is sent.
        IndexHousePriceInfoRequest request = new IndexHousePriceInfoRequest();
        request.setOrderType(1);
        request.setDicId(detailArg.getPageId());
        request.setDicType(PageLevel.BaseToOwn(detailArg.getPageLevel()));
        loadData(request, mDefaultDetailListener);
    }

    /**
     * Unlike the detail load, this uses the list listener, so successful data goes to
     * onLoadMoreList rather than onLoadPriceDetail.
     */
    public void loadPlatePriceList(PlatePriceListPresenter.OwnPriceListArgBuilder priceListArgBuilder) {
        LFServiceReqModel.Builder serviceReqBuilder = new LFServiceReqModel.Builder<>();
        serviceReqBuilder.setServiceListener(mOwnPriceListServiceListener)
                .setResponseClass(HousePriceListResponse.class)
                .setRequest(priceListArgBuilder.createRequest());

        mIUi.loadData(serviceReqBuilder.build(), true);
    }

    private OnServiceListener<HousePriceListResponse> mOwnPriceListServiceListener = new OnServiceListener<HousePriceListResponse>() {
        @Override
        public void onServiceSuccess(HousePriceListResponse t, String o) {
            // A null reply, or one that did not succeed, is reported with a fixed error message
            // rather than anything from the server.
            if (t != null && t.succeeded()) {
                mIOwnPriceDetailUI.onLoadMoreList(t.getData());
            } else {
                mIOwnPriceDetailUI.onLoadFail("数据异常，加载失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError e, String o) {
            // The superclass handling runs first, then the service's own error message is passed
            // to the UI.
            super.onServiceFail(e, o);
            mIOwnPriceDetailUI.onLoadFail(e.getErrorMsg());
        }
    };

    private OnServiceListener<IndexHousePriceInfoResponse> mDefaultDetailListener = new OnServiceListener<IndexHousePriceInfoResponse>() {
        @Override
        public void onServiceSuccess(IndexHousePriceInfoResponse t, String o) {
            if (t != null && t.succeeded()) {
                mIOwnPriceDetailUI.onLoadPriceDetail(t.getData());
            } else {
                mIOwnPriceDetailUI.onLoadFail("数据异常，加载失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError e, String o) {
            super.onServiceFail(e, o);
            mIOwnPriceDetailUI.onLoadFail(e.getErrorMsg());
        }
    };

    /**
     * The reply is always parsed as IndexHousePriceInfoResponse, so the listener passed in must
     * accept that type.
     */
    private void loadData(LFBaseRequest request, OnServiceListener serviceListener) {

        LFServiceReqModel.Builder serviceReqBuilder = new LFServiceReqModel.Builder<>();
        serviceReqBuilder.setRequest(request).
                setResponseClass(IndexHousePriceInfoResponse.class).
                setServiceListener(serviceListener);

        mIUi.loadData(serviceReqBuilder.build(), true);
    }
}
