/*
 * Builds the Universal Image Loader display options once, as static constants, from four builder
 * helpers. cached() sets memory and disk caching with RGB_565 bitmaps. list() and detail() add
 * their own placeholder art on top of cached(). portrait() sets caching and the agent-head art but
 * no bitmap format. Many constants come from identical chains and hold equal settings, yet each is
 * its own object, so editing one field's chain leaves the others unchanged.
 */
package com.solradex.base.component.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solradex.base.R;

/**
 * Display options of the image loader, one per kind of picture: memory and disk cached, with the
 * placeholder art of its kind while loading, on failure and for an empty address.
 */
public class LFImageLoaderConfig {

    /** Cached only: the picture is fetched ahead of showing it (ads, splash). */
    public static final DisplayImageOptions options_download = cached().build();

    /**
     * Same settings as options_download: cached, with no placeholder art for loading, failure or
     * an empty address.
     */
    public static final DisplayImageOptions options_default = cached().build();

    public static final DisplayImageOptions options_splash = cached().build();

    /**
     * List pictures use the list loading, failed and empty drawables; every list() constant below
     * has exactly these settings.
     */
    public static final DisplayImageOptions options_list = list().build();

    public static final DisplayImageOptions options_new_house_list = list().build();

    public static final DisplayImageOptions options_old_house_one_column_list = list().build();

    public static final DisplayImageOptions options_old_house_two_column_list = list().build();

    public static final DisplayImageOptions options_user_main_banner = list().build();

    public static final DisplayImageOptions options_wk_secretary_big = list().build();

    public static final DisplayImageOptions options_wk_secretary_small = list().build();

    /**
     * A failed load and an empty address both show img_detail_empty; only loading has its own
     * drawable.
     */
    public static final DisplayImageOptions options_detail = detail().build();

    public static final DisplayImageOptions options_bubble_detail = detail().build();

    public static final DisplayImageOptions options_bubble_detail_pic = detail().build();

    /** Round agent head pictures. */
    public static final DisplayImageOptions options_agent_portrait = portrait().displayer(new CircleBitmapDisplayer()).build();

    /**
     * Same circular crop as options_agent_portrait, with its own CircleBitmapDisplayer instance.
     */
    public static final DisplayImageOptions options_agent = portrait().displayer(new CircleBitmapDisplayer()).build();

    public static final DisplayImageOptions options_conversation_list_agent = portrait().displayer(new CircleBitmapDisplayer()).build();

    public static final DisplayImageOptions options_add_agent = portrait().displayer(new CircleBitmapDisplayer()).build();

    /** Square agent head pictures with slightly rounded corners. */
    public static final DisplayImageOptions options_agent_portrait_square = portrait().displayer(new RoundedBitmapDisplayer(6)).build();

    /**
     * RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, halving bitmap memory but
     * dropping transparency.
     */
    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Each call starts a fresh builder from cached(), so no two constants share a builder.
     */
    private static DisplayImageOptions.Builder list() {
        return cached()
                .showImageOnLoading(R.drawable.img_list_loading)
                .showImageOnFail(R.drawable.img_list_failed)
                .showImageForEmptyUri(R.drawable.img_list_empty);
    }

    private static DisplayImageOptions.Builder detail() {
        return cached()
                .showImageOnLoading(R.drawable.img_detail_loading)
                .showImageOnFail(R.drawable.img_detail_empty)
                .showImageForEmptyUri(R.drawable.img_detail_empty);
    }

    /**
     * Does not start from cached(), so portraits keep the loader's default bitmap config rather
     * than RGB_565. One drawable serves loading, failure and an empty address.
     */
    private static DisplayImageOptions.Builder portrait() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.agent_head_url_loading)
                .showImageOnFail(R.drawable.agent_head_url_loading)
                .showImageForEmptyUri(R.drawable.agent_head_url_loading);
    }
}
