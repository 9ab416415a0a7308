/*
 * Static facade for rent screens. Each method calls Plugs.getInstance().createRentPlug() on every
 * use and forwards the request to that plugin, so callers never hold a plugin reference
 * themselves.
 */
package com.solradex.user;

import android.os.Bundle;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.plug.core.Plugs;

/**
 * user的对外接口
 */

public class UserInterface {

    /**
     * 创建租约记录界面
     */
    public static LFBaseServiceFragment getRentRecordFragment() {
        return Plugs.getInstance().createRentPlug().getRentRecordFragment();
    }

    public static LFBaseServiceFragment getRentCollectFragment(Bundle bData) {
        return Plugs.getInstance().createRentPlug().getRentCollectFragment();
    }

    /**
     * 刷新租约记录界面
     */
    public static void refreshRentRecordFragment(LFBaseServiceFragment fra) {
        Plugs.getInstance().createRentPlug().refreshRentRecordFragment(fra);
    }


}
