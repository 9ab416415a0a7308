/*
 * Holds the arguments for jumping from price detail to a house list: the business type (TYPE_OWN 0
 * or TYPE_NEW 1), an address level, and an address id and name. It is Parcelable, and
 * writeToParcel and the Parcel constructor must keep the same four-field order. show pops a long
 * toast listing the values so they can be checked on the device.
 */
package com.solradex.user.business.home.price;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.solradex.base.constant.Geology;

public class PriceListArg implements Parcelable {

    /**
     * 业务类型
     */
    private int        bizType;

    /**
     * 级别
     */
    private int        addressLevel;

    private int        addressId;

    /**
     * 级别的名称
     */
    private String     addressName;

    /**
     * These are the bizType values that the helpers and the adapter in this package compare
     * against. show treats any value other than TYPE_OWN as the new-house case.
     */
    public static final int TYPE_OWN = 0;
    public static final int TYPE_NEW = 1;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getAddressLevel() {
        return addressLevel;
    }

    public void setAddressLevel(int addressLevel) {
        this.addressLevel = addressLevel;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(bizType);
        parcel.writeInt(addressLevel);
        parcel.writeInt(addressId);
        parcel.writeString(addressName);
    }

    public PriceListArg(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a multi-line message with the business type, the level text from
     * Geology.getGeologyStr, the id and the name. A null addressName is printed as the text "null"
     * by string concatenation.
     */
    public void show(Context cxt){
        String message = "";
        message = message + "价格详情跳转列表参数为：" + "\n";
        if(bizType == TYPE_OWN){
            message = message + "二手房" + "\n";
        }else{
            message = message + "新房" + "\n";
        }
        message = message + Geology.getGeologyStr(addressLevel) + "\n";
        message = message + "ID = ".concat(String.valueOf(addressId)) + "\n";
        message = message + "名称是：" + addressName + "\n";
        Toast.makeText(cxt, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The framework uses this to recreate instances from a Parcel through the protected
     * constructor, and to allocate typed arrays.
     */
    public static final Creator<PriceListArg> CREATOR
            = new Creator<PriceListArg>() {

        @Override
        public PriceListArg createFromParcel(Parcel parcel) {
            return new PriceListArg(parcel);
        }

        @Override
        public PriceListArg[] newArray(int size) {
            return new PriceListArg[size];
        }

    };

    /**
     * Reads the four fields in the same order writeToParcel writes them, so the two must change
     * together.
     */
    protected PriceListArg(Parcel parcel) {
        bizType = parcel.readInt();
        addressLevel = parcel.readInt();
        addressId = parcel.readInt();
        addressName = parcel.readString();
    }
}
