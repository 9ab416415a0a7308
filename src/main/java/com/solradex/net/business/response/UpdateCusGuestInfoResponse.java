package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 更新用户个人信息
 *
 */

public class UpdateCusGuestInfoResponse extends LFBaseResponse {

}
