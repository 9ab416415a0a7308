/*
 * Looks up a sub-estate by its id at the annotated path. The id is a private string behind a
 * getter and setter, and it is null until set.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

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
