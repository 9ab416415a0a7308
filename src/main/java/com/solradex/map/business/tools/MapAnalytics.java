/*
 * Static entry points for map statistics, each keyed by business type. The methods with bodies
 * read the values an event concerns: a marker's type, a metro line and station id, the cached
 * location, or the current filter selection in GlobalFilterCache. Several methods have empty
 * bodies. The tab keys and the station-position convention match those used by LFMapUtils and
 * MetroStationDialog.
 */
package com.solradex.map.business.tools;

import android.support.v4.app.Fragment;

import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.map.location.LFLocationManager;
import com.solradex.net.business.model.MarkerModel;

/**
 * 统计地图
 * 1，统计、处理中关于这个模块的一些公用处理方法
 */
public class MapAnalytics {



    /**
     * 添加mark统计
     * @param businessType 业务类型
     * @param markerData   当前标签数据
     */
    public static void addMarkerEvent(int businessType, MarkerModel markerData) {
        // A null marker returns at once. The marker type is read only for business types 0 and 1.
        if (markerData == null) {
            return;
        }
        if (businessType == 0) {
            markerData.getType();
            markerData.getType();
            markerData.getType();
        }

        if (businessType == 1) {
            markerData.getType();
            markerData.getType();
        }

    }

    /**
     * 统计底部地铁事件
     * @param businessType     业务类型
     * @param metroLineModel   当前选择地铁线
     * @param stationPosition  0不限，大于0为地铁站
     */
    public static void addBottomMetroEvent(int businessType, TotalMetroModel metroLineModel, int stationPosition) {
        // A null line returns before any id is read.
        if (metroLineModel == null) {
            return;
        }

        metroLineModel.getMetroId();

        // Position 0 means no station restriction, matching the "不限" row at index 0 in the station
        // dialog. Position n reads list index n-1, so 2 reads index 1, and a position past the
        // list makes get throw.
        if (stationPosition >= 1) {

            metroLineModel.getMetroStationList().get(stationPosition - 1).getStationId();
        }
    }

    /**
     * 底部附近统计
     * @param businessType 业务类型
     */
    public static void addBottomNearEvent(int businessType) {
        // Reads the last cached location from the location manager singleton; no new fix is
        // requested here.
        LFLocationManager.getInstance().getCacheLocation();
    }

    /**
     * 筛选条件变化统计
     * @param businessType 业务类型
     * @param tabKey       筛选tab标识
     */
    public static void addFilterChanged(int businessType, String tabKey) {

        // Business 0 reads the second-hand filter and business 1 reads the new-house filter. The
        // "more" key differs between them (FilterMoreFragment or NewHouseFilterMoreFragment),
        // following the tabs each filter view installs. Other business types and unknown keys do
        // nothing.
        if (businessType == 0) {
            if ("FilterPlateMetroFragment".equals(tabKey)) {
                // The area tab holds a type and id pair for the near, plate or metro selection;
                // the price tab holds a low and high bound.
                int type = GlobalFilterCache.getIns().getOwnFilter().getNearPlatMetro().type;
                int id = GlobalFilterCache.getIns().getOwnFilter().getNearPlatMetro().id;
            } else if ("filter_room".equals(tabKey)) {
                GlobalFilterCache.getIns().getOwnFilter().getRoom();
            } else if ("filter_price".equals(tabKey)) {
                int small = GlobalFilterCache.getIns().getOwnFilter().getPrice().low;
                int high = GlobalFilterCache.getIns().getOwnFilter().getPrice().high;
            } else if ("FilterMoreFragment".equals(tabKey)) {
                GlobalFilterCache.getIns().getOwnFilter().getFilterMore();
            }
        }


        if (businessType == 1) {
            if ("FilterPlateMetroFragment".equals(tabKey)) {
                int type = GlobalFilterCache.getIns().getNewFilter().getNearPlatMetro().type;
                int id = GlobalFilterCache.getIns().getNewFilter().getNearPlatMetro().id;
            } else if ("filter_room".equals(tabKey)) {
                GlobalFilterCache.getIns().getNewFilter().getRoom();
            } else if ("filter_price".equals(tabKey)) {
                int small = GlobalFilterCache.getIns().getNewFilter().getPrice().low;
                int high = GlobalFilterCache.getIns().getNewFilter().getPrice().high;
            } else if ("NewHouseFilterMoreFragment".equals(tabKey)) {
                GlobalFilterCache.getIns().getNewFilter().getFilterMore();
            }
        }
    }


    /**
     * 添加常用列表统计
     * @param businessType 业务类型
     */
    public static void addBottomListEvent(int businessType) {

    }

    /**
     * 添加经纪人列表统计
     * @param businessType 业务类型
     */
    public static void addAgentListEvent(int businessType) {

    }

    /**
     * 添加消息统计
     * @param businessType 业务类型
     */
    public static void addMsgEvent(int businessType) {

    }

    /**
     * 添加地址搜索
     * @param businessType 业务类型
     */
    public static void addSearchEvent(int businessType) {

    }

    /**
     * 添加附近的房子统计
     */
    public static void addNearHouse() {

    }

    public static void addRadiusEvent(int businessType, int radius) {
    }

    public static void addChosen(int businessType, boolean isChecked) {
    }

    public static void addUpNextStationEvent(int businessType, int btnStatus) {
    }

    /**
     * tab切换统计
     * @param parentFragment
     * @param postion
     */
    public static void addTabSwitchEvent(Fragment parentFragment, int postion) {
    }
}
