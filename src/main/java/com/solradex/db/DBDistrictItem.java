package com.solradex.db;

/**
 * <p>
 * <城市区域>
 */

public class DBDistrictItem {
    //区域Id，用于搜索传参
    private int districtId;
    //区域名称
    private String districtName;
    /**
     * The count is kept unnamed here and is not explained in this class.
     */
    private int bizNum;
    //区域中心点纬度
    private double districtLat;
    //区域中心点经度
    private double districtLon;
    //新房的地址大小，用于加权排序
    private float newHouseLevel;
    //二手房房大小，用于加权排序
    private float secondHouseLevel;
}
