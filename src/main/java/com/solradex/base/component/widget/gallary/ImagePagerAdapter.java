/*
 * Pager adapter that turns pager positions into image URLs, wrapping them by modulo when looping
 * is on. For each page it reuses or creates an ImageView, hands the URL to the GallaryImageLoader
 * and attaches the click listener for that image. A ViewHolder is kept on each view under its own
 * tag key.
 */
package com.solradex.base.component.widget.gallary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solradex.base.R;
import com.solradex.widget.gallary.RecyclingPagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private List<String> imageUrls;
	private boolean isInfiniteLoop;
	private GallaryImageLoader mImageLoader;
	/**
	 * Image count taken at construction; looping counts and modulo use it, so later changes to the
	 * list are not reflected.
	 */
	private int size;
	private List<View.OnClickListener> mListeners;
	
	public ImagePagerAdapter(Context context, List<String> imageUrls, GallaryImageLoader imageLoader, List<View.OnClickListener> listeners) {
		this.context = context;
		this.imageUrls = imageUrls;
		mImageLoader = imageLoader;
        mListeners = listeners;
		size = imageUrls.size();
        isInfiniteLoop = false;
	}
	
	/**
	 * Looping with at least one URL reports Integer.MAX_VALUE pages; an empty list reports 0 even
	 * when looping.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : imageUrls.size();
	}
	
	/**
	 * get position
	 * 
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		// e.g. 3 images, position 1000 gives image 1; the size > 0 check avoids modulo by zero.
		return isInfiniteLoop && size > 0 ? position % size : position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		// A null view means no recycled page is available, so a new ImageView and holder are
		// created.
		if (view == null) {
			holder = new ViewHolder();
            ImageView image = new ImageView(context);
			view = image;

			holder.imageView = image;
			// Stored under R.id.gallarytag so that plain setTag, which GallaryView uses for click
			// indices, does not overwrite the holder.
			view.setTag(R.id.gallarytag, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.gallarytag);
		}

		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final int realPosition = getPosition(position);
		// Passes -1 for the empty and fail resources.
		if (mImageLoader != null) mImageLoader.loadImage(imageUrls.get(realPosition), -1, -1, holder.imageView);

        if (null != mListeners) {
            int size = mListeners.size();
            // Positions not covered by the listener list get no listener here.
            if (realPosition < 0 || realPosition >= size) return view;
            holder.imageView.setOnClickListener(mListeners.get(realPosition));
        }

		return view;
	}
	
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}
	
	/**
	 * Returns this so it can be chained onto the constructor, as GallaryView does.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
	}
}
