/*
 * Handles filter tab clicks for statistics by checking a TabInfo's tag against the location,
 * price, room-type and more-panel tags. Each method checks every tag with its own if. For the
 * location tag it reads the near plate or metro type and id from GlobalFilterCache and maps the
 * type to a key name. Owned-house clicks read from the own filter and new-house clicks from the
 * new filter.
 */
package com.solradex.business.filter;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.filter.model.TabInfo;

/**
 * 用于统计 筛选点击
 */

public class FilterTabClickUtil {

    /**
     * Marks which listing context a click comes from.
     */
    public enum Type {
        MAP,  //地图
        OWNED_HOUSE_LIST,   // 二手房
        NEW_CHINA,  // 新房 国内
        NEW_FOREIGN,  //新房 国外
    }

    /**
     * Calls getTag().equals, so tabInfo and its tag must be non-null.
     */
    public static void ownedHouseListStatistics(Context context, TabInfo tabInfo) {
        // 位置
        if (tabInfo.getTag().equals(FilterPlateMetroFragment.TAG)) {
            int type = GlobalFilterCache.getIns()
                    .getOwnFilter()
                    .getNearPlatMetro().type;
            int beanId = GlobalFilterCache.getIns()
                    .getOwnFilter()
                    .getNearPlatMetro().id;

            String name = "";

            // Maps the stored location type to a key: district to "region_id", plate to "town_id",
            // metro line to "subway_id", metro station to "station_id". Any other type leaves the
            // name empty.
            if (type == FilterBaseModel.TYPE_DISTRICT) {
                name = "region_id";
            } else if (type == FilterBaseModel.TYPE_PLATE) {
                name = "town_id";
            } else if (type == FilterBaseModel.TYPE_METRO_LINE) {
                name = "subway_id";
            } else if (type == FilterBaseModel.TYPE_METRO_STATION) {
                name = "station_id";
            }

            if (!TextUtils.isEmpty(name)) {
            }
        }

        // 价格
        if (tabInfo.getTag().equals("filter_price")) {
            // Reads the low and high price bounds of the owned-house filter.
            int low = GlobalFilterCache.getIns()
                    .getOwnFilter()
                    .getPrice().low;
            int high = GlobalFilterCache.getIns()
                    .getOwnFilter()
                    .getPrice().high;
        }

        // 户型
        if (tabInfo.getTag().equals("filter_room")) {
        }

        // 更多
        if (tabInfo.getTag().equals("FilterMoreFragment")) {
            // The "FilterMoreFragment" literal equals FilterMoreFragment.TAG.
            GlobalFilterCache.getIns()
                    .getOwnFilter()
                    .getFilterMore();
        }
    }

    /**
     * Same tag checks as ownedHouseListStatistics, but reads GlobalFilterCache's new-house filter,
     * and its more tag is "NewHouseFilterMoreFragment".
     */
    public static void newHouseListStatistics(Context context, TabInfo tabInfo) {
        // 位置
        if (tabInfo.getTag().equals(FilterPlateMetroFragment.TAG)) {
            int type = GlobalFilterCache.getIns()
                    .getNewFilter()
                    .getNearPlatMetro().type;
            int beanId = GlobalFilterCache.getIns()
                    .getNewFilter()
                    .getNearPlatMetro().id;

            String name = "";

            if (type == FilterBaseModel.TYPE_DISTRICT) {
                name = "region_id";
            } else if (type == FilterBaseModel.TYPE_PLATE) {
                name = "town_id";
            } else if (type == FilterBaseModel.TYPE_METRO_LINE) {
                name = "subway_id";
            } else if (type == FilterBaseModel.TYPE_METRO_STATION) {
                name = "station_id";
            }

            if (!TextUtils.isEmpty(name)) {
            }
        }

        // 价格
        if (tabInfo.getTag().equals("filter_price")) {
            int low = GlobalFilterCache.getIns()
                    .getNewFilter()
                    .getPrice().low;
            int high = GlobalFilterCache.getIns()
                    .getNewFilter()
                    .getPrice().high;
        }

        // 户型
        if (tabInfo.getTag().equals("filter_room")) {
        }

        // 更多
        if (tabInfo.getTag().equals("NewHouseFilterMoreFragment")) {
        }
    }

    /**
     * Uses the same four tag checks with "RentFilterMoreFragmentV2" as the more tag.
     */
    public static void rentHouseListStatistics(Context context, TabInfo tabInfo) {
        // 位置
        if (tabInfo.getTag()
                .equals(FilterPlateMetroFragment.TAG)) {

        }

        // 价格
        if (tabInfo.getTag()
                .equals("filter_price")) {

        }

        // 户型
        if (tabInfo.getTag()
                .equals("filter_room")) {

        }

        // 更多
        if (tabInfo.getTag()
                .equals("RentFilterMoreFragmentV2")) {

        }
    }
}
