/*
 * Maps a zoom level to one of three request tiers and supplies a default zoom for each tier. The
 * thresholds are kept in server-level units and converted with LFMapOps on the way in and out.
 * isInit is static, so every instance shares it.
 */
package com.solradex.map.model;

import com.solradex.map.ops.LFMapOps;

public class OwnedMapModel {
    public static boolean isInit;
    /**
     * level定义
     */
    private float district_start = 8;//定义区划地图级别的起始缩放级别
    private float plat_start = 11;//定义板块地图级别的起始缩放级别
    private float plot_start = 14;//定义小区地图级别的起始缩放级别

    private float default_district = 10;//区划默认缩放级别
    private float default_plat = 12;//板块默认缩放级别
    private float default_plot = 14;//小区默认缩放级别

    /**
     * New thresholds are accepted only if the defaults 10, 12 and 14 still land in their tiers.
     * For example, init(9, 12, 14) is accepted, but init(9, 12, 13) is rejected because default 12
     * is not below 13.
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

    /**
     * l is compared with the stored thresholds as given, without translateToServerLevel; only the
     * chosen level is converted.
     */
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

    public float getDefault_plot(float l) {
        float level = default_plot;
        if (l >= plot_start && l <= 20) {
            level = l;
        }
        return LFMapOps.translateToMapLevel(level);

    }
}
