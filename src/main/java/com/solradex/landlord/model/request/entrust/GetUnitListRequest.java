/*
 * Request model tagged with the base/getUnitList.rest path, carrying an int sub-estate id and a
 * building number string.
 */
package com.solradex.landlord.model.request.entrust;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "base/getUnitList.rest")
public class GetUnitListRequest extends LFBaseRequest{
	private int subEstateId;
	public int getSubEstateId() {
		return subEstateId;
	}

	public void setSubEstateId(int subEstateId) {
		this.subEstateId = subEstateId;
	}

	public String getBuildingNumber() {
		return buildingNumber;
	}

	public void setBuildingNumber(String buildingNumber) {
		this.buildingNumber = buildingNumber;
	}

	/**
	 * Declared after its accessors; it stays null until setBuildingNumber is called, while
	 * subEstateId defaults to 0.
	 */
	private String buildingNumber;
	
	
	
}
