package com.solradex.user.business.houselist.presenter;

import android.content.Context;

import com.solradex.base.model.Keyword;
import com.solradex.plug.core.model.SMapListParamsModel;

/**
 * 用于交互二手房列表处理
 */
public interface OwnedHouseListPresenter {

    /**
     * 获取是否查询地图数据
     */
    boolean isSearchMapData();

    /**
     * 显示地图搜索时显示提示
     */
    void setShowMapNotice(boolean isShowMapTag);

    /**
     * 设置此列表是否显示置顶房源（false：不显示，true：显示）
     */
    void setTopHouse(boolean isTopHouse);

    /**
     * 设置搜索关键字
     */
    void setKeyWordModel(Keyword keyWordModel);

    /**
     * 加载首页数据
     */
    void loadFirstPage();

    /**
     * 设置地图参数（地图→带参数地图→列表）
     */
    void setListParamsModel(SMapListParamsModel model);

    /**
     * 设置小区id
     */
    void setSubEstateId(String subEstateId);

    /**
     * 设置列表类型
     */
    void setListType(int listType);

    /**
     * 获取列表的类型
     */
    int getListType();

    /**
     * 用于判断是否有分页
     */
    boolean isHasLoadAll();

    /**
     * 正在加载的控制
     */
    boolean isLoadMore();

    /**
     * 刷新列表
     */
    void refreshListView();

    /**
     * 加载排序列表
     */
    void loadSortListView(int orderType);

    /**
     * 获取活动页文案
     */
    String getNoticeString(String defaultNotice);

    /**
     * 加载更多
     */
    void loadMore();

    /**
     * 获取排序字段
     */
    int getOrderType();

    /**
     * 加载筛选列表（主要用于首页关键字请求列表，自动切换到指定的城区页面）
     */
    void loadSearchFilterList();

    /**
     * 正在加载
     */
    boolean isOnLoading();

    /**
     * 点击重试
     */
    void onRetry();

    /**
     * 跳转搜索页(地图搜索、列表搜索)
     */
    void startSearchActivity(Context context);

    /**
     * 跳转到房屋详情页
     */
    void startOwnedHouseDetailActivity(Context context, Long houseId, int from, int isRecommend);

    /**
     * 加载猜喜列表
     */
    void loadGuessYouLikeHouseList();

    /**
     * 跳转到im页面
     */
    void startImActivity(Context context);
}
