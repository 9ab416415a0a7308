/*
 * Declares a request with no fields of its own, bound by its annotation to the city-and-position
 * search endpoint.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "siteSearch/searchCityAndPosition.rest")
public class BaseInfoRequest extends LFBaseRequest {

}
