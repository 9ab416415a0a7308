/*
 * Picks an area and a sort direction for the request bound to the getIndexHousePriceInfo path. No
 * field has a default, so type, id and order type each read 0 until their setters run. The
 * accessors only read or write their field.
 */
package com.solradex.net.business.request.ownedhouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "housePrice/getIndexHousePriceInfo.rest")
public class IndexHousePriceInfoRequest extends LFBaseRequest {
	
	private int dicType;	//区域类型	3 区  5商区
	private int dicId;		//区域id
	private int orderType;		//排序 1-向上 2-向下
	
	
	public int getDicId() {
		return dicId;
	}
	public void setDicId(int dicId) {
		this.dicId = dicId;
	}
	public int getDicType() {
		return dicType;
	}
	public void setDicType(int dicType) {
		this.dicType = dicType;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
}
