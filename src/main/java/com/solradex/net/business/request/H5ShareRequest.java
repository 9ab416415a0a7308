/*
 * Fetches share information for a page, identified by an activity id and a relation type, both
 * strings. The fields are package-private and are normally filled through the setters.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

//获取页面分享信息
@RequestAnnotation(path = "information/getWKSecretaryPageShare.rest")
public class H5ShareRequest extends LFBaseRequest {

    String relationType;

    String actId;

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
