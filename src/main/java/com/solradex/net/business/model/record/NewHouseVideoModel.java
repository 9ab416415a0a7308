/*
 * Plain bean holding one video's large and list-sized images, its full and smaller links, and an
 * integer type; every field has a matching getter and setter, and no value is checked or
 * converted.
 */
package com.solradex.net.business.model.record;

public class NewHouseVideoModel {
    private String videoBigImage;//视频大图
    private String videoSmallImage;//视频列表图
    private String videoUrl;//视频链接
    private String smallVideoUrl;//视频小链接
    /**
     * No type value is interpreted in this class; an unset type reads 0.
     */
    private int videoType;//视频类型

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
}
