/*
 * Request bean for the /sell/setRewardData.rest endpoint named in its RequestConfig annotation. It
 * extends LdBaseRequest and exposes five private fields through plain getters and setters that do
 * no validation. The price and bargain-day values travel as strings, so their format is left
 * entirely to the caller. Unset ids default to 0 and unset strings to null.
 */
package com.solradex.landlord.model.request.house;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * 提交佣金数据
 */
@RequestConfig(path = "/sell/setRewardData.rest")
public class LdHouseSellRewardRecRequest extends LdBaseRequest {

	/**委托notId*/
	private int guestId;
	/**核对的手机号*/
	private String mobile;
	/** 该房源的ID */
	private int houseId;
	/**完成交易的时间*/
	private String bargainDayNum;
	/**成交价格*/
	private String rewardPrice;

	/**获取guestId*/
	public int getGuestId() {
		return guestId;
	}

	/**设置guestId*/
	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}

	/**获取mobile*/
	public String getMobile() {
		return mobile;
	}

	/**设置mobile*/
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**获取houseId*/
	public int getHouseId() {
		return houseId;
	}

	/**设置houseId*/
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	/**获取bargainDayNum*/
	public String getBargainDayNum() {
		return bargainDayNum;
	}

	/**设置bargainDayNum*/
	public void setBargainDayNum(String bargainDayNum) {
		this.bargainDayNum = bargainDayNum;
	}

	/**获取rewardPrice*/
	public String getRewardPrice() {
		return rewardPrice;
	}

	/**设置rewardPrice*/
	public void setRewardPrice(String rewardPrice) {
		// Stores the string exactly as given; no parsing or null check happens here.
		this.rewardPrice = rewardPrice;
	}
}
