/*
 * Request for the information page-share path, carrying an activity id and a relation type behind
 * getters and setters.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "information/getWKSecretaryPageShare.rest")
public class H5ShareRequest extends LFBaseRequest {

    /**
     * These two fields have no access modifier, so code outside this package must use the
     * accessors below.
     */
    String actId;
    String relationType;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }
}
