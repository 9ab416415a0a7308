/*
 * View callbacks for a house detail screen. The detail query result arrives through
 * loadDetailDataSucceed as a QueryHouseByIdResponse, and refreshComplete signals that a viewing or
 * offer submission has finished. Other methods update user state, namely the owner phone number
 * with its service flag and the owner flag for the add-look button. The rest handle the login
 * redirect with its request code, the confirmation popup, several message dialogs and popup
 * dismissal.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.servicemodel.response.QueryHouseByIdResponse;

public interface IHouseDetailFragmentUI extends IUi {
    /**
     * 提交带看,报价请求完成后,刷新数据
     */
    void refreshComplete();

    /**
     * 弹窗出现
     */
    void showConfirmPopupWindow(boolean hasShowDialog);

    /**
     * 弹窗消失
     */
    void closeConfirmWindow();

    /**
     * 初始化数据请求数据成功的回调
     *
     * @param response
     */
    void loadDetailDataSucceed(QueryHouseByIdResponse response);

    /**
     * 更新用户信息
     *
     * @param ownerPhoneNumber
     */
    void updateUserInfo(String ownerPhoneNumber, int serviceFlag);

    /**
     * 跳转登录页
     */
    void GotoLogin(int ActRequest);

    /**
     * 更新报价功能
     */
    void OfferPriceRefresh();

    /**
     * 设置身份验证或添加带看
     */
    void SetAddLookBtn(boolean isOwner, int serviceFlag);

    /**
     * 显示意向确认弹窗
     */
    void showConfirmHasLookAboutDialog(String errorMsg);

    /**
     * 显示诚意金，和咨询按钮
     */
    void showCloseDialog(String message);

    /**
     * 代理端重新获取或获取异常提示
     */
    void showDialog(String message);

    /**
     * 关闭浮层
     */
    void popupWindowOnDismiss();
}
