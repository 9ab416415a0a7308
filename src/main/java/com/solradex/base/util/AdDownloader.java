/*
 * Runnable that warms the disk cache with one image so a later display finds it locally. It relies
 * on the app having initialised Universal Image Loader and silently does nothing otherwise.
 */
package com.solradex.base.util;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Fetches the city's boot advertisement image into the disk cache ahead of the next launch. Run it
 * off the main thread.
 */
public class AdDownloader implements Runnable {

    /**
     * May be "", which is what LFReflectOps.getDownloadAdUrl returns when there is no
     * advertisement.
     */
    private final String mUrl;

    public AdDownloader(String url) {
        mUrl = url;
    }

    @Override
    public void run() {
        // Returns quietly when there is no URL or the loader is not set up, rather than failing.
        if (TextUtils.isEmpty(mUrl) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        // The memory cache is off so only the disk copy is kept.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        // Blocks until the download ends; the returned bitmap is not used.
        ImageLoader.getInstance().loadImageSync(mUrl, options);
    }
}
