/*
 * Names the house and landlord guest for the request bound to the updateOffShelves path.
 */
package com.solradex.net.business.request.landlord;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "release/updateOffShelves.rest")
public class LdHouseOffShelfRequest extends LFBaseRequest {
	public int houseId;	//房源id
	public int guestId;//	房东id
}
