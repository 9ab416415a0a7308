/*
 * Wraps the Universal Image Loader singleton behind static calls. Every loading path first runs
 * initConfig, which configures the loader once. It then picks a DisplayImageOptions from
 * LFImageLoaderConfig, cloned with a rounded displayer, placeholders or a scale type where asked.
 * display() hands view, URL and options to displayImage. getFrescoImg fetches a bitmap without a
 * view; pause and resume throttle loads while lists scroll; clearCache and getCache work on both
 * caches for one URL.
 */
package com.solradex.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.fresco.listener.LoadFrescoListener;

import java.io.File;

/**
 * Loads pictures into image views, one method per kind of picture (placeholders and shape of
 * that kind). Built on Universal Image Loader: memory and disk cached.
 */
public class FrescoHelper {

    /**
     * Disk cache limit: 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    /** Sets the loader up once; later calls do nothing. */
    public static synchronized void initConfig(Context context) {
        // Synchronized and checked against isInited, so concurrent first callers configure the
        // loader only once.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            return;
        }
        // Built on the application context, since the loader outlives any screen that calls this.
        // Thread priority is NORM_PRIORITY − 2 = 3, below normal work. Memory keeps one decoded
        // size per URL, and disk files are named by an MD5 of the URL. LIFO serves the newest
        // request first, so rows just scrolled into view load before ones already gone.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(DISK_CACHE_SIZE)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(LFImageLoaderConfig.options_default)
                .build();
        imageLoader.init(config);
    }

    /** Resumes loading after pause() (a list stopped scrolling). */
    public static void resume() {
        // Both resume and pause do nothing before initConfig has run.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().resume();
        }
    }

    /** Holds new loads back while a list scrolls. */
    public static void pause() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().pause();
        }
    }

    /** Drops the picture from the memory and the disk cache. */
    public static void clearCache(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A null URL, or a loader not yet configured, does nothing.
        if (url == null || !imageLoader.isInited()) {
            return;
        }
        MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
    }

    /** The disk cache file of the picture, or null when it is not cached. */
    public static File getCache(Context context, Uri uri) {
        // Configured first so that the disk cache exists to look in.
        initConfig(context);
        if (uri == null) {
            return null;
        }
        File file = DiskCacheUtils.findInCache(uri.toString(), ImageLoader.getInstance().getDiskCache());
        // Only a file present on disk counts as cached, and isCached is true exactly when this
        // returns non-null.
        return file != null && file.exists() ? file : null;
    }

    public static boolean isCached(Context context, Uri uri) {
        return getCache(context, uri) != null;
    }

    /** Fetches the picture (into the caches) decoded to about width x height. */
    public static void getFrescoImg(Context context, String url, int width, int height, final LoadFrescoListener listener) {
        initConfig(context);
        // Decodes through options_download to about width × height, with no view attached.
        ImageLoader.getInstance().loadImage(url, new ImageSize(width, height), LFImageLoaderConfig.options_download,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A null listener is allowed; the results are then dropped.
                        if (listener == null) {
                            return;
                        }
                        // A completed load with no bitmap is reported as a failure too. The
                        // listener thus hears exactly one of success or fail for a load that
                        // completes or fails.
                        if (loadedImage != null) {
                            listener.onSuccess(loadedImage);
                        } else {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }

    public static void loadDefaultImage(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_list);
    }

    /** cornerRadius in pixels. */
    public static void loadDefaultImage(ImageView view, String url, int cornerRadius) {
        display(view, url, rounded(LFImageLoaderConfig.options_list, cornerRadius));
    }

    public static void loadDiscoveryArticleList(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_list);
    }

    public static void loadHouseList(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_list);
    }

    public static void loadDetail(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_detail);
    }

    public static void loadBubbleDetail(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_bubble_detail);
    }

    /** Square head picture. */
    public static void loadHeader(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_agent_portrait_square);
    }

    /** Head picture with corners of cornerRadius pixels. */
    public static void loadHeaderWithCorner(ImageView view, String url, int cornerRadius) {
        display(view, url, rounded(LFImageLoaderConfig.options_agent_portrait_square, cornerRadius));
    }

    public static void loadCircleHeader(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_agent_portrait);
    }

    public static void loadAgent(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_agent);
    }

    public static void loadUserPortrait(ImageView view, String url) {
        display(view, url, LFImageLoaderConfig.options_agent_portrait);
    }

    /** A picture shown whole (gallery, zoom), loadingRes while it loads. */
    public static void loadBigImage(Context context, ImageView view, String url, int loadingRes) {
        initConfig(context);
        // Built on a clone so the shared options_detail stays unchanged. EXACTLY scales the
        // decoded picture to the view's size rather than to a power-of-two step.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(LFImageLoaderConfig.options_detail)
                .showImageOnLoading(loadingRes)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        display(view, url, options);
    }

    public static void loadFrescoImage(ImageView view, String url, int loadingRes, int failRes, int emptyRes) {
        loadFrescoImage(view, url, loadingRes, failRes, emptyRes, 0, false);
    }

    /** resize: decode the picture down to the view's size (local photos). */
    public static void loadFrescoImage(ImageView view, String url, int loadingRes, int failRes, int emptyRes, boolean resize) {
        loadFrescoImage(view, url, loadingRes, failRes, emptyRes, 0, resize);
    }

    /** cornerRadius in pixels, 0 for square corners. */
    public static void loadFrescoImage(ImageView view, String url, int loadingRes, int failRes, int emptyRes,
                                       int cornerRadius, boolean resize) {
        // Starts from options_default and overrides the three placeholders. IN_SAMPLE_POWER_OF_2
        // halves the decode while the result stays at least the view's size: a 4000 px picture for
        // a 900 px view decodes at 1000 px. With resize, EXACTLY scales it to 900 instead.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cloneFrom(LFImageLoaderConfig.options_default)
                .showImageOnLoading(loadingRes)
                .showImageOnFail(failRes)
                .showImageForEmptyUri(emptyRes)
                .imageScaleType(resize ? ImageScaleType.EXACTLY : ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // Without a positive radius, the default displayer from options_default stays.
        if (cornerRadius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        display(view, url, builder.build());
    }

    private static DisplayImageOptions rounded(DisplayImageOptions options, int cornerRadius) {
        // A radius of 0 or less returns the shared options unchanged. Otherwise it returns a copy
        // with a RoundedBitmapDisplayer, so the shared options never gain rounded corners.
        if (cornerRadius <= 0) {
            return options;
        }
        return new DisplayImageOptions.Builder().cloneFrom(options)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }

    private static void display(ImageView view, String url, DisplayImageOptions options) {
        // A null view does nothing. Otherwise the loader is configured from the view's context
        // before the load is queued.
        if (view == null) {
            return;
        }
        initConfig(view.getContext());
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
