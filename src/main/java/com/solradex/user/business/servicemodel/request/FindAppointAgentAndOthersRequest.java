/*
 * Pages through results for a guest phone number and a city at
 * orderHouse/findAppointAgentAndOthers.rest.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "orderHouse/findAppointAgentAndOthers.rest")
public class FindAppointAgentAndOthersRequest extends LFBaseRequest {

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public String guestTelPhoneNum;
    /**
     * The defaults ask for page id 0 with 10 items per page.
     */
    public int pageId = 0;
    public int pageSize = 10;
    public int cityId;
}
