/*
 * Stand-in for the Umeng Social SDK 4.x's com.umeng.socialize.weixin.media.WeiXinShareContent,
 * which no registry serves: a share to a WeChat chat.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
