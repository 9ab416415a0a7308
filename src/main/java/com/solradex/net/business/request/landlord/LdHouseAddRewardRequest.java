/*
 * Carries the parameters for the request bound to the addRewardOrder path: the guest and the
 * guest's phone number, which house, its status, a validity period in days and the reward amount.
 * Fields are private and reached through plain accessors, each of which only returns or stores its
 * value. Any field never set stays at 0 for ints and null for strings.
 */
package com.solradex.net.business.request.landlord;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "sell/addRewardOrder.rest")
public class LdHouseAddRewardRequest extends LFBaseRequest {

	private int guestId;
	private String guestPhoneNum;
	private int houseId;
	private int houseStatus; 
	private int bargainDay; // 房源有效期
	private String rewardPrice; // 赏金金额:单位万元
	
	public int getGuestId() {
		return guestId;
	}
	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}
	
	public String getGuestPhoneNum() {
		return guestPhoneNum;
	}
	public void setGuestPhoneNum(String guestPhoneNum) {
		this.guestPhoneNum = guestPhoneNum;
	}
	public int getHouseId() {
		return houseId;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
	public int getHouseStatus() {
		return houseStatus;
	}
	public void setHouseStatus(int houseStatus) {
		this.houseStatus = houseStatus;
	}
	public int getBargainDay() {
		return bargainDay;
	}
	public void setBargainDay(int bargainDay) {
		this.bargainDay = bargainDay;
	}
	public String getRewardPrice() {
		return rewardPrice;
	}
	public void setRewardPrice(String rewardPrice) {
		this.rewardPrice = rewardPrice;
	}
	
}
