/*
 * Asks for keyword suggestions within a city; associationType sets the scope, where 0 means all
 * according to its comment.
 */
package com.solradex.net.business.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "siteSearch/wordAssociation.rest")
public class GetSearchKeyListRequest extends LFBaseRequest {

	/**
	 * JsonProperty lets Jackson serialize these private fields directly; associationType has no
	 * annotation and is read through its getter.
	 */
	@JsonProperty
	private int cityId;
	@JsonProperty
	private String keyword;
	private int associationType;//0,全部 , 1，商圈，2.楼盘

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public int getCityId() {
		return cityId;
	}
	public String getKeyword() {
		return keyword;
	}
	public int getAssociationType() {
		return associationType;
	}
	public void setAssociationType(int associationType) {
		this.associationType = associationType;
	}
}
