/*
 * Has no fields; the empty constructor only builds a request for the siteSearch/updateVersion.rest
 * path.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "siteSearch/updateVersion.rest")
public class GetVersionInfoRequest extends LFBaseRequest {

	public GetVersionInfoRequest(){
	}
}
