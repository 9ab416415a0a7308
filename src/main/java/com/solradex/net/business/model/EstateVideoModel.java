/*
 * Holds one estate video's cover images, full and small video URLs and a type code, and
 * hasNormalVideo reports whether either URL is present.
 */
package com.solradex.net.business.model;

import android.text.TextUtils;

import java.io.Serializable;

public class EstateVideoModel implements Serializable{
    /**
     * Strings start as "" though the setters may later store null.
     */
    private String videoBigImage = "";
    private String videoSmallImage = "";
    private String videoUrl = "";
    private String smallVideoUrl = "";
    private int videoType;
    public String getVideoBigImage() {
        return videoBigImage;
    }

    public void setVideoBigImage(String videoBigImage) {
        this.videoBigImage = videoBigImage;
    }

    public String getVideoSmallImage() {
        return videoSmallImage;
    }

    public void setVideoSmallImage(String videoSmallImage) {
        this.videoSmallImage = videoSmallImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSmallVideoUrl() {
        return smallVideoUrl;
    }

    public void setSmallVideoUrl(String smallVideoUrl) {
        this.smallVideoUrl = smallVideoUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * True when at least one of videoUrl and smallVideoUrl is non-empty; e.g. "" and "x" gives
     * true, while null and "" gives false, since TextUtils.isEmpty treats null as empty.
     */
    public boolean hasNormalVideo() {
        return !(TextUtils.isEmpty(getVideoUrl()) && TextUtils.isEmpty(getSmallVideoUrl()));
    }
}
