/*
 * Fetches a city's metro and district/plate data from the service layer into LFMetroCache and
 * LFDistrictInfoCache, and flips selection flags on the cached plates. getCityDistrictInfo answers
 * straight from LFCity's district list when that list is non-empty. Otherwise it asks the service
 * for the current city, and CityInfoResponse caches the reply, re-reads the list from LFCity and
 * passes it, or null, to the caller's GetDistrictInfoImpl. updateSelected and clearSelected walk
 * that same shared list, so they only affect plates once the district data is loaded.
 */
package com.solradex.user.business.city;

import com.solradex.base.model.CityInfo;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFDistrictInfoCache;
import com.solradex.business.city.cache.LFMetroCache;
import com.solradex.base.net.request.GetCityDistrictInfoRequest;
import com.solradex.net.business.request.MetroBaseInfoRequest;
import com.solradex.net.business.response.GetCityDistrictInfoResponse;
import com.solradex.net.business.response.MetroBaseInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

import java.util.ArrayList;

/**
 * @desc: 城市信息辅助类:
 */

public class LFCityInfoHelper {

    /**
     * Created when the class loads, so getIns only takes the locked creation path if something
     * sets this public field to null.
     */
    public static LFCityInfoHelper helper = new LFCityInfoHelper();

    public static LFCityInfoHelper getIns() {
        if (helper == null) {
            synchronized (LFCityInfoHelper.class) {
                if (helper == null) {
                    helper = new LFCityInfoHelper();
                }
            }
        }
        return helper;
    }

    /**
     * 预加载城市地铁信息
     *
     * @param cityId
     */
    public void preLoadCityMetroInfo(final int cityId) {
        // Fire-and-forget: only a successful response touches the cache, no failure handler is
        // overridden here, and nothing is returned to the caller.
        MetroBaseInfoRequest request = new MetroBaseInfoRequest();
        request.setCityId(cityId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request);
        builder.setResponseClass(MetroBaseInfoResponse.class);
        builder.setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {
            @Override
            public void onServiceSuccess(MetroBaseInfoResponse response, String message) {
                if (response != null && response.succeeded()) {
                    // The cache is keyed by the cityId that was requested, so switching city
                    // mid-request still stores this city's metro data under this city.
                    LFMetroCache.onCache(cityId, response.getData());
                }
            }
        });
        LFServiceOps.loadDataNoSafe(builder.build());
    }


    /**
     * 获取城市板块信息
     *
     * @param impl
     */
    public void getCityDistrictInfo(final GetDistrictInfoImpl impl) {
        // On a cache hit the callback runs synchronously before this method returns; otherwise it
        // runs later from CityInfoResponse, so callers must handle both timings.
        if (LFCity.getAllDistrictInfoList().size() > 0) {
            impl.getCityDistrictInfo(LFCity.getAllDistrictInfoList());
            return;
        }
        CityInfoResponse cityInfoResponse = new CityInfoResponse(impl);
        CityInfo cityInfo = LFCity.getNowCity();
        GetCityDistrictInfoRequest request = new GetCityDistrictInfoRequest();
        // The request is made for the city current at call time, while the reply is cached under
        // LFCity.getNowCityId() read when the reply arrives.
        request.setCityId(cityInfo.getCityId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request);
        builder.setServiceListener(cityInfoResponse);
        builder.setResponseClass(GetCityDistrictInfoResponse.class);
        LFServiceOps.loadDataNoSafe(builder.build());
    }

    /**
     * With isTwo true each plate's select flag is copied into operatorSelect; with false
     * operatorSelect is copied back into select, so one flag holds a snapshot the other can be
     * restored from.
     */
    public void updateSelected(boolean isTwo) {
        if (LFCity.getAllDistrictInfoList().size() > 0) {
            for (DistrictInfo districtInfo : LFCity.getAllDistrictInfoList()) {
                for (PlateInfo plateInfo : districtInfo.getAllPlateList()) {
                    if (isTwo) {
                        plateInfo.setOperatorSelect(plateInfo.isSelect());
                    } else {
                        plateInfo.setSelect(plateInfo.isOperatorSelect());
                    }
                }
            }
        }
    }

    public void clearSelected() {
        if (LFCity.getAllDistrictInfoList().size() > 0) {
            for (DistrictInfo districtInfo : LFCity.getAllDistrictInfoList()) {
                for (PlateInfo plateInfo : districtInfo.getAllPlateList()) {
                    plateInfo.setSelect(false);
                    plateInfo.setOperatorSelect(false);
                }
            }
        }
    }

    /**
     * Receives the district list, or null when the request failed or a successful reply still left
     * LFCity's list empty.
     */
    public interface GetDistrictInfoImpl {

        void getCityDistrictInfo(ArrayList<DistrictInfo> districtInfoArrayList);

    }


    /**
     * Static, so it holds only the caller's callback and no reference to the helper.
     */
    private static class CityInfoResponse extends OnServiceListener<GetCityDistrictInfoResponse> {

        private GetDistrictInfoImpl getDistrictInfo;

        CityInfoResponse(GetDistrictInfoImpl getDistrictInfoImpl) {
            this.getDistrictInfo = getDistrictInfoImpl;
        }

        @Override
        public void onServiceSuccess(GetCityDistrictInfoResponse response, String message) {
            if (response != null && response.succeeded()) {
                // The list is read back through LFCity after caching rather than taken from the
                // response, so the caller gets the same source a later getCityDistrictInfo call
                // reads on its fast path.
                LFDistrictInfoCache.onCache(LFCity.getNowCityId(), response.getData());
                if (LFCity.getAllDistrictInfoList().size() > 0) {
                    getDistrictInfo.getCityDistrictInfo(LFCity.getAllDistrictInfoList());
                    return;
                }
            }
            // Reached when the response is missing, did not succeed, or caching left the list
            // empty.
            getDistrictInfo.getCityDistrictInfo(null);
        }

        @Override
        public void onServiceFail(LFServiceError error, String errorMsg) {
            // After the base handling the caller still gets null, so it is not left waiting for a
            // result.
            super.onServiceFail(error, errorMsg);
            getDistrictInfo.getCityDistrictInfo(null);
        }
    }


}
