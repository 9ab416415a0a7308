/*
 * Carries the business type, page id, page level, page name and a source marker for a price detail
 * page, and passes them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order: bizType, pageId, pageLevel, pageName,
 * fromWhere. Adding a field means changing both in step. copy gives a separate instance with the
 * same values.
 */
package com.solradex.user.business.home.price;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceDetailArg implements Parcelable {

    /**
     * 业务类型
     */
    private int        bizType;

    /**
     * 各个级别的id
     */
    private int        pageId;

    /**
     * 级别
     */
    private int        pageLevel;

    /**
     * 级别的名称
     */
    private String     pageName;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageLevel() {
        return pageLevel;
    }

    public void setPageLevel(int pageLevel) {
        this.pageLevel = pageLevel;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public PriceDetailArg() {

    }

    //该条属性的来源
    private int fromWhere = 0;

    /**
     * Builds a new instance through the setters, so changing the copy leaves this one untouched.
     * pageName is shared as the same String reference, which cannot change because String is
     * immutable.
     */
    public PriceDetailArg copy(){
        PriceDetailArg priceDetailArg = new PriceDetailArg();
        priceDetailArg.setPageLevel(this.getPageLevel());
        priceDetailArg.setBizType(this.getBizType());
        priceDetailArg.setPageName(this.getPageName());
        priceDetailArg.setPageId(this.getPageId());
        priceDetailArg.setFromWhere(this.getFromWhere());
        return priceDetailArg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(bizType);
        parcel.writeInt(pageId);
        parcel.writeInt(pageLevel);
        parcel.writeString(pageName);
        parcel.writeInt(fromWhere);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel through the Parcel
     * constructor, and to allocate typed arrays of them.
     */
    public static final Creator<PriceDetailArg> CREATOR
            = new Creator<PriceDetailArg>() {

        @Override
        public PriceDetailArg createFromParcel(Parcel parcel) {
            return new PriceDetailArg(parcel);
        }

        @Override
        public PriceDetailArg[] newArray(int size) {
            return new PriceDetailArg[size];
        }

    };

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. Any mismatch shifts every
     * later value, for example reading pageName where an int was written.
     */
    public PriceDetailArg(Parcel parcel) {
        bizType = parcel.readInt();
        pageId = parcel.readInt();
        pageLevel = parcel.readInt();
        pageName = parcel.readString();
        fromWhere = parcel.readInt();
    }
}
