/*
 * Supplies plate data for a filter screen. It asks the server for the current city's district
 * information, stores the result through LFCityOps and then tells the UI. It also flattens one
 * district's grouped plates into a single list with a leading whole-district entry. The success
 * callback carries no data; the response data goes only to LFCityOps.updateBaseDistrictInfo.
 */
package com.solradex.user.bridge.presenter;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.PlateInfoWithLetter;
import com.solradex.net.business.base.Presenter;
import com.solradex.base.net.request.GetCityDistrictInfoRequest;
import com.solradex.net.business.response.GetCityDistrictInfoResponse;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.IPlateListFragUI;

import java.util.ArrayList;

/**
 * 板块筛选界面-->presenter
 */

public class PlateListFragPresenter extends Presenter{
    private IPlateListFragUI plateListFragUI;

    public PlateListFragPresenter(IPlateListFragUI plateListFragUI){
        this.plateListFragUI = plateListFragUI;
    }

    /**
     * Returns null for a null district. Groups are joined in stored order, and a synthetic entry
     * named 全部 with id -1 and the district's own coordinates goes in at index 0; e.g. groups of 2
     * and 3 plates give a 6-element list.
     */
    public ArrayList<PlateInfo> getPlateInfoList(DistrictInfo districtInfo) {
        if (districtInfo == null) {
            return null;
        }
        ArrayList<PlateInfo> plateInfoList = new ArrayList<>();
        ArrayList<PlateInfoWithLetter> plateList = districtInfo.getPlateList();
        for (PlateInfoWithLetter plateGroup : plateList) {
            ArrayList<PlateInfo> plates = plateGroup.getPlateList();
            plateInfoList.addAll(plates);
        }
        PlateInfo plateInfo = new PlateInfo();
        plateInfo.setPlateName("全部");
        plateInfo.setPlateId(-1);
        plateInfo.setPlateLat(districtInfo.getDistrictLat());
        plateInfo.setPlateLon(districtInfo.getDistrictLon());
        plateInfoList.add(0, plateInfo);
        return plateInfoList;
    }

    /**
     * Uses whichever city LFCityOps reports as current at call time; the response is handled in
     * getCityDistrictInfoListener.
     */
    public void getCityDistrictInfo() {
        CityModel selectCity = LFCityOps.getCurrCity();
        GetCityDistrictInfoRequest request = new GetCityDistrictInfoRequest();
        request.setCityId(selectCity.getCityId());
        LFServiceReqModel.Builder serviceReqModel = new LFServiceReqModel.Builder<>();
        serviceReqModel.setRequest(request)
                .setResponseClass(GetCityDistrictInfoResponse.class)
                .setServiceListener(getCityDistrictInfoListener);
        LFServiceOps.loadData(serviceReqModel.build(), plateListFragUI);
    }

    private OnServiceListener<GetCityDistrictInfoResponse> getCityDistrictInfoListener = new OnServiceListener<GetCityDistrictInfoResponse>() {

        @Override
        public void onServiceSuccess(GetCityDistrictInfoResponse response, String requestId) {
            if (response.succeeded()) {
                Logger.d("获取行政信息列表成功" + requestId);
                // Stores the data before notifying the UI, since getCityDistrictInfoSuccess passes
                // nothing along.
                LFCityOps.updateBaseDistrictInfo(response.getData());
                plateListFragUI.getCityDistrictInfoSuccess();
            } else {
                plateListFragUI.getCityDistrictInfoFail(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String requestId) {
            super.onServiceFail(error, requestId);
            Logger.d("获取行政信息列表失败" + requestId);
            // Transport failures report an empty message, unlike server-side failures, which pass
            // on the response message.
            plateListFragUI.getCityDistrictInfoFail("");
        }
    };
}
