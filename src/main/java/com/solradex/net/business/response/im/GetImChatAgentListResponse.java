/*
 * Response whose public data field carries a List of AgentBasicsModel entries, with no logic of
 * its own.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;

import java.util.List;

public class GetImChatAgentListResponse extends LFBaseResponse {
    public List<AgentBasicsModel> data;
}
