package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 二手房收藏
 */
public class CollectResponse extends LFBaseResponse {
}
