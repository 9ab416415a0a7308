package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseDetailModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.server.LFServiceError;

/**
 * Map bubble detail page: house detail, similar house list, login and call dialogs.
 */
public interface IMapBubbleDetailFragmentUI extends IUi {
    /**
     * 更新数据
     */
    void refreshHouseDetail();

    /**
     * 初始化房源详情相关数据
     */
    void initHouseDetail(HouseItem houseItem);

    /**
     * 初始时加载相似房源推荐列表
     */
    void initHouseList();

    /**
     * 初始化详情页图片轮播角标
     */
    void initDetailPicIndex(HouseItem houseItem);

    /**
     * 初始设置房源详情滚动界面是否可用
     *
     * @param isEnable true : 可用; false : 不可用
     */
    void setScrollDownLayoutEnable(boolean isEnable);

    /**
     * 初始化房源详情数据
     */
    void bindHouseDetailData(HouseDetailModel houseDetailModel);

    /**
     * 提示框
     *
     * @param message 需要显示的提示语
     */
    void showCloseDialog(String message);

    /**
     * 跟新用户信息
     *
     * @param userName 用户名字
     * @param userSex  用户性别
     */
    void updateUserInfo(String userName, int userSex);

    /**
     * 显示用户登录模块
     *
     * @param positionFlag 关闭登录页面后是否跳转对应的页面标记。
     */
    void gotoLogin(int positionFlag);

    /**
     * 处理查询房源详情数据错误
     *
     * @param isLoadMore     是否加载更多
     * @param errorType      错误类型
     * @param isOuterRequest 是否外部请求
     */
    void showDetailErrorView(boolean isLoadMore, LFServiceError errorType, boolean isOuterRequest);

    /**
     * 关闭报失弹窗
     */
    void closeConfirmWindow();

    /**
     * 关闭影藏的pageView
     */
    void popupWindowOnDismiss();

    /**
     * 房源收藏回调
     *
     * @param isCollect 是否收藏成功
     */
    void onCollectResult(boolean isCollect);

    /**
     * 显示打电话弹窗
     *
     * @param agentModel       服务经纪人信息
     * @param marketPhone      配置热线
     * @param marketFreeMobile 全国热线
     */
    void showCallAgentDialog(AgentBasicsModel agentModel, String marketPhone, String marketFreeMobile, String toastTip);

    /**
     * 获取当前点击哪一个房源位置
     * @return 房源位置
     */
    int getHouseIndex();
}
