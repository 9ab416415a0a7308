/*
 * View callbacks for a transaction list request: the loaded TransactionItemModel list, a failure
 * message, or a separate call to show the no-data layout.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.model.TransactionItemModel;

import java.util.List;

public interface ITransactionFragUI extends IUi {
    /***
     * 请求数据成功，返回数据
     * @param list
     */
    void getTransactionListSucceed(List<TransactionItemModel> list);

    /***
     * 请求数据失败，返回消息
     * @param str
     */
    void getTransactionListFailed(String str);

    void showNoDataLayout();
}
