/*
 * Body for siteSearch/updateVersion.rest with a single os field.
 */
package com.solradex.user.business.servicemodel.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 *
 * 版本检查
 */
@RequestAnnotation(path = "siteSearch/updateVersion.rest")
public class GetVersionInfoRequest extends LFBaseRequest {

    @JsonIgnore
    private String os;// 现在只支持android 此参数不需赋值

    public void setOs(String os) {
        this.os = os;
    }
}
