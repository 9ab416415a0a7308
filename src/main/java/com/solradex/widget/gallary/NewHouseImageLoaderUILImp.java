/*
 * Displays a gallery picture by name through LFImageLoaderOps with the new-house list display
 * options; the default and background drawable arguments are accepted but ignored.
 */
package com.solradex.widget.gallary;

import android.widget.ImageView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;

/**
 * Loader of the new-house banner pictures (new-house list display options).
 */
public class NewHouseImageLoaderUILImp implements GallaryImageLoader {

    @Override
    public void loadImage(String imgName, int defaultDraw, int bgDraw, ImageView imageView) {
        LFImageLoaderOps.displayPic(imgName, imageView, LFImageLoaderConfig.options_new_house_list);
    }
}
