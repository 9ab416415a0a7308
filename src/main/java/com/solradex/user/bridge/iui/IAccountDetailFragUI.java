/*
 * View callbacks for an account detail list request: getListSucceed delivers the loaded
 * AccountDetailResponseModel list, and getListFailed delivers a failure message.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.model.AccountDetailResponseModel;

import java.util.List;

public interface IAccountDetailFragUI extends IUi {
    /**
     * 请求数据成功，返回数据
     *
     * @param list
     */
    void getListSucceed(List<AccountDetailResponseModel> list);

    /**
     * 请求数据失败，返回消息
     *
     * @param str
     */
    void getListFailed(String str);
}
