/*
 * Withdrawal view contract that pairs input reads with result callbacks. The view supplies the
 * entered amount, the real name, the bank card id and the available balance as a double. Bank list
 * loading, the selected BankItem and the withdrawal outcome come back through separate success and
 * failure calls. checkPayPws reports the pay password check result together with the
 * UserTakeCashResponse.
 */
package com.solradex.user.bridge.iui;

import com.solradex.db.BankItem;
import com.solradex.net.business.base.IUi;
import com.solradex.user.business.servicemodel.response.UserTakeCashResponse;

/**
 * 提现界面接口
 */
public interface IWithDrawFragUI extends IUi {
    void updateViews();

    void updateBankInfo(BankItem model);

    void takeCashSucceed();

    /**
     * 提现失败
     */
    void takeCashFailed(String errorMsg);

    void getBankListFailed(String s);

    void getBankListSucceed();

    /**获取输入的金额
     * @return userInputString
     */
    String getInputMoney();

    /**
     * 用户真实姓名
     *
     * @return
     */
    String getInputUserName();

    /**
     * 用户银行卡ID
     *
     * @return
     */
    String getInputBankCardId();
    /**
     * 现今业务实际可用余额
     *
     * @return
     */
    double getInputBalance();



    /**
     * @param isValid true 验证通过； false 验证失败
     */
    void checkPayPws(boolean isValid, UserTakeCashResponse responseModel);

}
