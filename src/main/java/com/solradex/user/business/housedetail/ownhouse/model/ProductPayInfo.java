/*
 * Holds the figures and identifiers for paying for one product and carries them between Android
 * components as a Parcelable. These are the product type, order total, amount to pay, product key,
 * name, extra text, house prices, loan flag and the business and pay order ids. The getters and
 * setters are plain field access with no checks, so any value is stored as given, including null
 * strings. Parceling goes through writeToParcel and the Parcel constructor, reached via CREATOR,
 * and the two must handle the twelve fields in exactly the same order. isUsablePayOrderId derives
 * a yes or no from the two pay-order strings.
 */
package com.solradex.user.business.housedetail.ownhouse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 产品支付信息
 */

public class ProductPayInfo implements Parcelable{

    /**
     * Fixed product type codes; productType is a plain int with an unchecked setter, so nothing
     * limits it to these values.
     */
    public static final int INTENTION_PAY = 100;

    public static final int INTENTION_PAY_ADD = 101;

    /**
     * 产品类型 - 见常量字段
     */
    protected int productType;

    /**
     * 订单总价
     */
    protected double totalMoney;

    /**
     * 支付的金额
     */
    protected double payMoney;

    /**
     * 产品主键 - 对应的产品业务表主键
     */
    protected long productId;

    /**
     * 支付名称
     */
    protected String payName;

    /**
     * 附加信息
     */
    protected String additional;

    // 房产总价
    protected double houseTotalPrice;
    // 房屋报价
    protected double houseOfferPrice;

    // 是否贷款
    protected int isLoan;

    // 以下三个字段用于业务支付单
    protected long busOrderId;
    /**
     * These two strings are the only inputs to isUsablePayOrderId; either may be null, both by
     * default and after unparceling.
     */
    protected String payOrderId;
    protected String payExtraInfo;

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
     * True only when payOrderId is non-null and non-empty and payExtraInfo is anything other than
     * "0", where null also passes. For example, payOrderId "123" with payExtraInfo "0" gives
     * false, and the same id with payExtraInfo null gives true.
     */
    public boolean isUsablePayOrderId(){
        // 0 值，不可用
        return !TextUtils.isEmpty(payOrderId) && !"0".equalsIgnoreCase(payExtraInfo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Builds an instance in code; every number starts at zero and every string at null until a
     * setter is called.
     */
    public ProductPayInfo (){

    }

    /**
     * The Android framework uses this to rebuild instances and arrays from a Parcel;
     * createFromParcel only delegates to the Parcel constructor.
     */
    public static final Creator<ProductPayInfo> CREATOR = new Creator<ProductPayInfo>() {
        @Override
        public ProductPayInfo[] newArray(int size) {
            return new ProductPayInfo[size];
        }

        @Override
        public ProductPayInfo createFromParcel(Parcel source) {
            return new ProductPayInfo(source);
        }
    };

    /**
     * Reads the fields in the same sequence writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on only one side shifts every later value,
     * for example reading a double where an int was written.
     */
    public ProductPayInfo(Parcel source) {
        productType = source.readInt();
        totalMoney = source.readDouble();
        payMoney = source.readDouble();
        productId = source.readLong();
        payName = source.readString();
        additional = source.readString();
        houseTotalPrice = source.readDouble();
        houseOfferPrice = source.readDouble();
        isLoan = source.readInt();
        busOrderId = source.readLong();
        payOrderId = source.readString();
        payExtraInfo = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format the Parcel constructor depends on; writeString
        // accepts null and readString returns it, so null strings survive the round trip.
        dest.writeInt(productType);
        dest.writeDouble(totalMoney);
        dest.writeDouble(payMoney);
        dest.writeLong(productId);
        dest.writeString(payName);
        dest.writeString(additional);
        dest.writeDouble(houseTotalPrice);
        dest.writeDouble(houseOfferPrice);
        dest.writeInt(isLoan);
        dest.writeLong(busOrderId);
        dest.writeString(payOrderId);
        dest.writeString(payExtraInfo);
    }
}
