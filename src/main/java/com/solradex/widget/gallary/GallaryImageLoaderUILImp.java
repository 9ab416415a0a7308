/*
 * Implements GallaryImageLoader by passing each request to LFImageLoaderOps.displayPic.
 */
package com.solradex.widget.gallary;

import android.widget.ImageView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;

public class GallaryImageLoaderUILImp implements GallaryImageLoader {

    @Override
    public void loadImage(String imgName, int defaultDraw, int bgDraw, ImageView imageView) {
        // Every call uses the same options_user_main_banner display options.
        LFImageLoaderOps.displayPic(imgName,imageView, LFImageLoaderConfig.options_user_main_banner);

    }
}
