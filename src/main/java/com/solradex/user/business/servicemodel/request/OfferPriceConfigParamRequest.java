/*
 * Declares no fields and only overrides the loading flag to false; beyond what it inherits, the
 * path offerPrice/getOfferPriceConfigParam.rest is all it adds.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "offerPrice/getOfferPriceConfigParam.rest")
public class OfferPriceConfigParamRequest extends LFBaseRequest{

    @Override
    public boolean isShowLoading() {
        return false;
    }

}
