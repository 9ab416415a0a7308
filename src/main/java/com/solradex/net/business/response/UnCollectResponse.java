package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 取消收藏
 */

public class UnCollectResponse extends LFBaseResponse {
}
