package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentBasicsModel;

/**
 * Owned house detail page. Callbacks cover login, collecting, dialogs and refreshing after a bid.
 */
public interface IHouseDetailUI extends IUi {

    /**
     * 显示用户登录模块
     *
     * @param positionFlag 关闭登录页面后是否跳转对应的页面标记
     */
    void gotoLogin(int positionFlag);

    /**
     * 关闭报失弹窗
     */
    void closeConfirmWindow();

    /**
     * 关闭影藏的pageView
     */
    void onPopupWindowDis();

    /**
     * 房源收藏回调
     *
     * @param isCollect 是否收藏成功
     */
    void onCollectResult(boolean isCollect);

    /**
     * 获取当前页面的房源类型
     *
     * @return 返回房源类型
     */
    int getHouseType();

    /**
     * 是否加载详情页面成功
     */
    void onLoadDetailSucceed();

    /**
     * 提交报名，出价成功，刷新页面
     */
    void offerPriceRefresh();

    /**
     * 提交报名，出价关闭页面，显示提示框
     *
     * @param message 显示的提示语
     */
    void showDialog(String message);

    /**
     * 关闭错误页面（弹框）
     *
     * @param errorMessage 需要显示的文案。
     */
    void showCloseDialog(String errorMessage);

    /**
     * 跟新用户信息
     *
     * @param userName 用户名字
     * @param userSex  用户性别
     */
    void updateUserInfo(String userName, int userSex);

    /**
     * 显示打电话弹窗
     *
     * @param agentModel       服务经纪人信息
     * @param marketPhone      配置热线
     * @param marketFreeMobile 全国热线
     */
    void showCallAgentDialog(AgentBasicsModel agentModel, String marketPhone, String marketFreeMobile, String toastTip);
}
