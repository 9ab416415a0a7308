/*
 * Loads second-hand house price details for a page, plus a further list of plate prices, and
 * reports both to an IOwnPriceDetailUI. loadPriceDetail builds an IndexHousePriceInfoRequest and
 * sends it through the private loadData helper. loadPlatePriceList takes its request from a
 * PlatePriceListPresenter.OwnPriceListArgBuilder. Results reach the UI through onLoadPriceDetail
 * and onLoadMoreList, and every failure goes through onLoadFail.
 */
package com.solradex.user.business.price.presenter;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.net.request.ownedhouse.IndexHousePriceInfoRequest;
import com.solradex.base.net.response.ownedhouse.HousePriceListResponse;
import com.solradex.base.net.response.ownedhouse.IndexHousePriceInfoResponse;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.business.price.BasePriceDetailFragment;
import com.solradex.user.business.price.PriceDetailArg;
import com.solradex.user.business.price.iui.IOwnPriceDetailUI;
import com.solradex.user.business.price.model.PageLevel;

/**
 * 二手房房价详情P
 */
public class OwnHousePriceDetailPresenter extends HousePriceDetailPresenter
{
    private IOwnPriceDetailUI mIOwnPriceDetailUI;
    private IUi mIUi;

    /**
     * The same contract applies as in the new-house presenter: the UI must also be a
     * BasePriceDetailFragment and an IUi, or the casts throw.
     */
    public OwnHousePriceDetailPresenter(IOwnPriceDetailUI priceDetailUI) {
        super(((BasePriceDetailFragment)priceDetailUI).getActivity());
        mIOwnPriceDetailUI = priceDetailUI;
        mIUi = (IUi)priceDetailUI;
    }

    @Override
    public void loadPriceDetail(PriceDetailArg priceArg) {
        IndexHousePriceInfoRequest request = new IndexHousePriceInfoRequest();
        // The order type is fixed at 1, and the page level is mapped through PageLevel.BaseToOwn
        // to get the dictionary type.
        request.setOrderType(1);
        request.setDicId(priceArg.getPageId());
        request.setDicType(PageLevel.BaseToOwn(priceArg.getPageLevel()));

        loadData(request, mDefaultDetailListener);

    }
    private OnServiceListener<IndexHousePriceInfoResponse> mDefaultDetailListener = new OnServiceListener<IndexHousePriceInfoResponse>() {
        @Override
        public void onServiceSuccess(IndexHousePriceInfoResponse result, String url) {
            // Only null or unsuccessful responses are rejected; getData() is forwarded without a
            // null check.
            if (result == null || !result.succeeded()) {
                mIOwnPriceDetailUI.onLoadFail("数据异常，加载失败");
                return;
            }

            mIOwnPriceDetailUI.onLoadPriceDetail(result.getData());
        }

        @Override
        public void onServiceFail(LFServiceError errType, String url) {
            super.onServiceFail(errType, url);
            mIOwnPriceDetailUI.onLoadFail(errType.getErrorMsg());
        }
    };

    private void loadData(LFBaseRequest request,OnServiceListener onServiceListener) {
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        // No business name is set here, unlike the new-house presenter's requests.
        builder.setRequest(request).setResponseClass(IndexHousePriceInfoResponse.class).setServiceListener(onServiceListener);

        LFServiceOps.loadData(builder.build(), mIUi);
    }


    /**
     * createRequest reads the builder's values when this call runs, so the builder must be filled
     * in first. The response is parsed as HousePriceListResponse, not the class set in loadData.
     */
    public void loadPlatePriceList(PlatePriceListPresenter.OwnPriceListArgBuilder builder) {
        LFServiceReqModel.Builder requestModelBuilder = new LFServiceReqModel.Builder();
        requestModelBuilder.setServiceListener(mOwnPriceListServiceListener)
                .setResponseClass(HousePriceListResponse.class)
                .setRequest(builder.createRequest());

        LFServiceOps.loadData(requestModelBuilder.build(), mIUi);
    }

    private OnServiceListener<HousePriceListResponse> mOwnPriceListServiceListener = new OnServiceListener<HousePriceListResponse>() {
        @Override
        public void onServiceSuccess(HousePriceListResponse result, String url) {
            if (result == null || !result.succeeded()) {
                mIOwnPriceDetailUI.onLoadFail("数据异常，加载失败");
                return;
            }

            // Plate list results go to onLoadMoreList, which keeps them apart from the detail
            // result delivered by the other listener.
            mIOwnPriceDetailUI.onLoadMoreList(result.getData());
        }

        @Override
        public void onServiceFail(LFServiceError errType, String url) {
            super.onServiceFail(errType, url);
            mIOwnPriceDetailUI.onLoadFail(errType.getErrorMsg());
        }
    };
}
