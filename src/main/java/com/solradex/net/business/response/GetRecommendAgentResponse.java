/*
 * Response carrying a single AgentBasicsModel as its data.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;

public class GetRecommendAgentResponse extends LFBaseResponse {

    public AgentBasicsModel data;
}
