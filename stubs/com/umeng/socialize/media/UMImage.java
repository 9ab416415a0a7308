/*
 * Stand-in for the Umeng Social SDK 4.x's com.umeng.socialize.media.UMImage, which no registry
 * serves: the image of a share, from a bitmap, a URL or a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap bitmap;
    private final String url;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this(bitmap, null, 0);
    }

    public UMImage(Context context, String url) {
        this(null, url, 0);
    }

    public UMImage(Context context, int resId) {
        this(null, null, resId);
    }

    private UMImage(Bitmap bitmap, String url, int resId) {
        this.bitmap = bitmap;
        this.url = url;
        this.resId = resId;
    }

    /**
     * @return the image URL, or null for a bitmap or resource image
     */
    public String toUrl() {
        return url;
    }
}
