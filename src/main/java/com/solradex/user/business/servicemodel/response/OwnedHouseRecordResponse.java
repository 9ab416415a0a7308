/*
 * Makes data a List of ResponseModel. Each entry holds an amount, a house list, an agent id and an
 * AgentResponse with an AgentModel and permit and comment counters.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public class OwnedHouseRecordResponse extends LFBaseResponse {
public List<ResponseModel> data;
   public static class ResponseModel {
       public int amount;
       public List<HouseItem> houseList;
       /**
        * This field is private and has no accessor, unlike the public fields beside it, so code
        * outside ResponseModel cannot reach it.
        */
       private int simpleAgentId;
       public AgentResponse simpleAgentToUserModel;

       public static class AgentResponse {
           public AgentModel agent;
           public int changePermit;
           public int commentCount;
           public int commentPermit;
           public int commentTagCount;
       }
   }


}
