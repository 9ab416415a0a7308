/*
 * Reuses every interest field of BaseInterestRequest unchanged and only adds the path
 * im/addIMInterestRecord.rest.
 */
package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "im/addIMInterestRecord.rest")
public class AddIMInterestRecordRequest extends BaseInterestRequest {
	
}
