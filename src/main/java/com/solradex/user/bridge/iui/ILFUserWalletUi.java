/*
 * View contract with a parameterless wallet refresh signal and a failure reason callback.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface ILFUserWalletUi extends IUi {

    /**
     * 刷新钱包信息
     */
    void refreshWalletInfo();

    /**
     * 获取钱包信息失败
     * @param reason 失败原因
     */
    void getWalletInfoFailed(String reason);

}
