/*
 * Asks the annotated path for region path info by district id and city grade, both sent as
 * strings. isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 征询信息获取控制台区县信息
 */
@RequestAnnotation(path = "siteSearch/getPathInfo.rest")
public class PathInfoRequest  extends LFBaseRequest {
    public String districtId;//所属辖区
    public String grade;//城市等级

    @Override
    public boolean isShowLoading() {
        return false;
    }
}
