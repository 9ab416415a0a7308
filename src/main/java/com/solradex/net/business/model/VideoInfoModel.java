/*
 * Describes one video with a small-version URL, a main URL, a large picture and a name, all
 * defaulting to "".
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class VideoInfoModel implements Serializable{
	/**
	 * Empty defaults let RentHouseDetailModel.getVideo skip a URL that was never set instead of
	 * handling null.
	 */
	public String videoSmallUrl    = "";
	public String videoUrl = "";
	public String videoLargePic = "";
	public String videoName="";
	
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
