/*
 * Request for the im/getImGroupPeopleList.rest endpoint, whose only field is the IM group id.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

//群组成员列表
@RequestAnnotation(path = "im/getImGroupPeopleList.rest")
public class GetImGroupPeopleListRequest extends LFBaseRequest {
    private String imGroupId;

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }
}
