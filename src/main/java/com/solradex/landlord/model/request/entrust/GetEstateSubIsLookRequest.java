/*
 * Request model holding a guest id and a sub-estate id, tagged with the
 * base/getBuildingListBySubEstatId.rest path; both ints default to 0 until their setters are
 * called.
 */
package com.solradex.landlord.model.request.entrust;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "base/getBuildingListBySubEstatId.rest")
public class GetEstateSubIsLookRequest extends LFBaseRequest{
	private int guestId;
	private int subEstateId;
	
	public int getSubEstateId() {
		return subEstateId;
	}
	public void setSubEstateId(int subEstateId) {
		this.subEstateId = subEstateId;
	}
	public int getGuestId() {
		return guestId;
	}
	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}
	
	
}
