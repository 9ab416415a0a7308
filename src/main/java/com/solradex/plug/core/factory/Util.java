/*
 * Shows a fixed toast saying a needed plugin is not added; a null context does nothing.
 */
package com.solradex.plug.core.factory;

import android.content.Context;

import com.solradex.base.util.ToastUtil;

/**
 * 相关处理工具
 */
public class Util {

    /** 处理未安装相关插件问题提示 */
    public static void unInstallPlugin(Context context) {
        if (context == null) return;
        String txt = "app project has not add relevant plugin";
        ToastUtil.show(context, txt);
    }
}
