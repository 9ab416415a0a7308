/*
 * Request bean mapped by its annotation to /sell/isRewardWorkTime.rest. It holds the house and
 * guest ids, the guest phone number, an int bargain flag, a price string and an applicant role
 * type. Accessors only read or write the fields, so ids, bargainDay and appType default to 0 and
 * the strings to null when they are never set.
 */
package com.solradex.landlord.model.request.house;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.landlord.model.request.base.LdBaseRequest;

@RequestConfig(path = "/sell/isRewardWorkTime.rest")
public class LdisSeeHouseWTRequset extends LdBaseRequest{

	/**
	 * 申请的houseId
	 */
	private int houseId;

	/**
	 * 客户的notId
	 */
	private int guestId;


	/**
	 *  客户电话号码
	 */
	private String guestPhoneNum;


	/**
	 * 是否为成交
	 */
	private int bargainDay;


	/**
	 * 成交金额
	 */
	private String rewardPricel;

	public int getBargainDay() {
		return bargainDay;
	}

	public void setBargainDay(int bargainDay) {
		this.bargainDay = bargainDay;
	}

	public String getRewardPricel() {
		return rewardPricel;
	}

	public void setRewardPricel(String rewardPricel) {
		this.rewardPricel = rewardPricel;
	}

	/**
	 * 申请方的角色
	 */
	private int appType;


	/**
	 * appType is declared between the accessor groups but behaves like the other fields: a plain
	 * int that defaults to 0.
	 */
	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public int getHouseId() {
		return houseId;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public String getGuestPhoneNum() {
		return guestPhoneNum;
	}

	public void setGuestPhoneNum(String guestPhoneNum) {
		this.guestPhoneNum = guestPhoneNum;
	}

	public int getGuestId() {
		return guestId;
	}

	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}

}
