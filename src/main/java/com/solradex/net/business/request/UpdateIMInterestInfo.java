/*
 * Inherits all fields from BaseInterestRequest and adds only the path
 * im/updateIMInterestRecord.rest.
 */
package com.solradex.net.business.request;

import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "im/updateIMInterestRecord.rest")
public class UpdateIMInterestInfo extends BaseInterestRequest{

}
