/*
 * Serializable holder for a home-page payload: two int flags that default to 0 and an optional
 * WeChat share block that stays null until set. Each value has a plain getter and setter with no
 * checks.
 */
package com.solradex.user.business.model;

import java.io.Serializable;

/**
 *  首页二维码data
 */
public class MarketDataModel implements Serializable {

    private int showActivity;
    private int activityFlag;

    public int getShowActivity() {
        return  showActivity;
    }

    public void setShowActivity(int showActivity) {
        this.showActivity = showActivity;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }

    private WeChatShareModel weChatShare;

    public void setWeChatShare(WeChatShareModel weChatShare) {
        this.weChatShare = weChatShare;
    }

    public WeChatShareModel getWeChatShare() {
        return weChatShare;
    }
}
