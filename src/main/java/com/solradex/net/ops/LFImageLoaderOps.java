/*
 * Static helpers over Universal Image Loader and Android bitmaps: displayPic binds a URL to a view
 * or, without one, only loads it; getCacheImage decodes a disk-cached file without touching the
 * network; showMapSnapShoot builds a static-map URL and sends it through displayPic; the size,
 * thumbnail and JPEG helpers prepare bitmaps for sharing. The loader singleton holds all caches;
 * this class keeps only constants.
 */
package com.solradex.net.ops;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.fresco.FrescoHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * Image loader operations: show a picture in a view, read the cache, shrink a picture for
 * sharing, show a static map of a point.
 */
public class LFImageLoaderOps {

    /** Longest side of a share thumbnail, in pixels. */
    private static final int THUMB_SIZE = 150;

    private static final String STATIC_MAP_URL = "https://restapi.amap.com/v3/staticmap?location=%f,%f&zoom=15&size=%d*%d&scale=2";

    public static void displayPic(String url, ImageView view) {
        displayPic(url, view, LFImageLoaderConfig.options_default, null);
    }

    public static void displayPic(String url, ImageView view, DisplayImageOptions options) {
        displayPic(url, view, options, null);
    }

    /** With no view the picture is only fetched (into the caches) and handed to the listener. */
    public static void displayPic(String url, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        if (view == null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Without an initialised loader nothing is fetched and the listener is never called.
            if (imageLoader.isInited()) {
                imageLoader.loadImage(url, options, listener);
            }
            return;
        }
        FrescoHelper.initConfig(view.getContext());
        ImageLoader.getInstance().displayImage(url, view, options, listener);
    }

    /**
     * The cached picture decoded to about width x height (-1: full size), or null when it is not
     * in the cache.
     */
    public static Bitmap getCacheImage(String url, int width, int height) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (TextUtils.isEmpty(url) || !imageLoader.isInited()) {
            return null;
        }
        File file = DiskCacheUtils.findInCache(url, imageLoader.getDiskCache());
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            // The first pass reads only the dimensions, with no pixel memory allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int sample = 1;
            // Doubles the sample while halving again still keeps both sides at or above the
            // target, so the result is never smaller than asked: 4000x3000 with target 1000x700
            // goes 1, 2, 4 and stops at 4000/8 = 500, decoding to 1000x750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        // With no positive target the file decodes at full size; an undecodable file gives null.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Shows the static map around lat/lon, sized to the view's layout size, with a marker on the
     * point when showMarker. The map service covers China only: abroad the view gets the empty
     * placeholder.
     */
    public static void showMapSnapShoot(double lat, double lon, ImageView view, boolean showMarker, boolean isForeign) {
        if (view == null) {
            return;
        }
        String url = null;
        if (!isForeign) {
            // Only positive layout sizes are used, so MATCH_PARENT, WRAP_CONTENT or missing params
            // fall back to 750 by 500.
            int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : 750;
            int height = view.getLayoutParams() != null && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : 500;
            // The service takes at most 1024*1024 at scale 2, sizes in logical pixels.
            width = Math.min(width / 2, 1024);
            // A 1080x600 view thus asks for 540*300, while a 3000-pixel width is capped at 1024.
            height = Math.min(height / 2, 1024);
            // Longitude goes first in the location pair, and Locale.US keeps the decimal mark a
            // dot so it cannot be confused with the comma separating the pair.
            url = String.format(Locale.US, STATIC_MAP_URL, lon, lat, width, height);
            if (showMarker) {
                // The marker value holds commas and a colon, so it is URL-encoded before being
                // appended.
                url += "&markers=" + Uri.encode(String.format(Locale.US, "mid,,A:%f,%f", lon, lat));
            }
        }
        displayPic(url, view, LFImageLoaderConfig.options_detail);
    }

    /** Size of the picture in KB. */
    public static int getBitmapSize(Bitmap bitmap) {
        // Row bytes times height, divided with integer truncation: a 100x100 ARGB_8888 bitmap has
        // 400-byte rows, so 40000 / 1024 gives 39.
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    /** A new picture, scaled so that its longest side is at most THUMB_SIZE pixels. */
    public static Bitmap getBitmapThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Float division: a 600x400 picture gets 150/600 = 0.25 and so becomes 150x100; a longest
        // side of at most 150 leaves scale at 1 or more.
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        if (scale >= 1) {
            // Small pictures are copied rather than returned, so the caller never gets the
            // original bitmap back.
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Math.max keeps a very thin picture from rounding a side down to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** The picture as JPEG bytes; recycles it after when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression at quality 90 happens before any recycle, which would leave no pixels to
        // compress.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
