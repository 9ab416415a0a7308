/*
 * Loads a named image into an ImageView, given drawable resource ids.
 */
package com.solradex.widget.gallary;

import android.widget.ImageView;

public interface GallaryImageLoader {

    void loadImage(String imgName, int defaultDraw, int bgDraw, ImageView imageView);

}
