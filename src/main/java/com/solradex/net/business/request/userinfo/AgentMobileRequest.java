/*
 * Request for agent/getAgentMobile.rest that names the agent by a long id and carries an agent
 * type string plus page and event names alongside it.
 */
package com.solradex.net.business.request.userinfo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "agent/getAgentMobile.rest")
public class AgentMobileRequest extends LFBaseRequest {

    public long agentId;
    public String systemAgentType;
    public String pageName;
    public String eventName;

}
