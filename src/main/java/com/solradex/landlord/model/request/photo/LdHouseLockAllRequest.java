/*
 * Request model tagged with the edit/getHouseLockAll.rest path that carries a guest id and a house
 * id, both ints that default to 0.
 */
package com.solradex.landlord.model.request.photo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "edit/getHouseLockAll.rest")
public class LdHouseLockAllRequest extends LFBaseRequest {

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
