package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 未登录用户获取 验证码
 *
 */

public class VerifyCodeResponse extends LFBaseResponse {
}
