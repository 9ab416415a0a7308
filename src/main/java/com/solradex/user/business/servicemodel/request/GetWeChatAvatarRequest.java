/*
 * Describes a request carrying a code string for fetching a WeChat avatar, and asks for the
 * loading flag to be on.
 */
package com.solradex.user.business.servicemodel.request;

import com.solradex.net.business.base.LFBaseRequest;

/**
 * 获取微信头像
 */

public class GetWeChatAvatarRequest extends LFBaseRequest {

    public String code;

    public GetWeChatAvatarRequest() {
        super();
    }

    public void setCode(String code) {
        this.code = code;
    }


    @Override
    public boolean isShowLoading() {
        // Unlike most sibling requests in this package, answers true here.
        return true;
    }
}
