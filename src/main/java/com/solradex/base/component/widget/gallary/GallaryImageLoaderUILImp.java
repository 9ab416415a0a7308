/*
 * Default GallaryImageLoader that hands every URL to LFImageLoaderOps.displayPic with one fixed
 * set of banner display options.
 */
package com.solradex.base.component.widget.gallary;

import android.widget.ImageView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;

/**
 * 默认提供了 UNIVERSALIMAGELOADER 图片加载框架的实现
 * 
 * 所以如果使用了这个加载框架，可是忽略本类
 * 
 */
public class GallaryImageLoaderUILImp implements GallaryImageLoader {
	
	@Override
	public void loadImage(String url, int emptyResId, int failResId, final ImageView imageView) {
		// emptyResId and failResId are not passed on; the placeholder and failure images come from
		// LFImageLoaderConfig.options_user_main_banner.
		LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_user_main_banner);
	}
}
