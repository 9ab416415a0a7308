/*
 * Adds no fields to LFBaseRequest; only the RequestAnnotation path siteSearch/syncServerTime.rest
 * sets it apart.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "siteSearch/syncServerTime.rest")
public class SyncServerTimeRequest extends LFBaseRequest {

}
