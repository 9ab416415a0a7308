/*
 * Parcelable carrying the options of a photo selection: output directory, single-activity flag,
 * counts already chosen and allowed, multi-select flag and photo type. putIn stores it under
 * "LFPhotoArg" and extract reads the same key. writeToParcel and the Parcel constructor must keep
 * the same field order and types, so a new field has to be added to both.
 */
package com.solradex.widget.photo;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 照片选择参数
 */

public class LFPhotoArg implements Parcelable {

    private String parentPath;
    private boolean singleAct;
    //当前已经选择的数量
    private int currentChooseNum;
    //最多可以上传的数量
    private int maxChooseNum;
    //是否是多选
    private boolean isChooseList;
    //照片类型
    private int mPhotoType;

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public boolean isSingleAct() {
        return singleAct;
    }

    public void setSingleAct(boolean singleAct) {
        this.singleAct = singleAct;
    }

    public int getCurrentChooseNum() {
        return currentChooseNum;
    }

    public void setCurrentChooseNum(int currentChooseNum) {
        this.currentChooseNum = currentChooseNum;
    }

    public int getMaxChooseNum() {
        return maxChooseNum;
    }

    public void setMaxChooseNum(int maxChooseNum) {
        this.maxChooseNum = maxChooseNum;
    }

    public boolean isChooseList() {
        return isChooseList;
    }

    public void setChooseList(boolean chooseList) {
        isChooseList = chooseList;
    }

    public int getPhotoType() {
        return mPhotoType;
    }

    public void setPhotoType(int photoType) {
        this.mPhotoType = photoType;
    }

    public static LFPhotoArg extract(Bundle bundle){
        if (bundle == null){
            return null;
        }
        // Returns null when the bundle has no entry under this key.
        return bundle.getParcelable("LFPhotoArg");
    }

    public Bundle putIn(@NonNull Bundle bundle){
        bundle.putParcelable("LFPhotoArg",this);
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parentPath);
        // Booleans are written as one byte each, 1 or 0; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.singleAct ? (byte) 1 : (byte) 0);
        dest.writeInt(this.currentChooseNum);
        dest.writeInt(this.maxChooseNum);
        dest.writeByte(this.isChooseList ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mPhotoType);
    }

    public LFPhotoArg() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; CREATOR uses it to rebuild the
     * object.
     */
    protected LFPhotoArg(Parcel in) {
        this.parentPath = in.readString();
        this.singleAct = in.readByte() != 0;
        this.currentChooseNum = in.readInt();
        this.maxChooseNum = in.readInt();
        this.isChooseList = in.readByte() != 0;
        this.mPhotoType = in.readInt();
    }

    public static final Parcelable.Creator<LFPhotoArg> CREATOR = new Parcelable.Creator<LFPhotoArg>() {
        @Override
        public LFPhotoArg createFromParcel(Parcel source) {
            return new LFPhotoArg(source);
        }

        @Override
        public LFPhotoArg[] newArray(int size) {
            return new LFPhotoArg[size];
        }
    };
}
