/*
 * Holds only the landlord phone number for the request bound to the getEntrustRecordList path; it
 * is null until set.
 */
package com.solradex.net.business.request.landlord;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "entrustRecord/getEntrustRecordList.rest")
public class LdMyHouseListRequest extends LFBaseRequest {
	public String hostMobile;	//房东手机号
}
