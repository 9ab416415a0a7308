/*
 * Declares the user-side contract through which other modules open agent, house, rent, new-house,
 * search, collection and wallet screens, and get embeddable fragments and a popup, without naming
 * the classes behind them. It extends BasePlugin, so each implementation also provides
 * init(Context). Many screens have overloads that add a request code, style, id or flag to the
 * same base arguments. Fragments it hands out are later passed back to companion methods that
 * close them, reload them or load data into them.
 */
package com.solradex.plug.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.model.Keyword;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.plug.core.model.SMapListParamsModel;

public interface UserPlugin extends BasePlugin {

    /**
     * 登录按钮操作，包含登录页面跳转，以及跳转后回调 AccountListener 来处理请求成功、失败后的回调。
     * （登录业务与自己主体无关单独剥离）
     *
     * @param list              BaseView
     * @param loginRequestType  Login
     */
    void login(Object list, int loginRequestType);

    /**
     * 打开经纪人的个人主页
     */
    void openAgentDetailActivity(Context context, int type);

    void openAddWkSharedPage(Context context, String params, String title, String mTempTitle, String mTempContent);

    /**
     * 打开物业主页
     */
    void openHouseDynamic(Context context, String title, String url);

    void setFindIconIsShow(Context context, boolean isShow);

    /**
     * The house id is a long here, while openNewHouseDetail takes an int id.
     */
    void openOwnerHouseDetailForStore(Context ctx, long houseId,
                                      int houseType, int requestCode);

    /**
     * The requestCode comes second, before the type and the list name.
     */
    void openAgentListActivity(Context ctx, int requestCode, int type, String listName);

    /**
     * This overload also carries an AgentBasicsModel next to the favourites flag. The next
     * overload leaves the model out, and openNewHouseDetail(Context, int) drops the flag as well.
     */
    void openNewHouseDetail(Context ctx, int houseId, boolean isFavorites, AgentBasicsModel marketingModle);

    void openNewHouseDetail(Context ctx, int houseId, boolean isFavorites);

    void openAccountInfoActivity(Context context);

    /**
     * Returns a Fragment built from a building id, an agent id and a Bundle.
     * executeCloseByMapDetailFragment and executeReloadDataByMapDetailFragment take such a
     * fragment back.
     */
    Fragment getMapDetailFragment(final int buildingId,
                                  final String agentId, final Bundle bundle);

    /**
     * The boolean delete travels with the fragment to be closed.
     */
    void executeCloseByMapDetailFragment(Fragment mapDetailsFragment, boolean delete);

    /**
     * Gives an existing fragment a new Bundle instead of building a new fragment.
     */
    void executeReloadDataByMapDetailFragment(Fragment mapDetailsFragment, Bundle bundle);

    /**
     * 会话经纪人发起拨号请求
     *
     * @param ctx                context
     * @param SAgentCallBundle   拨号所需bundle模型
     */
    void getAgentMobileToCall(Context ctx, SAgentCallArg SAgentCallBundle);

    /**
     * 先经纪人详情页评价
     */
    void openEvaluateAgentActivity(Context ctx, int type, int subCompanyId);

    /**
     * 去往日志详情
     */
    void openUserHomeActivity(Context ctx, int type);

    /**
     * This overload receives a ready-made Intent instead of an int type.
     */
    void openUserHomeActivity(Context ctx, Intent intent);
    /**
     * 打开历史成交页面
     */
    void openHistoryTurnover(Context context, @NonNull String type, @Nullable String requestCode);

    /**
     * This overload adds a building id and a request code to the type, while the other overload
     * takes a sub-company id.
     */
    void openEvaluateAgentActivity(Context context, int buildid, int type, int requstCode);

    //打开垒盘列表
    void startNewHouseListActivityDefault(Context context);

    //跳转到垒盘列表（搜索结果页）
    void startNewHouseListActivityFromSearch(Context context, Keyword keyword);

    //跳转到垒盘列表（地图找房）
    void startNewHouseListActivityFromMap(Context context, SMapListParamsModel mListParams, int markertype);

    //打开属主的房源列表
    void startOwnedHouseListActivityDefault(Context context);

    //启动房源列表（租或属主，根据keyword） 剥离主体
    void startOwnedHouseListActivityFromSearch(Context context, Keyword keyword);

    //启动房源出租列表（剥离主体）
    void startRentHouseListActivityFromSearch(Context context, Keyword keyword);

    //获取属主房源列表（地图找房软件跳转）
    void startOwnedHouseListActivityFromMap(Context context, SMapListParamsModel mListParams, int markertype, boolean isRent);

    /**
     * TODO 去往租房详情
     */
    void openRentDetailActivity(Context context, long originId, int houseType);

    /**
     * Adds a style int to the three-argument overload.
     */
    void openRentDetailActivity(Context context, long originId, int houseType, int style);

    /**
     * TODO 去往二手房详情
     */
    void openOwnerHouseDetail(Context context, long originId, int houseType);

    /**
     * The widest overload adds an id, a style and an isClient flag to the base arguments.
     */
    void openOwnerHouseDetail(Context context, long originId, int houseType, int id, int style, boolean isClient);

    /**
     * TODO 去往二手房详情
     */
    void openOwnerHouseDetail(Context context, long originId, int houseType, boolean withLoginHouse);

    /**
     * Adds only a style to the base origin id and house type.
     */
    void openOwnerHouseDetail(Context context, long originId, int houseType, int style);

    /**
     * Passes four strings: the page title, the share title, a path and the share URL.
     */
    void openSharedPage(Context context, String title, String shareTitle, String path, String shareUrl);

    void openNewHouseDetail(Context context, int houseId);

    /**
     * Takes its arguments in a Bundle rather than in typed parameters.
     */
    void openMapChosenList(Context context,Bundle mBundle);


    /**
     *  打开地图选房组件中收藏、浏览等列表页
     * @param bundle 参数
     *
     */
    void openRecordPage(Context context, int bundle);


    /*
    * 打开收藏页面
    *  0 二手房
    *  1 租房
    *  2 云店积分
    *  3 看房组件列表
    */
    void openCollectActivity(Context context,int bundle);

    /**
     * Business: 打开同圈子房源
     */
    void openSameSaleHouse(Context context, @NonNull String originId);

    /**
     * Business: 打开我的钱包
     */
    void openWalletActivity(Context context, int Integer);

    /**
     *  去往聊天收藏页
     */
    void goToChatCollectActivity(Fragment fragment, int requestCode);

    /**
     * TODO 打开兴趣分类详情列表页（需要剥离更新兴趣分类该方法也应该整理到其他业务模块提供出来）
     *
     */
    void openInterestCommonActivity(Context context, int type);

    /**
     *  打开品牌公寓详情
     */
    void openAreaDetail(Context context, String areaId, String areaName, boolean isActivity);

    /**
     * 小区评论展示页 (the rent detail embeds it); load it with loadDateByCommentShowFragment
     */
    LFBaseFragment getCommentShowFragment();

    /**
     * The sub-estate id is a String, unlike the numeric house ids used elsewhere in this
     * interface.
     */
    void loadDateByCommentShowFragment(LFBaseFragment fragment, String subEstateId);

    /**
     * 输入弹出框 (soft input adjusts the window)
     */
    PopupWindow getInputPopupWindow(Activity activity);

    /**
     * Search here takes an SSearchIntentModel, while SearchPlugin.openSearchActivity takes an
     * SSearchParam.
     */
    void openSearchActivity(Context context, SSearchIntentModel model, int requestCode);

    /**
     * 小区评论列表
     */
    void openAreaComment(Context context, String estateId, String estateName, boolean isScrollBottom);

    /**
     * 登录请求码
     */
    int getRequestCode();
}
