/*
 * Carries the result of one image load: the Bitmap, the URL it was requested for, and whether it
 * came from cache; OnImageLoadedListener receives it.
 */
package com.elvitor.framework.network;

import android.graphics.Bitmap;

public class ImageInfo {
	private Bitmap mBitmap;
	private String mRequestUrl;
	private boolean mIsFromCache;

	public Bitmap getBitmap() {
		return this.mBitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}

	public String getRequestUrl() {
		return mRequestUrl;
	}

	public void setRequestUrl(String request_url) {
		this.mRequestUrl = request_url;
	}

	public boolean isIsFromCache() {
		return mIsFromCache;
	}

	public void setIsFromCache(boolean mIsFromCache) {
		this.mIsFromCache = mIsFromCache;
	}

}
