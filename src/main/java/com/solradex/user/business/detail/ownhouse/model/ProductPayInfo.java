/*
 * Holds the details of a product payment and carries them between Android components as a
 * Parcelable: amounts, house prices, the loan flag and order ids. The Parcel constructor and
 * writeToParcel handle the same twelve fields in the same order, and CREATOR sends unmarshalling
 * to that constructor. isUsablePayOrderId combines payOrderId and payExtraInfo into one check.
 */
package com.solradex.user.business.detail.ownhouse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ProductPayInfo implements Parcelable {

	public final static int INTENTION_PAY 		= 100;
	public final static int INTENTION_PAY_ADD  	= 101;
	
	protected int productType = 0; // 产品类型
	protected double totalMoney = 0; // 产品总价
	protected double payMoney = 0; // 已支付金额
	
	protected long productId; // 唯一id

	protected String payName;
	protected String additional; // 支付时需要填入的附加信息，如银行卡后4位等

	protected double houseTotalPrice = 0;// 房总价
	protected double houseOfferPrice= 0;
	
	protected int isLoan; // 是否贷款

	protected long busOrderId;  //后台服务的订单id
	protected String payOrderId;
	protected String payExtraInfo;
	/**
	 * A new instance keeps the field defaults: zero for every number and null for every string.
	 */
	public ProductPayInfo(){
		
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public String getAdditional() {
		return additional;
	}

	public void setAdditional(String additional) {
		this.additional = additional;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public double getHouseTotalPrice() {
		return houseTotalPrice;
	}

	public void setHouseTotalPrice(double houseTotalPrice) {
		this.houseTotalPrice = houseTotalPrice;
	}

	public int getIsLoan() {
		return isLoan;
	}

	public void setIsLoan(int isLoan) {
		this.isLoan = isLoan;
	}

	public double getHouseOfferPrice() {
		return houseOfferPrice;
	}

	public void setHouseOfferPrice(double houseOfferPrice) {
		this.houseOfferPrice = houseOfferPrice;
	}

	public long getBusOrderId() {
		return busOrderId;
	}

	public void setBusOrderId(long busOrderId) {
		this.busOrderId = busOrderId;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getPayExtraInfo() {
		return payExtraInfo;
	}

	public void setPayExtraInfo(String payExtraInfo) {
		this.payExtraInfo = payExtraInfo;
	}
	/**
	 * Returns true only when payOrderId is non-null and non-empty and payExtraInfo is not "0". Id
	 * "A1" with null extra info gives true, id "A1" with extra "0" gives false, and a null id
	 * gives false whatever the extra info.
	 */
	public boolean isUsablePayOrderId(){
		return !TextUtils.isEmpty(payOrderId) && !"0".equalsIgnoreCase(payExtraInfo);
	}

	/**
	 * Reads must follow writeToParcel's order and types exactly. A field added to one method
	 * without the same position in the other shifts every later read.
	 */
	public ProductPayInfo(Parcel in) {
		this.productType = in.readInt();
		this.totalMoney = in.readDouble();
		this.payMoney = in.readDouble();
		this.productId = in.readLong();
		this.payName = in.readString();
		this.additional = in.readString();
		
		this.houseTotalPrice = in.readDouble();
		this.houseOfferPrice = in.readDouble();
		this.isLoan = in.readInt();
		this.busOrderId = in.readLong();
		this.payOrderId = in.readString();
		this.payExtraInfo = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.productType);
		dest.writeDouble(this.totalMoney);
		dest.writeDouble(this.payMoney);
		dest.writeLong(this.productId);
		dest.writeString(this.payName);
		dest.writeString(this.additional);
		
		dest.writeDouble(this.houseTotalPrice);
		dest.writeDouble(this.houseOfferPrice);
		dest.writeInt(this.isLoan);
		dest.writeLong(this.busOrderId);
		dest.writeString(this.payOrderId);
		dest.writeString(this.payExtraInfo);
	}

	@Override
	public int describeContents() {
		// Returns zero because no file descriptors are written into the parcel.
		return 0;
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<ProductPayInfo> CREATOR = new Parcelable.Creator<ProductPayInfo>() {
		@Override
		public ProductPayInfo[] newArray(int size) {
			return new ProductPayInfo[size];
		}

		@Override
		public ProductPayInfo createFromParcel(Parcel in) {
			return new ProductPayInfo(in);
		}
	};
}
