package com.solradex.plug.core.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 新版探索 页面跳转相关
 */
public interface DiscoveryPlugin extends BasePlugin {

    /**
     * 获取被托管的探索 fragment
     */
    Fragment getDiscoveryFragment();

    /**
     * 进入指定专栏
     *
     * @param ctx        Context
     * @param columnName 专栏名称
     * @param columnId   专栏id
     */
    void startDiscoveryColumnActivity(Context ctx, String columnName, long columnId);

    /**
     * 进入探索文章详情页
     *
     * @param ctx         context 上下文
     * @param discoveryId 探索 id
     */
    void startDiscoveryDetailActivity(Context ctx, long discoveryId);

    /**
     * 加载一个指定专栏的探索 fragment
     *
     * @param parent   父 fragment
     * @param columnId 专栏id
     */
    void startAppointFragment(Fragment parent, long columnId);

    /**
     * 加载一个指定专栏的探索 fragment
     *
     * @param parent      父 fragment
     * @param columnIdStr 专栏id (Static Key)
     */
    void startAppointFragment(Fragment parent, String columnIdStr);
}
