/*
 * Static helpers for the map screens. They pick a default district zoom level per business type
 * from the MapCache models, start a request that fills LFMetroCache with a city's metro lines, set
 * up the four filter tabs on a HouseFilterView for second-hand or new-house listings, and map a
 * business type to a page alias. No state is kept between calls; shared data lives in MapCache,
 * LFMetroCache and the filter view the caller passes in.
 */
package com.solradex.map.business.tools;

import android.support.v4.app.FragmentManager;

import com.solradex.base.model.CityInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFMetroCache;
import com.solradex.business.filter.FilterMoreFragment;
import com.solradex.business.filter.FilterPlateMetroFragment;
import com.solradex.business.filter.NewHouseFilterMoreFragment;
import com.solradex.business.filter.PriceFilterFragment;
import com.solradex.business.filter.RoomFilterFragment;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.view.HouseFilterView;
import com.solradex.map.business.base.MapCache;
import com.solradex.net.business.request.MetroBaseInfoRequest;
import com.solradex.net.business.response.MetroBaseInfoResponse;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;

public class LFMapUtils {

    /***
     * 获取区域指标
     * @param businessType 业务类型
     * @param cityModel    城市信息
     */
    public static float getDistrictLevelByCityModel(int businessType, CityInfo cityModel) {
        // Business types 0, 1 and 4 each read their own map model, using the city's default level
        // for that kind; any other type returns 1. For those three types cityModel is
        // dereferenced, so it must not be null.
        if (businessType == 0) {
            return MapCache.getIns().getOwnedMapModel().getDefault_district(cityModel.getDefaultOwnedHouseLevel());
        } else if (businessType == 1) {
            return MapCache.getIns().getNewMapModel().getDefault_district(cityModel.getDefaultNewHouseLevel());
        } else if (businessType == 4) {
            return MapCache.getIns().getRentMapModel().getDefault_district(cityModel.getDefaultRentHouseLevel());
        }

        return 1;
    }

    /**
     * 预先缓存城市地铁数据
     */
    public static LFServiceTask preLoadCityMetroInfo(final int cityId) {
        // cityId is final so the anonymous listener can cache the response under the city that was
        // requested. The caller gets back the task that loadDataNoSafe returns.
        MetroBaseInfoRequest request = new MetroBaseInfoRequest();
        request.setCityId(cityId);

        LFServiceReqModel.Builder<MetroBaseInfoResponse> builder = new LFServiceReqModel.Builder<MetroBaseInfoResponse>();
        builder.setRequest(request).setResponseClass(MetroBaseInfoResponse.class).setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {

            @Override
            public void onServiceSuccess(MetroBaseInfoResponse response, String msg) {
                // Only a non-null, succeeded response is cached. A failed or unsucceeded reply
                // leaves LFMetroCache as it was, because no failure handler is overridden here.
                if (response != null && response.succeeded()) {
                    LFMetroCache.onCache(cityId,response.getData());
                }
            }

        });
        return LFServiceOps.loadDataNoSafe(builder.build());
    }

    /**
     * 刷新二手房列表筛选条件
     * @param supportFragmentManager
     * @param houseFilterView
     * @param mOwnedFilterModel
     */
    public static void refreshOwnedFilterView(FragmentManager supportFragmentManager, HouseFilterView houseFilterView, FilterBaseModel mOwnedFilterModel) {
        // A null model returns before setUp, so the view gets no tabs at all. setUp has to run
        // before the tabs are added.
        if (mOwnedFilterModel == null) {
            return;
        }
        houseFilterView.setUp(supportFragmentManager, mOwnedFilterModel);

        // These tab keys are the same strings that MapAnalytics.addFilterChanged compares against,
        // so renaming a key changes which branch matches there.
        houseFilterView.addTabInfo("FilterPlateMetroFragment", "区域", new FilterPlateMetroFragment());
        houseFilterView.addTabInfo("filter_price", "总价", new PriceFilterFragment());
        houseFilterView.addTabInfo("filter_room", "户型", new RoomFilterFragment());
        houseFilterView.addTabInfo("FilterMoreFragment", "更多", new FilterMoreFragment());
    }

    /**
     * Same as refreshOwnedFilterView, except that the fourth tab uses NewHouseFilterMoreFragment
     * under its own key.
     */
    public static void refreshNewFilterView(FragmentManager supportFragmentManager, HouseFilterView houseFilterView,FilterBaseModel mNewFilterModel) {

        if (mNewFilterModel == null) {
            return;
        }

        houseFilterView.setUp(supportFragmentManager, mNewFilterModel);

        houseFilterView.addTabInfo("FilterPlateMetroFragment", "区域", new FilterPlateMetroFragment());
        houseFilterView.addTabInfo("filter_price", "总价", new PriceFilterFragment());
        houseFilterView.addTabInfo("filter_room", "户型", new RoomFilterFragment());
        houseFilterView.addTabInfo("NewHouseFilterMoreFragment", "更多", new NewHouseFilterMoreFragment());

    }

    /**
     * Only business types 0 and 1 have an alias. Every other type, including 4, returns null,
     * which callers must handle.
     */
    public static String getMapPageAlias(int businessType) {
        if (businessType == 0) {
            return "1037";
        } else if (businessType == 1) {
            return "1036";
        }
        return null;
    }
}
