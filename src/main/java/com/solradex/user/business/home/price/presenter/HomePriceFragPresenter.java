/*
 * Loads the three sections of the home price screen for the current city: the overview, the
 * second-hand district list and the new-house district list. Each load method reads the city id
 * and, if it is negative, logs and returns without a request. Otherwise it builds a request and
 * passes it to the UI's loadData along with one of three listener fields. The listeners turn a
 * good response into the matching onLoad callback. An unsuccessful or empty response, or a service
 * failure, becomes onLoadDataFail instead, with clear set to true only for the overview.
 */
package com.solradex.user.business.home.price.presenter;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.newhouse.NewHouseGetHousePriceRequest;
import com.solradex.net.business.request.ownedhouse.DistrictHousePriceListRequest;
import com.solradex.net.business.request.ownedhouse.HomePriceOverviewDetailRequest;
import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.net.business.response.ownedhouse.DistrictHousePriceListResponse;
import com.solradex.net.business.response.ownedhouse.HomePriceOverviewDetailResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.home.price.iui.IHomePriceFragUI;
import com.solradex.user.business.home.price.model.PageLevel;

public class HomePriceFragPresenter extends Presenter {

    private IHomePriceFragUI mIui;

    public HomePriceFragPresenter(IHomePriceFragUI iHomePriceFragUI) {
        this.mIui = iHomePriceFragUI;
    }

    /**
     * The listener is created once per presenter and reused by every overview request, so it reads
     * mIui at the moment each response arrives.
     */
    private OnServiceListener<HomePriceOverviewDetailResponse> mOverviewDetailListener = new OnServiceListener<HomePriceOverviewDetailResponse>() {
        @Override
        public void onServiceSuccess(HomePriceOverviewDetailResponse response, String msg) {
            if (null != response && response.succeeded() && null != response.getData()) {
                // The overview body passes through getMockData, which returns it unchanged.
                mIui.onLoadOverview(getMockData(response.getData()));
            } else {
                // A response that arrives but is unsuccessful or has no data is reported with a
                // fixed message, just as a network failure is.
                mIui.onLoadDataFail("加载数据失败，请重试", true);
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            // Whatever handling the base listener has runs first; then the UI gets the service's
            // own error message.
            super.onServiceFail(error, msg);
            mIui.onLoadDataFail(error.getErrorMsg(), true);
        }
    };

    private OnServiceListener<DistrictHousePriceListResponse> mOwnDistrictListListener = new OnServiceListener<DistrictHousePriceListResponse>() {
        @Override
        public void onServiceSuccess(DistrictHousePriceListResponse response, String msg) {
            if (null != response && response.succeeded() && null != response.getData()) {
                mIui.onLoadOwnDistrictList(response.getData());
            } else {
                mIui.onLoadDataFail("加载数据失败，请重试", false);
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            mIui.onLoadDataFail(error.getErrorMsg(), false);
        }
    };

    private OnServiceListener<NewHousePriceDetailResponse> mNewDistrictListListener = new OnServiceListener<NewHousePriceDetailResponse>() {
        @Override
        public void onServiceSuccess(NewHousePriceDetailResponse response, String msg) {
            if (null != response && response.succeeded() && null != response.getData()){
                // Only the subItems list of the new-house body is passed on. It is not checked, so
                // it can be null even when getData is not.
                mIui.onLoadNewDistrictList(response.getData().subItems);
            } else {
                mIui.onLoadDataFail("加载数据失败，请重试", false);
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            mIui.onLoadDataFail(error.getErrorMsg(), false);
        }
    };

    /**
     * 请求首页概览
     */
    public void loadHomePriceOverviewDetail() {
        // The current city id is sent as dicId. When it is negative, no request is sent and the UI
        // gets no callback at all.
        int pageId = LFCity.getNowCityId();
        if (pageId < 0) {
            Logger.e("城市数据异常");
            return;
        }
        HomePriceOverviewDetailRequest req = new HomePriceOverviewDetailRequest();
        req.setDicId(pageId);
        // The overview is requested at city level, which is 3 in base numbering.
        req.setDicType(PageLevel.BASE_CITY);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(req).setServiceListener(mOverviewDetailListener).setResponseClass(HomePriceOverviewDetailResponse.class);
        mIui.loadData(builder.build(), true);
    }

    /**
     * 请求二手房区域概览
     */
    public void loadHomePriceOwnDistrictList() {
        int pageId = LFCity.getNowCityId();
        if (pageId < 0) {
            Logger.e("城市数据异常");
            return;
        }
        DistrictHousePriceListRequest req = new DistrictHousePriceListRequest();
        req.setDicId(pageId);
        req.setDicType(PageLevel.BASE_CITY);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(req).setServiceListener(mOwnDistrictListListener).setResponseClass(DistrictHousePriceListResponse.class);
        mIui.loadData(builder.build(), false);
    }

    /**
     * 请求新房区域概览
     */
    public void loadHomePriceNewDistrictList() {
        int pageId = LFCity.getNowCityId();
        if (pageId < 0) {
            Logger.e("城市数据异常");
            return;
        }
        NewHouseGetHousePriceRequest req = new NewHouseGetHousePriceRequest();
        // The new-house service takes the city id as regionId and uses its own numbering, where
        // city is 1 rather than 3.
        req.setRegionId(pageId);
        req.setType(PageLevel.NEW_CITY);
        // Property type 0 and sort flag 1 are the same defaults that
        // NewHousePriceDetailPresenter.loadPriceDetail sends.
        req.setPropertyType(0);
        req.setDesc(1);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        // setBizName(1) is set only on the new-house request, as in NewHousePriceDetailPresenter,
        // and not on the two second-hand requests.
        builder.setRequest(req).setBizName(1)
                .setServiceListener(mNewDistrictListListener).setResponseClass(NewHousePriceDetailResponse.class);
        mIui.loadData(builder.build(), false);
    }

    /**
     * Returns its argument unchanged; every overview model passes through this one method before
     * it reaches the UI.
     */
    private HomePriceOverviewDetailResponse.PriceOverviewModel getMockData(HomePriceOverviewDetailResponse.PriceOverviewModel model) {
        return model;
    }
}
