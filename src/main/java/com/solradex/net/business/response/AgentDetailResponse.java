/*
 * Response carrying a single AgentDetailModel as its data.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentDetailModel;

public class AgentDetailResponse  extends LFBaseResponse {
    public AgentDetailModel data;
}
