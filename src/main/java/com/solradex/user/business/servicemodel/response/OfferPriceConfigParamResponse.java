/*
 * Wraps one OfferPriceConfigParamModel in data beside the inherited LFBaseResponse part.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.OfferPriceConfigParamModel;

public class OfferPriceConfigParamResponse extends LFBaseResponse {

    /**
     * The field is public and also sits behind getData and setData, so both routes reach the same
     * reference. It is null until assigned.
     */
    public OfferPriceConfigParamModel data;

    public OfferPriceConfigParamModel getData() {
        return data;
    }

    public void setData(OfferPriceConfigParamModel data) {
        this.data = data;
    }
}
