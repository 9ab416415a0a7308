/*
 * Holds a video's playback URL, name and two picture URLs as public string fields that also have
 * getters and setters, so a direct field write and a setter call change the same value. Because it
 * is Serializable, it can travel inside a serialized HouseItem video list.
 */
package com.solradex.base.model.user;

import java.io.Serializable;

public class VideoInfoModel implements Serializable {
    /**
     * 视频播放地址
     */
    public String videoUrl="";
    public String videoName="";

    public String videoLargePic="";

    public String videoSmallUrl="";

    public String getVideoSmallUrl() {
        return videoSmallUrl;
    }

    public void setVideoSmallUrl(String videoSmallUrl) {
        this.videoSmallUrl = videoSmallUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoLargePic() {
        return videoLargePic;
    }

    public void setVideoLargePic(String videoLargePic) {
        this.videoLargePic = videoLargePic;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
