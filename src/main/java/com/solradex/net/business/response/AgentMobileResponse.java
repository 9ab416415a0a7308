/*
 * Response carrying a single AgentMobileModel as its data.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentMobileModel;

public class AgentMobileResponse extends LFBaseResponse {
    public AgentMobileModel data;
}
