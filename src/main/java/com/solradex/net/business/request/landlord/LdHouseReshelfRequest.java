/*
 * Names the house and guest for the request bound to the rePbulishHouse path; unset ids stay 0.
 */
package com.solradex.net.business.request.landlord;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "release/rePbulishHouse.rest")
public class LdHouseReshelfRequest extends LFBaseRequest {
	public int houseId;
	public int guestId;
}
