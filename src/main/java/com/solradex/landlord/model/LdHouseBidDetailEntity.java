/*
 * Holds one buyer's bid on a house: ids, buyer and agent names, bid price and deposit as
 * BigDecimal, and payment code and creation time as strings. Being Serializable lets it be written
 * into a Bundle or Intent, which needs every field to be serializable too; BigDecimal and String
 * both are.
 */
package com.solradex.landlord.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 出价model
 */
public class LdHouseBidDetailEntity implements Serializable {
	private int id;
	/**
	 * 买方id
	 */
	private int guestId;
	private String guestIdName;
	private int houseId;
	/**
	 * 买方意向价格
	 */
	private BigDecimal bidPrice;
	
	/**
	 * Like bidPrice, this is a BigDecimal, whose equals also compares scale, so 1.0 and 1.00 are
	 * not equal; compareTo treats them as the same.
	 */
	private BigDecimal deposit;//保证金
	/**
	 * 买方保证金流水号
	 */
	private String paymentCode;
	/**
	 * Kept as the raw string it was set with; no date parsing happens here.
	 */
	private String createTime;
	
	private String agentName;//买方经纪人名称
	
	public int getId() {
		return id;
	}
	public int getGuestId() {
		return guestId;
	}
	public String getGuestIdName() {
		return guestIdName;
	}
	
	public int getHouseId() {
		return houseId;
	}
	public BigDecimal getBidPrice() {
		return bidPrice;
	}
	public BigDecimal getDeposit() {
		return deposit;
	}
	public String getPaymentCode() {
		return paymentCode;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}
	public void setGuestIdName(String guestIdName) {
		this.guestIdName = guestIdName;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
	public void setBidPrice(BigDecimal bidPrice) {
		this.bidPrice = bidPrice;
	}
	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}
	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	
	
}
