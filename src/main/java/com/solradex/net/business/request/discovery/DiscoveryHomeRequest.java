/*
 * Holds only the city ID for the newsColumnList request path.
 */
package com.solradex.net.business.request.discovery;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 发现首页
 * **/
@RequestAnnotation(path = "article/newsColumnList.action")
public class DiscoveryHomeRequest extends LFBaseRequest {

    public  long  cityId;
}
