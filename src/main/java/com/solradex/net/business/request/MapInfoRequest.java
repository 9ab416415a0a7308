/*
 * Request with no fields of its own, tied by its RequestAnnotation to
 * siteSearch/houseMapLeverInfo.rest.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "siteSearch/houseMapLeverInfo.rest")
public class MapInfoRequest extends LFBaseRequest {


}
