/*
 * Pages through one agent's recommended rent houses; pageSize starts at 10 and offset at 0.
 */
package com.solradex.net.business.request.renthouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "rentHouse/agentRecommendRentHouseList.rest")
public class AgentDetailRentListRequest extends LFBaseRequest {
	
	public int offset;
	public int pageSize = 10;
	public int agentId;
}
