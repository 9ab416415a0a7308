/*
 * Request for orderHouse/getCallOrderAgent.rest that describes an agent and a house, with integer
 * service and house type codes, the house id as a string, and page, event name and position
 * labels.
 */
package com.solradex.net.business.request.userinfo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "orderHouse/getCallOrderAgent.rest")
public class OrderAndCallRequest extends LFBaseRequest {

    public long agentId;
    public int serviceType;
    public int systemHouseType;
    public String houseId;
    public String eventPosition;
    public String pageName;
    public String eventName;

}
