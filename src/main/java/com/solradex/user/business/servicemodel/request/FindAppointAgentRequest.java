/*
 * Looks up by guest id and city at orderHouse/findAppointAgent.rest; guestId stays null and cityId
 * stays 0 until set.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "orderHouse/findAppointAgent.rest")
public class FindAppointAgentRequest extends LFBaseRequest {

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public Long guestId;

    public int cityId;


}
