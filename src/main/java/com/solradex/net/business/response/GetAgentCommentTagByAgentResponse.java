/*
 * Response whose data groups a list of marked words, lists of good and bad AgentCommentTagModel
 * tags, and a basic record of the agent being evaluated.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.AgentCommentTagModel;

import java.util.List;

public class GetAgentCommentTagByAgentResponse extends LFBaseResponse {
    public EvaluateAgentModel data;

    public static class EvaluateAgentModel {
        public List<String> markedWord;
        public List<AgentCommentTagModel> goodTag;
        public List<AgentCommentTagModel> badTag;
        public AgentBasicsModel simpleAgent;
    }
}
