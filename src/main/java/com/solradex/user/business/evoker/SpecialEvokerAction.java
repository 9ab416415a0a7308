/*
 * Opens agent and house list screens from external arguments, first waiting for city district data
 * through LFCityInfoHelper. The agent list resolves a district or plate name by id and opens only
 * when a name is found. The two house-list methods store their argument in a shared field, apply
 * it as the global filter in the callback, and then start the list. Without a positive city id
 * they start the default list with no filter.
 */
package com.solradex.user.business.evoker;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.plug.core.Plugs;
import com.solradex.user.business.city.LFCityInfoHelper;

import java.util.ArrayList;

class SpecialEvokerAction {
    private Context mContext;

    SpecialEvokerAction(Context context) {
        mContext = context;
    }

    /**
     * 跳转到经纪人列表界面
     */
    void gotoAgentList(final int areaId, final int townId) {
        // A townId of -1 selects a district lookup by areaId. Any other value selects a plate
        // lookup by townId, and that same id is the one passed to the agent list.
        final int type = (townId == -1) ? FilterBaseModel.TYPE_DISTRICT : FilterBaseModel.TYPE_PLATE;   // 2为行政区，3为板块
        LFCityInfoHelper.getIns().getCityDistrictInfo(new LFCityInfoHelper.GetDistrictInfoImpl() {
            @Override
            public void getCityDistrictInfo(ArrayList<DistrictInfo> districtInfos) {
                String areaAndTownName = "";
                if (type == FilterBaseModel.TYPE_DISTRICT) {
                    DistrictInfo districtInfoById = LFCity.getDistrictInfoById(areaId);
                    if (districtInfoById != null) {
                        areaAndTownName = districtInfoById.getDistrictName();
                    }
                } else {
                    PlateInfo plateInfoById = LFCity.getPlateInfoById(townId);
                    if (plateInfoById != null) {
                        areaAndTownName = plateInfoById.getPlateName();
                    }
                }
                // An empty name, as from an id with no match, opens nothing.
                if (!TextUtils.isEmpty(areaAndTownName)) {
                    Plugs.getInstance().createUserPlug().openAgentListActivity(mContext, type,
                            (townId == -1) ? areaId : townId, areaAndTownName);
                }
            }
        });
    }

    /**
     * Both callbacks read this field when they run, not when they are registered. Each therefore
     * uses the argument stored by the latest gotoOwnHouseList or gotoNewHouseList call.
     */
    private ExternalArg mExternalArg;
    private LFCityInfoHelper.GetDistrictInfoImpl mOwnGetDistrictInfo = new LFCityInfoHelper.GetDistrictInfoImpl() {
        @Override
        public void getCityDistrictInfo(ArrayList<DistrictInfo> districtInfos) {
            if (mExternalArg != null) {
                GlobalFilterCache.getIns().setOwnFilter(mExternalArg.toOwnFilter());
                Plugs.getInstance().createUserPlug().startOwnedHouseListActivityDefault(mContext);
            }
        }
    };
    private LFCityInfoHelper.GetDistrictInfoImpl mNewGetDistrictInfo = new LFCityInfoHelper.GetDistrictInfoImpl() {
        @Override
        public void getCityDistrictInfo(ArrayList<DistrictInfo> districtInfos) {
            if (mExternalArg != null) {
                GlobalFilterCache.getIns().setNewFilter(mExternalArg.toNewFilter());
                Plugs.getInstance().createUserPlug().startNewHouseListActivityDefault(mContext);

            }
        }
    };

    /**
     * 跳转到二手房列表
     */

    void gotoOwnHouseList(ExternalArg externalArg) {
        // Only a positive city id stores the argument and waits for district data. Zero or a
        // negative id skips the filter entirely.
        if (externalArg.getCityId() > 0) {
            this.mExternalArg = externalArg;
            LFCityInfoHelper.getIns().getCityDistrictInfo(mOwnGetDistrictInfo);
        } else {
            Plugs.getInstance().createUserPlug().startOwnedHouseListActivityDefault(mContext);
        }
    }

    void gotoNewHouseList(ExternalArg externalArg) {
        if (externalArg.getCityId() > 0) {
            this.mExternalArg = externalArg;
            LFCityInfoHelper.getIns().getCityDistrictInfo(mNewGetDistrictInfo);
        } else {
            Plugs.getInstance().createUserPlug().startNewHouseListActivityDefault(mContext);
        }
    }
}
