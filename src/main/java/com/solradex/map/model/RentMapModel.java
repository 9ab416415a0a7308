/*
 * Tiers the map zoom into district, plate and plot request levels and gives a fallback zoom per
 * tier. Stored thresholds are in server-level units and are converted through LFMapOps. isInit is
 * a static flag shared by all instances and set by any init call.
 */
package com.solradex.map.model;

import com.solradex.map.ops.LFMapOps;

public class RentMapModel {
    public static boolean isInit;
    /**
     * level定义
     */
    float district_start = 8;//定义区划地图级别的起始缩放级别
    float plat_start = 11;//定义板块地图级别的起始缩放级别
    float plot_start = 14;//定义小区地图级别的起始缩放级别

    float default_district = 10;//区划默认缩放级别
    float default_plat = 12;//板块默认缩放级别
    float default_plot = 14;//小区默认缩放级别

    /**
     * Rejected thresholds leave the defaults 8, 11 and 14 in place. For example, init(11, 13, 15)
     * fails because default_district 10 is below 11.
     */
    public void init(float district_start, float plat_start, float plot_start) {
        isInit = true;
        if (default_district < district_start
                || default_district >= plat_start
                || default_plat < plat_start
                || default_plat >= plot_start
                || default_plot < plot_start
                || default_plot > 20) {
            return;
        }
        this.district_start = district_start;
        this.plat_start = plat_start;
        this.plot_start = plot_start;
    }

    /**
     * @param l 地图level
     * @return type:int 接口请求level
     */
    public int getRequestLevel(float l) {
        float tempLevel = LFMapOps.translateToServerLevel(l);
        if (tempLevel < district_start) {
            return 3;
        } else if (tempLevel < plat_start) {
            return 0;
        } else if (tempLevel < plot_start) {
            return 1;
        }
        return 2;
    }


    public float getDistrict_start() {
        return LFMapOps.translateToMapLevel(district_start);
    }

    public float getPlat_start() {
        return LFMapOps.translateToMapLevel(plat_start);
    }

    public float getPlot_start() {
        return LFMapOps.translateToMapLevel(plot_start);
    }

    public float getDefault_district(float l) {
        float level = default_district;
        if (l >= district_start && l < plat_start) {
            level = l;
        }
        return LFMapOps.translateToMapLevel(level);

    }

    public float getDefault_plat(float l) {
        float level = default_plat;
        if (l >= plat_start && l < plot_start) {
            level = l;
        }
        return LFMapOps.translateToMapLevel(level);

    }

    /**
     * Uses l only when it lies in [plot_start, 20]; for example, l = 22 falls back to 14 before
     * conversion.
     */
    public float getDefault_plot(float l) {
        float level = default_plot;
        if (l >= plot_start && l <= 20) {
            level = l;
        }
        return LFMapOps.translateToMapLevel(level);

    }


}
