package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 获取系统所有标签名
 * */
@RequestAnnotation(path = "siteSearch/getHouseFeature.rest")
public class GetHouseFeature extends LFBaseRequest {
}
