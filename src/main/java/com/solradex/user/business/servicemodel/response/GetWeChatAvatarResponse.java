/*
 * Carries a WeChat avatar URL in a public string field with no accessors.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Description: 调用微信光standard属性取头像
 */

public class GetWeChatAvatarResponse extends LFBaseResponse {

    public String avatarUrl;

}
