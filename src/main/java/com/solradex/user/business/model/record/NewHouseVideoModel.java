/*
 * Mutable holder for a video's large and small cover images, its full and small video URLs and an
 * integer type, accessed only through plain getters and setters.
 */
package com.solradex.user.business.model.record;

/*
*  视频参数
* */

public class NewHouseVideoModel {
    private String videoBigImage;
    private String videoSmallImage;
    private String videoUrl;
    private String smallVideoUrl;
    /**
     * No type values are defined in this class; it is 0 until setVideoType is called.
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

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
