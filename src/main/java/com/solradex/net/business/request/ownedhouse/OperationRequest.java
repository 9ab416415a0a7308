/*
 * Holds a city id and a column position id for the request bound to the getColumns path. The
 * position id is a String and stays null until set; the city id starts at 0.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "advertisement/getColumns.rest")
public class OperationRequest extends LFBaseRequest {
	
	private int cityId;
	private String columnPositionId;
	
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getColumnPositionId() {
		return columnPositionId;
	}
	public void setColumnPositionId(String columnPositionId) {
		this.columnPositionId = columnPositionId;
	}

}
