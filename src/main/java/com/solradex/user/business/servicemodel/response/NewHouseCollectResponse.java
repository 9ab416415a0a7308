package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 新房收藏
 */
public class NewHouseCollectResponse extends LFBaseResponse {
}
