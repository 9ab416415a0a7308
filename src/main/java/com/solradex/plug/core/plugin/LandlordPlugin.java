/*
 * Declares the landlord-side contract for opening the debug page, the house list, the main page,
 * house details and the add-rent page. It extends BasePlugin.
 */
package com.solradex.plug.core.plugin;

import android.content.Context;

/**
 * <p>
 * 房东端通用类
 * <p>
 */
public interface LandlordPlugin extends BasePlugin {

    /**
     * 打开调试页面
     */
    void startDebugPage(Context context);


    /**
     * 跳转到房源列表页
     */
    void startLandHouseListActivity(Context context);

    /**
     * 跳转房东主页面
     */
    void startLdMainActivity(Context context);

    /**
     * 跳转房源详情页
     */
    void startLandHouseDetail(Context context, int houseId);


    /**
     * This overload of startLandHouseDetail also passes a requestCode along with the int house id.
     */
    void startLandHouseDetail(Context context, int houseId, int requestCode);

    /**
     * 出租一套房源
     */
    void startLdAddRentActivity(Context context, int houseId);
}
