package com.solradex.plug.core.factory;

import android.support.v4.app.Fragment;

import com.solradex.plug.core.plugin.DiscoveryPlugin;
import com.solradex.plug.core.plugin.H5Plugin;
import com.solradex.plug.core.plugin.ImPlugin;
import com.solradex.plug.core.plugin.LandlordPlugin;
import com.solradex.plug.core.plugin.MapPlugin;
import com.solradex.plug.core.plugin.PayPlugin;
import com.solradex.plug.core.plugin.RentPlugin;
import com.solradex.plug.core.plugin.SearchPlugin;
import com.solradex.plug.core.plugin.UserPlugin;

/**
 * 插件工厂接口
 */
public interface IFactory {
    /**  获取用户插件 */
    UserPlugin createUserPlug();
    /**  获取房东插件 */
    LandlordPlugin createLandLordPlug();
    /** 获取h5插件 */
    H5Plugin createH5Plug();
    /**  获取地图插件 */
    MapPlugin createMapPlug();
    /**  获取im插件 */
    ImPlugin createImPlug();
    /**  获取搜索插件 */
    SearchPlugin createSearchPlugin();
    /**  获取发现插件 */
    DiscoveryPlugin createDiscoveryPlugin();
    /**  获取租房插件 */
    RentPlugin createRentPlug();
    /**  获取支付插件 */
    PayPlugin createPayPlug();

    /** 通过className获取fragment */
    Fragment getFragment(String key);

    /** 反射调用方法(返回值为空) */
    void invokeVoid(Fragment instance, String methodName, Object... params);
    /** 反射调用方法(返回值不为空) */
    <T> T invokeValue(Fragment instance, String methodName, Object... params);
}
