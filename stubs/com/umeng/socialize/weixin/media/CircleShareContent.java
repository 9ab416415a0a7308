/*
 * Stand-in for the Umeng Social SDK 4.x's com.umeng.socialize.weixin.media.CircleShareContent,
 * which no registry serves: a share to the WeChat moments (circle of friends).
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
