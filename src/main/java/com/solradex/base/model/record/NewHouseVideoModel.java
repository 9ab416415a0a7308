/*
 * Serializable record for one estate video. It holds two image URLs, a high-definition and a
 * smooth playback URL, and an int video type. Each field has a plain getter and setter.
 */
package com.solradex.base.model.record;

import java.io.Serializable;

public class NewHouseVideoModel implements Serializable {

    /*
        视频缩略图
     */
    private String videoBigImage;
    /*
        视频小图
     */
    private String videoSmallImage;
    /*
        视频高清播放地址
     */
    private String videoUrl;
    /*
        视频流畅播放地址
     */
    private String smallVideoUrl;
    /*
        视频类型
        1：VR视频
        2：街景视频
        3：云看房（云看房新增视频）
        4：3D户型
        5：实景样板间（实景样板间新增视频）
    */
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

    /**
     * Returns the raw int: 0 when never set, which is outside the listed types 1 to 5. No value is
     * checked against that list.
     */
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
