package com.solradex.plug.core.plugin;

import android.content.Context;

/**
 * 插件基类
 */

public interface BasePlugin {
    /**
     * 插件初始化
     */
    void init(Context context);
}
