/*
 * Loads three sets of home price data for the current city and hands each result to one
 * IHomePriceFragUI: an overview, a second-hand district list and a new-house district list. Each
 * load method reads the current city id and stops with a log entry when it is negative. Otherwise
 * it builds a typed request and passes it, with its own listener, to LFServiceOps.loadData. The
 * listeners are the only path back to the UI: a good response goes to a type-specific callback,
 * and an empty, failed or errored response goes to onLoadDataFail. The three loads are independent
 * and may be called in any order.
 */
package com.solradex.user.business.price.presenter;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.business.request.newhouse.NewHouseGetHousePriceRequest;
import com.solradex.base.net.request.ownedhouse.DistrictHousePriceListRequest;
import com.solradex.base.net.request.ownedhouse.HomePriceOverviewDetailRequest;
import com.solradex.base.net.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.base.net.response.ownedhouse.DistrictHousePriceListResponse;
import com.solradex.base.net.response.ownedhouse.HomePriceOverviewDetailResponse;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.business.price.iui.IHomePriceFragUI;

public class HomePriceFragPresenter extends Presenter {

    /**
     * Receiver of every callback. It is set once in the constructor and used by all three
     * listeners, so it must be non-null before any response arrives.
     */
    private IHomePriceFragUI mIui;

    public HomePriceFragPresenter(IHomePriceFragUI presenter) {
        mIui = presenter;
    }

    /**
     * 获取房价概览信息详情
     */
    public void loadHomePriceOverviewDetail() {
        // A negative city id ends the load here with only a log entry, so the UI gets neither a
        // success nor a failure callback in that case.
        int dicId = LFCityOps.getCurrCity().getCityId();
        if (dicId < 0) {
            Logger.e("城市数据异常");
            return;
        }

        HomePriceOverviewDetailRequest request = new HomePriceOverviewDetailRequest();
        request.setDicId(dicId);
        // The dictionary type is a fixed constant, and the second-hand district list request below
        // sends the same value.
        request.setDicType(3);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mOverviewDetailListener)
                .setResponseClass(HomePriceOverviewDetailResponse.class);

        // Only this overview load hands the UI to loadData as its second argument; both district
        // list loads pass null there.
        LFServiceOps.loadData(builder.build(), mIui);
    }

    private OnServiceListener<HomePriceOverviewDetailResponse> mOverviewDetailListener = new OnServiceListener<HomePriceOverviewDetailResponse>() {
        @Override
        public void onServiceSuccess(HomePriceOverviewDetailResponse result, String url) {
            // A null response, one not marked as succeeded, and one without data all count as
            // failure. This listener passes true as the second argument, while both list listeners
            // pass false.
            if (result == null || !result.succeeded() || result.getData() == null) {
                mIui.onLoadDataFail("加载数据失败，请重试", true);
                return;
            }

            mIui.onLoadOverview(getMockData(result.getData()));
        }

        @Override
        public void onServiceFail(LFServiceError errType, String url) {
            // Base handling runs first, then the error's message goes to the UI with the same true
            // flag as the empty-response case.
            super.onServiceFail(errType, url);
            mIui.onLoadDataFail(errType.getErrorMsg(), true);
        }
    };

    /**
     * 获取二手房区域房价数据
     */
    public void loadHomePriceOwnDistrictList() {
        int dicId = LFCityOps.getCurrCity().getCityId();
        if (dicId < 0) {
            Logger.e("城市数据异常");
            return;
        }

        DistrictHousePriceListRequest request = new DistrictHousePriceListRequest();
        request.setDicId(dicId);
        request.setDicType(3);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mOwnDistrictListListener)
                .setResponseClass(DistrictHousePriceListResponse.class);

        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * 获取新房房价数据
     */
    public void loadHomePriceNewDistrictList() {
        int dicId = LFCityOps.getCurrCity().getCityId();
        if (dicId < 0) {
            Logger.e("城市数据异常");
            return;
        }

        NewHouseGetHousePriceRequest request = new NewHouseGetHousePriceRequest();
        // The city id is sent as the region id, and the type, property type and sort direction are
        // fixed constants rather than caller choices.
        request.setRegionId(dicId);
        request.setType(1);
        request.setPropertyType(0);
        request.setDesc(1);

        // This request also sets business name 1, which the second-hand requests in this class
        // leave unset.
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setBizName(1)
                .setServiceListener(mNewDistrictListListener)
                .setResponseClass(NewHousePriceDetailResponse.class);

        LFServiceOps.loadData(builder.build(), null);
    }

    private OnServiceListener<DistrictHousePriceListResponse> mOwnDistrictListListener = new OnServiceListener<DistrictHousePriceListResponse>() {
        @Override
        public void onServiceSuccess(DistrictHousePriceListResponse result, String url) {
            if (result == null || !result.succeeded() || result.getData() == null) {
                mIui.onLoadDataFail("加载数据失败，请重试", false);
                return;
            }

            mIui.onLoadOwnDistrictList(result.getData());
        }

        @Override
        public void onServiceFail(LFServiceError errType, String url) {
            super.onServiceFail(errType, url);
            mIui.onLoadDataFail(errType.getErrorMsg(), false);
        }
    };

    private OnServiceListener<NewHousePriceDetailResponse> mNewDistrictListListener = new OnServiceListener<NewHousePriceDetailResponse>() {
        @Override
        public void onServiceSuccess(NewHousePriceDetailResponse result, String url) {
            if (result == null || !result.succeeded() || result.getData() == null) {
                mIui.onLoadDataFail("加载数据失败，请重试", false);
                return;
            }

            // Only the response and its data are null-checked. The data's subItems field is passed
            // on as it is, so the UI receives the sub-item list rather than the whole data object.
            mIui.onLoadNewDistrictList(result.getData().subItems);
        }

        @Override
        public void onServiceFail(LFServiceError errType, String url) {
            super.onServiceFail(errType, url);
            mIui.onLoadDataFail(errType.getErrorMsg(), false);
        }
    };

    // 直接返回服务端数据，不做修改
    private HomePriceOverviewDetailResponse.PriceOverviewModel getMockData(HomePriceOverviewDetailResponse.PriceOverviewModel data) {
        return data;
    }
}
