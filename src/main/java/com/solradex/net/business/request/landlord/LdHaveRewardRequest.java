/*
 * Holds the house id and guest id sent with the request bound to the getHouseSoleInfoing path.
 */
package com.solradex.net.business.request.landlord;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "release/getHouseSoleInfoing.rest")
public class LdHaveRewardRequest extends LFBaseRequest {
	public int houseId;
	public int guestId;
}
