/*
 * Sends a paged owned-house price list request and hands the result to an IHousePriceListUI, which
 * also does the actual sending through its loadData. The nested builder collects the dictionary id
 * and type, ordering, page size and offset, and createRequest turns them into an
 * OwnHousePriceListRequest for each load. A null or unsuccessful reply, or a service failure,
 * reaches the UI as onLoadListFail.
 */
package com.solradex.user.business.home.price.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.ownedhouse.OwnHousePriceListRequest;
import com.solradex.net.business.response.ownedhouse.HousePriceListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.home.price.iui.IHousePriceListUI;

public class PlatePriceListPresenter extends Presenter{

    private IHousePriceListUI mIHousePriceList;

    public PlatePriceListPresenter(IHousePriceListUI iHousePriceList){
        mIHousePriceList = iHousePriceList;
    }

    /**
     * Each call builds a new request from the builder's current values, so a caller can change the
     * offset on the same builder and call again to fetch the next page.
     */
    public void loadOwnPriceList(OwnPriceListArgBuilder priceListArgBuilder) {
        LFServiceReqModel.Builder serviceReqBuilder = new LFServiceReqModel.Builder<>();
        serviceReqBuilder.setServiceListener(mOwnHouseListServiceListener)
                .setResponseClass(HousePriceListResponse.class)
                .setRequest(priceListArgBuilder.createRequest());

        mIHousePriceList.loadData(serviceReqBuilder.build(), true);

    }

    private OnServiceListener<HousePriceListResponse> mOwnHouseListServiceListener = new OnServiceListener<HousePriceListResponse>() {
        @Override
        public void onServiceSuccess(HousePriceListResponse t, String o) {
            // Only a non-null, successful reply passes its data on; anything else gets a fixed
            // error message.
            if (t != null && t.succeeded()) {
                mIHousePriceList.onLoadOwnListOk(t.getData());
            } else {
                mIHousePriceList.onLoadListFail("数据异常，加载失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError e, String o) {
            // Base handling runs before the UI receives the service's error message.
            super.onServiceFail(e, o);
            mIHousePriceList.onLoadListFail(e.getErrorMsg());
        }
    };

    /**
     * Any value left unset stays at the int default of 0. For example, setting only dicId 7 and
     * pageSize 20 sends dicType, orderType and offset as 0.
     */
    public static class OwnPriceListArgBuilder{
        private int dicId;
        private int dicType,orderType,pageSize,offset;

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

        /**
         * All five values are copied into a new request, so later setter calls do not change
         * requests already built.
         */
        public OwnHousePriceListRequest createRequest() {
            OwnHousePriceListRequest ownHousePriceListRequest = new OwnHousePriceListRequest();
            ownHousePriceListRequest.setDicId(dicId);
            ownHousePriceListRequest.setDicType(dicType);
            ownHousePriceListRequest.setOrderType(orderType);
            ownHousePriceListRequest.setPageSize(pageSize);
            ownHousePriceListRequest.setOffset(offset);
            return ownHousePriceListRequest;
        }
    }

}
