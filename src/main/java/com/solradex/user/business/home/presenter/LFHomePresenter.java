/*
 * Declares the abstract operations a home-screen presenter must implement: loading several kinds
 * of home data, opening city, search and voice search screens, and exposing a business model and
 * count. It holds no state and enforces no call order; concrete subclasses supply all behaviour.
 */
package com.solradex.user.business.home.presenter;

import com.solradex.user.business.home.HomeBusinessModel;

/**
 * 首页model层管理类.
 */

public abstract class LFHomePresenter {

    /**
     * 加载AD资源数据
     */
    public abstract void loadAdBannerData();

    public abstract void loadBottomBarIcon();

    public abstract void loadOperationData();

    /**
     * 加载小区数据
     */
    public abstract void loadHouseList();

    /**
     * 获取所有城市列表
     */
    public abstract void loadAllCityList();

    public abstract void loadIntentPre(boolean isNewHouse);

    /**
     * 跳转城市
     */
    public abstract void startSwitchCityActivity();

    public abstract void startSearchActivity();

    public abstract void loadNewHouseList();

    public abstract void loadDiscoveryInfo();

    public abstract void startVoiceSearchActivity(String buildingName);

    public abstract HomeBusinessModel getBusinessModel();

    /**
     * Only a setter is declared for the count, so any reading of it is left to the subclass or its
     * business model.
     */
    public abstract void setBusinessCount(int count);
}
