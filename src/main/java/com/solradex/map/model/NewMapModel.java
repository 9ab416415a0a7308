/*
 * Maps a zoom level to one of two request tiers and supplies a default zoom per tier. The
 * thresholds are held in server-level units and converted through LFMapOps.
 */
package com.solradex.map.model;

import com.solradex.map.ops.LFMapOps;

public class  NewMapModel {
    public static boolean isInit;

    float district_start = 8;//定义区划地图级别的起始缩放级别
    float building_start = 11;//定义地标地图级别的起始缩放级别

    float default_district = 10;//区划默认缩放级别
    float default_building = 15;//地标默认缩放级别

    /**
     * isInit is set even when the new thresholds are rejected. They are kept only if the defaults
     * 10 and 15 still fall in their tiers: init(9, 12) is accepted, while init(11, 14) is rejected
     * because 10 < 11.
     */
    public void init(float district_start, float building_start) {
        isInit = true;
        if (default_district < district_start || default_district >= building_start
                || default_building < building_start || default_building > 20) {
            return;
        }
        this.district_start = district_start;
        this.building_start = building_start;
    }

    /**
     * Returns 3 below district_start, 0 below building_start, and 1 otherwise.
     */
    public int getRequestLevel(float l) {
        float tempLevel = LFMapOps.translateToServerLevel(l);
        if (tempLevel < district_start) {
            return 3;
        } else if (tempLevel < building_start) {
            return 0;
        } else {
            return 1;
        }
    }


    public float getDistrict_start() {
        return LFMapOps.translateToMapLevel(district_start);
    }

    public float getBuilding_start() {
        return LFMapOps.translateToMapLevel(building_start);
    }

    public float getDefault_district(float l) {
        float level = default_district;
        if (l >= district_start && l < building_start) {
            level = l;
        }
        return LFMapOps.translateToMapLevel(level);
    }

    public float getDefault_building(float l) {
        float level = default_building;
        if (l >= building_start && l <= 20) {
            level = l;
        }
        return LFMapOps.translateToMapLevel(level);
    }


}
