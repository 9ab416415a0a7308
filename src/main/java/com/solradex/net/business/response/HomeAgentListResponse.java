/*
 * Response whose data is a list of AgentBasicsModel entries.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;

import java.util.List;

public class HomeAgentListResponse extends LFBaseResponse {

    public List<AgentBasicsModel> data;
}
