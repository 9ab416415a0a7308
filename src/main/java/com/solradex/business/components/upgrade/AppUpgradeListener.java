/*
 * Receives a version check's outcome: the fetched version info or a failure message.
 */
package com.solradex.business.components.upgrade;

import com.solradex.net.business.model.VersionInfo;

/**
 * 升级接口回调监听
 */
public interface AppUpgradeListener {

    void onCheckFinish(VersionInfo v);

    void onCheckFailed(String str);
}
