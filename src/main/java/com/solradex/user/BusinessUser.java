package com.solradex.user;

import com.solradex.base.component.cache.LFUserGlobalCache;
import com.solradex.base.component.db.LFDBManager;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.util.DeviceUtil;

/**
 * 启动时的业务层初始化
 * 
 */
public class BusinessUser {

    /**
     * 启动时的基础服务初始化
     */
    public static void init() {
        // 初始化用户相关信息
        LFUserInfoOps.initUserInfo();

        // 初始化DB
        LFDBManager.getIns().init();

        // 获取并保存设备ID
        LFUserGlobalCache.getIns().setDeviceID(DeviceUtil.getDeviceId());
    }
}
