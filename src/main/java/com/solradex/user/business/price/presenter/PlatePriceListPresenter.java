/*
 * Loads one page of second-hand house prices and reports it to an IHousePriceListUI. Callers fill
 * an OwnPriceListArgBuilder, and loadOwnPriceList turns it into an OwnHousePriceListRequest and
 * sends it with the UI through LFServiceOps.loadData. The listener then sends the data to
 * onLoadOwnListOk or an error message to onLoadListFail.
 */
package com.solradex.user.business.price.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.business.request.ownedhouse.OwnHousePriceListRequest;
import com.solradex.base.net.response.ownedhouse.HousePriceListResponse;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.business.price.iui.IHousePriceListUI;

public class PlatePriceListPresenter extends Presenter {


    private IHousePriceListUI mIHousePriceList;

    public PlatePriceListPresenter(IHousePriceListUI housePriceList) {
        mIHousePriceList = housePriceList;
    }


    /**
     * The request is built at call time, so later changes to the builder affect only later loads.
     */
    public  void loadOwnPriceList(OwnPriceListArgBuilder builder) {
        LFServiceReqModel.Builder requestModelBuilder = new LFServiceReqModel.Builder();
        requestModelBuilder.setServiceListener(mOwnHouseListServiceListener)
                .setResponseClass(HousePriceListResponse.class)
                .setRequest(builder.createRequest());

        LFServiceOps.loadData(requestModelBuilder.build(), mIHousePriceList);
    }

    /**
     * Holds the five query values, and any setter left uncalled sends Java's int default of 0.
     * Each createRequest call makes a new request from the current values, so one builder can be
     * reused, for example by changing only the offset for the next page.
     */
    public static class OwnPriceListArgBuilder{
        private int dicId;
        private int dicType;
        private int orderType;
        private int pageSize;
        private int offset;

        public OwnPriceListArgBuilder setDicId(int dicId) {
            this.dicId = dicId;
            return this;
        }

        public OwnPriceListArgBuilder setDicType(int dicType) {
            this.dicType = dicType;
            return this;
        }

        public OwnPriceListArgBuilder setOrderType(int orderType) {
            this.orderType = orderType;
            return this;
        }

        public OwnPriceListArgBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public OwnPriceListArgBuilder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public OwnHousePriceListRequest createRequest() {
            OwnHousePriceListRequest housePriceListRequest = new OwnHousePriceListRequest();
            housePriceListRequest.setDicId(dicId);
            housePriceListRequest.setDicType(dicType);
            housePriceListRequest.setOrderType(orderType);
            housePriceListRequest.setPageSize(pageSize);
            housePriceListRequest.setOffset(offset);
            return housePriceListRequest;
        }
    }

    private OnServiceListener<HousePriceListResponse> mOwnHouseListServiceListener = new OnServiceListener<HousePriceListResponse>() {
        @Override
        public void onServiceSuccess(HousePriceListResponse result, String url) {
            // Only a null or unsuccessful response is rejected, so getData() may still be null
            // when it reaches onLoadOwnListOk.
            if (result == null || !result.succeeded()) {
                mIHousePriceList.onLoadListFail("数据异常，加载失败");
                return;
            }

            mIHousePriceList.onLoadOwnListOk(result.getData());
        }

        @Override
        public void onServiceFail(LFServiceError errType, String url) {
            // Base failure handling runs before the UI gets the error's message.
            super.onServiceFail(errType, url);
            mIHousePriceList.onLoadListFail(errType.getErrorMsg());
        }
    };

}
