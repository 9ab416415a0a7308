/*
 * Stand-in for the Umeng Social SDK 4.x's com.umeng.socialize.bean.SHARE_MEDIA, which no registry
 * serves: the share platform passed to the app's share listener. The app names no platform.
 */
package com.umeng.socialize.bean;

/**
 * No constants here, unlike the SDK's enum of platforms such as WEIXIN and WEIXIN_CIRCLE, so no
 * value of this type can be passed.
 */
public enum SHARE_MEDIA {
}
