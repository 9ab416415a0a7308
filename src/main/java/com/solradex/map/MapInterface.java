/*
 * Static entry points through which the map module reaches the IM, search and user plugs, each got
 * from Plugs.getInstance(). Most methods pass their arguments straight on. openSearchActivity does
 * more: it builds an SSearchParam whose selected business and bitmask of supported businesses
 * depend on what the current city supports.
 */
package com.solradex.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solradex.business.city.LFCity;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.model.SSearchParam;

public class MapInterface {

    public static void openSystemMsg(Context context) {
        Plugs.getInstance().createImPlug().toConversationPage(context);
    }

    /**
     * 租房地图上，就只看租房的会话列表了
     */
    public static void openMsgListFromRentMap(Context context){
        // Opens the same conversation page as openSystemMsg, but with this flag set to true in a
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CONVERSATIONS_FROM_OWN_RENT", true);
        Plugs.getInstance().createImPlug().toConversationPage(context,bundle);
    }

    public static void openSearchActivity(Context context, int selectedBusiness, boolean isForNoHouse, int reqCode) {
        // The city is always the current one and enterFrom is 0; selBizType starts as the caller's
        // choice and may be overwritten below.
        SSearchParam sSearchParam = new SSearchParam();
        sSearchParam.setCityId(LFCity.getNowCityId());
        sSearchParam.setEnterFrom(0);
        sSearchParam.setSelBizType(selectedBusiness);
        // For the no-house case the mask follows a fixed mapping: 0 gives 1, 1 gives 2 and 4 gives
        // 4. Any other value leaves the mask unset.
        if (isForNoHouse) {
            if (selectedBusiness == 0) {
                sSearchParam.setSupportBizType(1);
            }
            if (selectedBusiness == 1) {
                sSearchParam.setSupportBizType(2);
            }
            if (selectedBusiness == 4) {
                sSearchParam.setSupportBizType(4);
            }
        } else {
            int supportBizType = 0;
            // Bit 1 comes from city support for business 0, and bit 2 from business 1. If the
            // chosen business is unsupported, the selection moves to whichever of these is
            // supported. Example: selecting 1 in a city that supports only 0 gives mask 1 and
            // selection 0. If the city supports both, the mask is 3 and the selection stays 1. If
            // it supports neither, the mask is never set.
            if (selectedBusiness == 0 || selectedBusiness == 1) {
                boolean isBizSupport = LFCity.supportBiz(LFCity.getNowCityId(), selectedBusiness);
                boolean isSellSupport = LFCity.supportBiz(LFCity.getNowCityId(), 0);
                if (isSellSupport) {
                    supportBizType |= 1;
                    sSearchParam.setSupportBizType(supportBizType);
                    if (!isBizSupport) {
                        sSearchParam.setSelBizType(0);
                    }
                }
                boolean isNewSupport = LFCity.supportBiz(LFCity.getNowCityId(), 1);
                if (isNewSupport) {
                    supportBizType |= 2;
                    // Set again here so the mask also includes new houses.
                    sSearchParam.setSupportBizType(supportBizType);
                    if (!isBizSupport) {
                        sSearchParam.setSelBizType(1);
                    }
                }
            }
            if (selectedBusiness == 4) {
                sSearchParam.setSupportBizType(4);
            }
        }
        Plugs.getInstance().createSearchPlugin().openSearchActivity(context, sSearchParam, reqCode);
    }

    public static Fragment getMapDetailFragment(int source, String tag, Bundle param) {
        return Plugs.getInstance().createUserPlug().getMapDetailFragment(source, tag, param);
    }

    public static void executeReloadDataByMapDetailFragment(Fragment fr, int source, Bundle param) {
        Plugs.getInstance().createUserPlug().executeReloadDataByMapDetailFragment(fr, param);
    }

    public static void executeCloseByMapDetailFragment(Fragment fr, int source, boolean anim) {
        Plugs.getInstance().createUserPlug().executeCloseByMapDetailFragment(fr, anim);
    }

    public static void startOwnedHouseList(Context context, SMapListParamsModel model, int dataBaodanSource, boolean sell) {
        Plugs.getInstance().createUserPlug().startOwnedHouseListActivityFromMap(context, model, dataBaodanSource, sell);
    }

    public static void startNewHouseList(Context context, SMapListParamsModel model, int dataBaodanSource) {
        Plugs.getInstance().createUserPlug().startNewHouseListActivityFromMap(context, model, dataBaodanSource);
    }

    public static int getUnReadMsgCount(Context context) {
        // Reports a yes/no flag as a count, 1 when any unread IM message exists and 0 otherwise,
        // so it never gives the real number.
        return Plugs.getInstance().createImPlug().hasUnReadMsg(context) ? 1 : 0;
    }
}
