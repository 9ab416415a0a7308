package com.solradex.landlord.model.request.entrust;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 获取城市列表
 * </pre>
 */
@RequestAnnotation(containerResName = "entrust_house_publish_layout",
        loadingResName = "ld_loading_layout",
        path = "dicArea/getCityList.rest")
public class LdGetCityListRequest extends LdBaseRequest {
}
