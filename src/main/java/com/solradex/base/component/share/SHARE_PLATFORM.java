/*
 * Integer codes for share targets, stored through WKShareObject.setToPlatform and checked by
 * WKShareAPI.shareWeb.
 */
package com.solradex.base.component.share;

public class SHARE_PLATFORM {

    /**
     * 微信
     */
    public static final int WEIXIN = 0;

    /**
     * 微信朋友圈
     */
    public static final int WEIXIN_TIMELINE = 1;

    /**
     * 微信小程序
     */
    public static final int WEIXIN_MINI_PROGRAM = 2;
}
