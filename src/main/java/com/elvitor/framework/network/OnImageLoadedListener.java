package com.elvitor.framework.network;

/**
 * Callback that receives an ImageInfo once an image has been loaded.
 */
public interface OnImageLoadedListener {
	public void onImageLoaded(ImageInfo mImageInfo);
}
