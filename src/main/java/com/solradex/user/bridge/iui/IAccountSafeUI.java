package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

/**
 * UI contract for the account safety screen, covering the wallet payment state.
 */
public interface IAccountSafeUI extends IUi{

    /**
     * 获取钱包未支付单状态
     * @param exitPaperContract 是否有未支付单
     */
    void reFlashPayStatus(boolean exitPaperContract);

    /**
     * 获取钱包信息失败
     * @param reason 失败原因
     */
    void getWalletInfoFailed(String reason);

}
