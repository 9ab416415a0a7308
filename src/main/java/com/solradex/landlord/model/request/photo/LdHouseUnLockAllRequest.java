/*
 * Request model tagged with the edit/returnHouseLockAll.rest path, with the same guest id and
 * house id fields as LdHouseLockAllRequest, both defaulting to 0.
 */
package com.solradex.landlord.model.request.photo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "edit/returnHouseLockAll.rest")
public class LdHouseUnLockAllRequest extends LFBaseRequest {

	private int guestId;
	private int houseId;
	
	public int getGuestId() {
		return guestId;
	}
	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}
	public int getHouseId() {
		return houseId;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

}
