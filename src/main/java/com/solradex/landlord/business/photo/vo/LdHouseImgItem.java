/*
 * Holds the state of one house photo: its identifiers, URL, name, source flag, upload status and
 * review state, with getters and setters for each field. It implements Parcelable so a photo can
 * travel in an Intent or Bundle: writeToParcel flattens the fields into a Parcel, and CREATOR
 * rebuilds them through the protected Parcel constructor. Both sides must handle the same fields
 * in the same order.
 */
package com.solradex.landlord.business.photo.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class LdHouseImgItem implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so adding, removing or reordering a field on only one side would shift every later
     * value.
     */
    protected LdHouseImgItem(Parcel in) {
        houseID = in.readInt();
        imgKey = in.readString();
        picId = in.readLong();
        imgStype = in.readInt();
        imgUrl = in.readString();
        imgName = in.readString();
        // Booleans come back from single bytes, and any nonzero byte counts as true.
        isFromNet = in.readByte() != 0;
        isUploading = in.readByte() != 0;
        isUploadFail = in.readByte() != 0;
        process = in.readInt();
        reviewState = in.readInt();
    }

    public int getHouseID() {
        return houseID;
    }

    public void setHouseID(int houseID) {
        this.houseID = houseID;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public long getPicId() {
        return picId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }

    public int getImgStype() {
        return imgStype;
    }

    public void setImgStype(int imgStype) {
        this.imgStype = imgStype;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public boolean isFromNet() {
        return isFromNet;
    }

    public void setFromNet(boolean fromNet) {
        isFromNet = fromNet;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    public boolean isUploadFail() {
        return isUploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        isUploadFail = uploadFail;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getReviewState() {
        return reviewState;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    /**
     * Returning 0 tells Android that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(houseID);
        dest.writeString(imgKey);
        dest.writeLong(picId);
        dest.writeInt(imgStype);
        dest.writeString(imgUrl);
        dest.writeString(imgName);
        // Each boolean is written as one byte, 1 for true and 0 for false, which the constructor
        // turns back into a boolean.
        dest.writeByte((byte) (isFromNet ? 1 : 0));
        dest.writeByte((byte) (isUploading ? 1 : 0));
        dest.writeByte((byte) (isUploadFail ? 1 : 0));
        dest.writeInt(process);
        dest.writeInt(reviewState);
    }

    /**
     * Android finds this static CREATOR by reflection when it unparcels the class, so the field
     * must stay public, static and named CREATOR.
     */
    public static final Creator<LdHouseImgItem> CREATOR = new Creator<LdHouseImgItem>() {
        @Override
        public LdHouseImgItem createFromParcel(Parcel in) {
            return new LdHouseImgItem(in);
        }

        @Override
        public LdHouseImgItem[] newArray(int size) {
            return new LdHouseImgItem[size];
        }
    };

    /**
     * Leaves every field at its declared default, so a new item starts with houseID 1, imgStype -1
     * and all status flags false.
     */
    public LdHouseImgItem() {
    }

    private int houseID = 1;
    private String imgKey;
    private long picId;
    private int imgStype = -1;
    /**
     * Starts as a non-null string, so getImgUrl on a fresh item never returns null unless
     * setImgUrl is given null.
     */
    private String imgUrl = "";
    private String imgName;
    private boolean isFromNet = false;
    private boolean isUploading = false;
    private boolean isUploadFail = false;
    private  int process;
    private int reviewState;
}
