/*
 * Parcelable set of search inputs passed between screens: text, city id, entry point, selected
 * business type and a bit mask of business types the page supports. Setters return this for
 * chaining. The support methods each test one bit of the mask, and supportMultiSelect counts how
 * many are set. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.solradex.plug.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 搜索选择参数
 */
public class SSearchParam implements Parcelable {
    // 入口来源
    public static final int ENTER_FROM_MAP = 0;
    public static final int ENTER_FROM_OWNED_LIST = 1;
    public static final int ENTER_FROM_NEW_LIST = 2;
    public static final int ENTER_FROM_FIRST_PAGE = 3;
    public static final int ENTER_FROM_PRICE = 4;
    public static final int ENTER_FROM_RENT_LIST = 5;

    /**
     * Source-only annotation that lets lint check enterFrom arguments against the six ENTER_FROM
     * constants; it has no effect at runtime.
     */
    @IntDef({ENTER_FROM_MAP, ENTER_FROM_OWNED_LIST, ENTER_FROM_NEW_LIST, ENTER_FROM_FIRST_PAGE,
            ENTER_FROM_PRICE, ENTER_FROM_RENT_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterForm {
    }

    // 代表本页面支持的业务类型
    public static final int MODE_OWN_BIZ = 1;
    /**
     * Distinct single bits (1, 2 and 4), so they can be OR-ed together into supportBizType.
     */
    public static final int MODE_NEW_BIZ = 1 << 1;
    public static final int MODE_RENT_BIZ = 1 << 2;

    private String searchText;
    private int cityId;
    private int enterFrom;
    /**
     * Stays -1 until a type is selected.
     */
    private int selBizType = -1; // 业务类型
    /**
     * Defaults to 0, so every support query returns false until a mask is set.
     */
    private int supportBizType; // "MODE_OWN_BIZ | MODE_NEW_BIZ | MODE_RENT_BIZ"
    public SSearchParam() {}

    /**
     * Reads enterFrom, selBizType, supportBizType, cityId, then searchText. This order must match
     * writeToParcel, or values land in the wrong fields.
     */
    protected SSearchParam(Parcel in) {
        enterFrom = in.readInt();
        selBizType = in.readInt();
        supportBizType = in.readInt();
        cityId = in.readInt();
        searchText = in.readString();
    }

    public String getSearchText() {
        return searchText;
    }

    public SSearchParam setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }

    public int getCityId() {
        return cityId;
    }

    public SSearchParam setCityId(int cityId) {
        this.cityId = cityId;
        return this;
    }

    public int getSelBizType() {
        return selBizType;
    }

    public SSearchParam setSelBizType(int selBizType) {
        this.selBizType = selBizType;
        return this;
    }

    public int getEnterFrom() {
        return enterFrom;
    }

    public SSearchParam setEnterFrom(@EnterForm int enterFrom) {
        this.enterFrom = enterFrom;
        return this;
    }

    public SSearchParam setSupportBizType(int supportBizType) {
        this.supportBizType = supportBizType;
        return this;
    }

    public boolean supportOwnBiz() {
        // A result above 0 works because each mode constant is a single positive bit.
        return (supportBizType & MODE_OWN_BIZ) > 0;
    }

    public boolean supportNewBiz() {
        return (supportBizType & MODE_NEW_BIZ) > 0;
    }

    public boolean supportRentBiz() {
        return (supportBizType & MODE_RENT_BIZ) > 0;
    }

    public boolean supportMultiSelect() {
        // True when at least two of the three bits are set: mask 5 (own and rent) counts 2 and
        // returns true, while mask 4 counts 1 and returns false.
        int count = 0;
        if (supportOwnBiz()) count++;
        if (supportNewBiz()) count++;
        if (supportRentBiz()) count++;
        return count > 1;
    }

    public static final Creator<SSearchParam> CREATOR = new Creator<SSearchParam>() {
        @Override
        public SSearchParam createFromParcel(Parcel in) {
            return new SSearchParam(in);
        }

        @Override
        public SSearchParam[] newArray(int size) {
            return new SSearchParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enterFrom);
        dest.writeInt(selBizType);
        dest.writeInt(supportBizType);
        dest.writeInt(cityId);
        // Written last to match the read order. A null searchText round-trips as null through
        // Parcel.
        dest.writeString(searchText);
    }
}
