/*
 * Shared body of the interest-record requests. It has no RequestAnnotation of its own, so a
 * subclass such as AddIMInterestRecordRequest supplies the path. It holds the guest and agent ids,
 * the city, a price range and room count kept as strings, a town id string and a list of house
 * feature ids, each with a plain getter and setter.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;

import java.util.List;

public class BaseInterestRequest extends LFBaseRequest {

	/**
	 * guestId and agentId are boxed Longs and stay null until set, while cityId defaults to 0.
	 */
	private Long guestId;
	private Long agentId;
	private int cityId;
	private String sellPriceStart;
	private String sellPriceEnd;
	//室和厅加起来的数量
	private String bedRoomSum;
	//housefeature集合，
	//包括地铁（subwayId）,商场（targetId）,学区（targetId）,交通（targetId）
	private List<Integer> houseFeatureLists;
	private String townIdStr;
	public Long getAgentId() {
		return agentId;
	}
	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public List<Integer> getHouseFeatureLists() {
		return houseFeatureLists;
	}
	/**
	 * The list is stored by reference, so later changes the caller makes to it show up in this
	 * request; null is accepted.
	 */
	public void setHouseFeatureLists(List<Integer> houseFeatureLists) {
		this.houseFeatureLists = houseFeatureLists;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public Long getGuestId() {
		return guestId;
	}
	public void setGuestId(Long guestId) {
		this.guestId = guestId;
	}
	public String getSellPriceStart() {
		return sellPriceStart;
	}
	public void setSellPriceStart(String sellPriceStart) {
		this.sellPriceStart = sellPriceStart;
	}
	public String getSellPriceEnd() {
		return sellPriceEnd;
	}
	public void setSellPriceEnd(String sellPriceEnd) {
		this.sellPriceEnd = sellPriceEnd;
	}
	public String getBedRoomSum() {
		return bedRoomSum;
	}
	public void setBedRoomSum(String bedRoomSum) {
		this.bedRoomSum = bedRoomSum;
	}
	public String getTownIdStr() {
		return townIdStr;
	}
	public void setTownIdStr(String townIdStr) {
		this.townIdStr = townIdStr;
	}

}
