/*
 * One stream entry with a format name and its URL, which can be passed as a Parcelable or by Java
 * serialization; Video stores a list of these.
 */
package com.zenrefen.library.component.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One stream of a video: a quality name (shown to the user) and its address.
 */
public class VideoUrl implements Parcelable, Serializable {

    private String mFormatName;
    private String mFormatUrl;

    public VideoUrl() {
    }

    /**
     * Must read in the same order that writeToParcel writes, name then URL; changing only one side
     * swaps the two values.
     */
    protected VideoUrl(Parcel in) {
        mFormatName = in.readString();
        mFormatUrl = in.readString();
    }

    public String getFormatName() {
        return mFormatName;
    }

    public void setFormatName(String formatName) {
        mFormatName = formatName;
    }

    public String getFormatUrl() {
        return mFormatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        mFormatUrl = formatUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an entry with no URL yet still parcels and reads back as
        // null.
        dest.writeString(mFormatName);
        dest.writeString(mFormatUrl);
    }

    public static final Creator<VideoUrl> CREATOR = new Creator<VideoUrl>() {
        @Override
        public VideoUrl createFromParcel(Parcel in) {
            return new VideoUrl(in);
        }

        @Override
        public VideoUrl[] newArray(int size) {
            return new VideoUrl[size];
        }
    };
}
