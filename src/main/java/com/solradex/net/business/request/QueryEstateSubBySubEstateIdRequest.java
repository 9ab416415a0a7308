/*
 * Looks up by subEstateId via house/queryEstateSubBySubEstateId.rest. The id is a private String
 * behind a getter and setter, null until set, and its format is not checked.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/queryEstateSubBySubEstateId.rest")
public class QueryEstateSubBySubEstateIdRequest extends LFBaseRequest {
    private String subEstateId;

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }
}
