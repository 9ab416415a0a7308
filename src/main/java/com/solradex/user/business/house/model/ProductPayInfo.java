/*
 * Holds the amounts, identifiers and intention-money order fields of a product payment and carries
 * them between Android components as a Parcelable. Setters fill the object, and writeToParcel
 * flattens it. CREATOR rebuilds it through the Parcel constructor, which must read the fields in
 * exactly the order they were written. isUsablePayOrderId combines two of the stored fields to
 * decide whether the existing pay order can be used.
 */
package com.solradex.user.business.house.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ProductPayInfo implements Parcelable {
    protected int productType;//产品类型
    protected double totalMoney;//总费用
    protected double payMoney;//支付费用
    protected String additional;//额外加内容
    protected long productId;

    /****************************************
     * 意向金业务字段
     *****************************************/
    protected String payName;
    protected double houseTotalPrice;
    protected int isLoan;//房屋选择首付人贷类型
    protected double houseOfferPrice;
    protected long busOrderId;//意向金业务主键
    protected String payOrderId;//意向金支付主键
    protected String payExtraInfo;

    public static final int INTENTION_PAY = 100;//意向金支付
    public static final int INTENTION_PAY_ADD = 101;//意向金支付追加费

    public ProductPayInfo() {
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
     * True only when payOrderId is neither null nor empty and payExtraInfo is not "0" (compared
     * ignoring case). A null payExtraInfo passes, since "0".equalsIgnoreCase(null) is false. For
     * example, payOrderId "P1" with payExtraInfo "0" gives false, and with payExtraInfo null gives
     * true.
     */
    public boolean isUsablePayOrderId() {
        return !TextUtils.isEmpty(payOrderId) && !"0".equalsIgnoreCase(payExtraInfo);
    }
    /****************************************
     * 意向金业务字段
     *****************************************/

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (productType, totalMoney, payMoney, productId, payName, additional,
        // houseTotalPrice, houseOfferPrice, isLoan, busOrderId, payOrderId, payExtraInfo) differs
        // from the declaration order. The Parcel constructor must mirror it exactly, or later
        // values shift into the wrong fields. A new field has to be added at the same position in
        // both places.
        dest.writeInt(this.productType);
        dest.writeDouble(this.totalMoney);
        dest.writeDouble(this.payMoney);
        dest.writeLong(this.productId);
        dest.writeString(payName);
        dest.writeString(additional);
        dest.writeDouble(houseTotalPrice);
        dest.writeDouble(houseOfferPrice);
        dest.writeInt(isLoan);
        dest.writeLong(busOrderId);
        dest.writeString(payOrderId);
        dest.writeString(payExtraInfo);
    }

    /**
     * Reads each value back in the same sequence writeToParcel wrote it. One read out of step
     * misaligns every field after it.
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

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ProductPayInfo> CREATOR = new Parcelable.Creator<ProductPayInfo>() {
        @Override
        public ProductPayInfo createFromParcel(Parcel source) {
            return new ProductPayInfo(source);
        }

        @Override
        public ProductPayInfo[] newArray(int size) {
            return new ProductPayInfo[size];
        }
    };
}
