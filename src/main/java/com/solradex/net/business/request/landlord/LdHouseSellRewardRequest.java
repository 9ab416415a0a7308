/*
 * Carries the guest, the landlord's mobile, the house, a day count and a reward price for the
 * request bound to the getRewardParam path. Unlike the add-reward request, the day count is held
 * as a String and the phone field is called mobile. Each accessor only reads or writes its field.
 */
package com.solradex.net.business.request.landlord;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "sell/getRewardParam.rest")
public class LdHouseSellRewardRequest extends LFBaseRequest {
	private int guestId;
	private String mobile;	//房东联系方式
	private int houseId;
	private String bargainDayNum;
	private String rewardPrice;
	
	public int getGuestId() {
		return guestId;
	}
	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getHouseId() {
		return houseId;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
	public String getBargainDayNum() {
		return bargainDayNum;
	}
	public void setBargainDayNum(String bargainDayNum) {
		this.bargainDayNum = bargainDayNum;
	}
	public String getRewardPrice() {
		return rewardPrice;
	}
	public void setRewardPrice(String rewardPrice) {
		this.rewardPrice = rewardPrice;
	}
	
}
