/*
 * Has no fields of its own; the empty constructor just builds a request for
 * siteSearch/startPageInfo.rest.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "siteSearch/startPageInfo.rest")
public class BottomNavigationRequest extends LFBaseRequest {

	public BottomNavigationRequest(){
	}
}
