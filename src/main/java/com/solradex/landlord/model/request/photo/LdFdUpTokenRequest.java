/*
 * Request model tagged with the release/getHouseFdUpToken.rest path, holding one id and an int
 * type code.
 */
package com.solradex.landlord.model.request.photo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "release/getHouseFdUpToken.rest")
public class LdFdUpTokenRequest extends LFBaseRequest {

	/**
	 * A single int slot named for either a house id or an estate id; it defaults to 0.
	 */
	private int houseIdOrEstateId;
	private int type;

	public int getHouseIdOrEstateId() {
		return houseIdOrEstateId;
	}
	public void setHouseIdOrEstateId(int houseIdOrEstateId) {
		this.houseIdOrEstateId = houseIdOrEstateId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
