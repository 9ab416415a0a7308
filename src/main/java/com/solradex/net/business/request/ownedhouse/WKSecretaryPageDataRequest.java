package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * The secretary page data; no parameters.
 */
@RequestAnnotation(path = "information/getWKSecretaryPageData.rest")
public class WKSecretaryPageDataRequest extends LFBaseRequest {

}
