package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 取消城市经理代理
 *
 */
public class CancelCityAgentResponse extends LFBaseResponse {
}
