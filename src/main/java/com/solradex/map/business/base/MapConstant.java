/*
 * Shared numeric codes for the map module: marker type codes compared with MarkerModel.getType(),
 * and zoom levels for each listing kind.
 */
package com.solradex.map.business.base;

public interface MapConstant {

    // 外层markerType
    public static final int MARKER_TYPE_DISTRICT = 0;
    /**
     * Type codes 0 to 3 select the layout in MarkerViewUtil and the markers removed by
     * MarkerCache.clearHouseMarkersByType.
     */
    public static final int MARKER_TYPE_PLATE = 1;
    public static final int MARKER_TYPE_PLOT = 2;
    public static final int MARKER_TYPE_CITY = 3;

    // 开始地图marker进行覆盖的缩放层级
    static final float NEW_DISTRICT_START = 8f;
    /**
     * New listings have two tiers, starting at zoom 8 and 11; owned and rent listings have three,
     * starting at 8, 11 and 14.
     */
    static final float NEW_BUILDING_START = 11f;
    static final float OWNED_DISTRICT_START = 8f;
    static final float OWNED_PLAT_START = 11f;
    static final float OWNED_PLOT_START = 14f;
    static final float RENT_DISTRICT_START = 8f;
    static final float RENT_PLAT_START = 11f;
    static final float RENT_PLOT_START = 14f;


    // 地图marker list页面默认缩放层级
    static final float NEW_DEFAULT_DISTRICT = 10f;
    /**
     * Like every interface field, these are implicitly public, static and final whether or not
     * declared so.
     */
    static final float NEW_DEFAULT_BUILDING = 15f;
    static final float OWNED_DEFAULT_DISTRICT = 10f;
    static final float OWNED_DEFAULT_PLAT = 12f;
    static final float OWNED_DEFAULT_PLOT = 14f;
    static final float RENT_DEFAULT_DISTRICT = 10f;
    static final float RENT_DEFAULT_PLAT = 12f;
    static final float RENT_DEFAULT_PLOT = 14f;


    // 地铁地图默认缩放层级
    float DEFAULT_METRO = 14f;

    // 周边地图默认缩放层级
    float DEFAULT_AROUND = 14f;
}
