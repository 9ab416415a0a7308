/*
 * Public fields for im/sendIMChatByHouseId.rest. They hold the guest, agent and house ids, the
 * event name, event position and page name strings, and int service and house-type codes.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "im/sendIMChatByHouseId.rest")
public class SendIMChatByHouseIdRequest extends LFBaseRequest{

    public long guestId;
    public long agentId;
    public String houseId;
    public String eventName;
    public String eventPosition;
    public String pageName;
    public int serviceType;
    public int systemHouseType;
}
