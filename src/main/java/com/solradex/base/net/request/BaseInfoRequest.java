/*
 * Request for the siteSearch city-and-position path, adding no fields of its own to the base
 * request.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "siteSearch/searchCityAndPosition.rest")
public class BaseInfoRequest extends LFBaseRequest {
}
