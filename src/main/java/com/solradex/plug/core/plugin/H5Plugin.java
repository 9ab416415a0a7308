package com.solradex.plug.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.solradex.net.business.response.ownedhouse.HomeOperationBean;
import com.solradex.plug.core.listener.H5Listener;

/**
 * Contract for opening H5 pages; the TYPE_* constants below are the values passed as the type
 * argument of the open methods.
 */
public interface H5Plugin extends BasePlugin {
    /**
     * 用户协议
     */
    int TYPE_USER_PROTOCOL = 0;

    /**
     * 关于我们
     */
    int TYPE_ABOUT_MINE = 1;

    /**
     * 我的二维码
     */
    int TYPE_MY_QR_CODE = 2;

    /**
     * 贷款计算器
     */
    int TYPE_LOAN_CALCULATOR = 3;

    /**
     * 税费计算器
     */
    int TYPE_TAX_CALCULATOR = 4;

    /**
     * 限购限贷计算器
     */
    int TYPE_LIMIT_CALCULATOR = 5;
    /**
     * 外部 H5Activity
     */
    int TYPE_EXTERNAL_OPEN = 6;

    /**
     * 推送 H5Activity
     */
    int TYPE_PUSH_OPEN = 7;

    /**
     * 资讯详情 喜欢链接
     */
    int TYPE_FIND_DETAIL_LINK = 8;
    /**
     * 资讯详情 banner
     */
    int TYPE_FIND_DETAIL_BANNER = 9;

    /**
     * Type code 10; the codes 0 to 15 are distinct, so a new type needs an unused value.
     */
    int TYPE_COOPERATION = 10;

    /**
     * 业主端协议
     */
    int TYPE_LD_PROTOCOL = 11;
    // 优惠券找房
    int TYPE_COUPON = 12;

    /**
     * 活动
     */
    int TYPE_ACTIVITY = 13;

    /**
     * 资讯广告
     */
    int TYPE_AD = 14;

    /**
     * 驾到报备
     */
    int TYPE_To_REPORT = 15;

    /**
     * Opens an H5 page of the given TYPE_* type; houseType is passed through alongside it.
     */
    void openCommonH5Activity(Activity ctx, int type, int houseType, String title, String url);

    void openWhiteCommonH5Activity(Context context, int type, String title, String url);

    void openFindAdActivity(Context context, String adCode, String title);

    /**
     * Opens a common H5 page with this title, as openWhiteCommonH5Activity does.
     */
    void openCommon(Context context, String title, String url);

    /**
     * Opens an ad or banner page, as openFindAdActivity does.
     */
    void openADBanner(Context context, String title, String url);

    void openHomeOperationH5Activity(Context context, int type, HomeOperationBean bean);

    void startWuKongSelected(Context ctx, String publicTitle);

    /**
     * Loads the url into a fragment the caller already holds, while getH5Fragment creates a new
     * one.
     */
    void H5FragmentLoad(Context context, Fragment fragment, String url);

    Fragment getH5Fragment(Context context, String url, H5Listener listener);
}
