/*
 * Holds shared Universal Image Loader display options and loading listeners for landlord house
 * photos. All four listeners are instances of one private class: it switches the loading bar of an
 * LdLoadProgressImageView on when loading starts, and off on failure, cancellation or completion,
 * and it leaves views of any other type alone. Only the list-refresh listener also fades the
 * loaded picture in. The listeners hold no state apart from the fade flag, so the same instances
 * can serve any number of views at once.
 */
package com.solradex.widget.galleryview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solradex.widget.R;

/**
 * Image loader options and listeners of the landlord house photos: the listeners run the loading
 * bar of an LdLoadProgressImageView while its picture loads.
 */
public class LdImageLoaderConfig {

    /** House photos (list and full size). */
    public static final DisplayImageOptions options_agent = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ld_gophoto_loading)
            .showImageOnFail(R.drawable.ld_img_list_failed)
            .showImageForEmptyUri(R.drawable.ld_img_list_failed)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** Like options_agent, with no picture while loading. */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnFail(R.drawable.ld_img_list_failed)
            .showImageForEmptyUri(R.drawable.ld_img_list_failed)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** One photo. */
    public static final ImageLoadingListener img_load_listener = new ProgressListener(false);

    /** Full-size photo. */
    public static final ImageLoadingListener photoImg_load_listener = new ProgressListener(false);

    /** Photos of a list. */
    public static final ImageLoadingListener listImg_load_listener = new ProgressListener(false);

    /** Photos of a list being refreshed: a picture that had to be fetched fades in. */
    public static final ImageLoadingListener listRefreshImageLoadingLinstener = new ProgressListener(true);

    /**
     * Every ending callback clears loading, so the bar stops drawing whatever the outcome of the
     * load.
     */
    private static class ProgressListener implements ImageLoadingListener {
        private final boolean mFadeIn;

        ProgressListener(boolean fadeIn) {
            mFadeIn = fadeIn;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            setLoading(view, true);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            setLoading(view, false);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            setLoading(view, false);
            // The null check guards only the animation; setLoading already skips null.
            if (mFadeIn && view != null) {
                // 300 is the fade duration in milliseconds.
                FadeInBitmapDisplayer.animate(view, 300);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            setLoading(view, false);
        }

        private void setLoading(View view, boolean loading) {
            // instanceof is false for null and for views of other types, so those are skipped.
            if (view instanceof LdLoadProgressImageView) {
                ((LdLoadProgressImageView) view).setLoading(loading);
            }
        }
    }
}
