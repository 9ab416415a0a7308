/*
 * A video name plus a list of VideoUrl streams, which can be passed between components as a
 * Parcelable or through Java serialization.
 */
package com.zenrefen.library.component.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A video to play: its name and its streams, the first stream being the default one.
 */
public class Video implements Parcelable, Serializable {

    private String mVideoName;
    private ArrayList<VideoUrl> mVideoUrl;

    public Video() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, name then streams; changing one
     * order without the other mixes up the values.
     */
    protected Video(Parcel in) {
        mVideoName = in.readString();
        mVideoUrl = in.createTypedArrayList(VideoUrl.CREATOR);
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public ArrayList<VideoUrl> getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        mVideoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVideoName);
        // A null list is written as a marker and read back as null, so a video without streams
        // survives the trip.
        dest.writeTypedList(mVideoUrl);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
