/*
 * Describes one estate video entry as a serializable bean. Its string fields start empty, so
 * getters return "" rather than null unless a setter is given null.
 */
package com.solradex.user.business.model;

import android.text.TextUtils;

import java.io.Serializable;

public class EstateVideoModel implements Serializable{

    private String videoBigImage = "";
    private String videoSmallImage = "";
    private String videoUrl = "";
	private String smallVideoUrl = "";   // 只有外网有有这个地址的时候，并且videoType == 1 就显示这个
	/**
	 * Left unset it stays 0, which is outside the listed types.
	 */
	private int videoType;          //(视频类型（1.小区（视频），2.户型（全景图），3.小区（图片））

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
	 * True when either URL is non-empty; TextUtils.isEmpty counts null as empty, and videoType is
	 * not consulted.
	 */
	public boolean hasNormalVideo() {
		return !TextUtils.isEmpty(getVideoUrl()) || !TextUtils.isEmpty(getSmallVideoUrl());
	}

}
