/*
 * Contract for loading an image from a URL into an ImageView, with resource ids for empty and
 * failed loads.
 */
package com.solradex.base.component.widget.gallary;

import android.widget.ImageView;

public interface GallaryImageLoader {
	void loadImage(String url, int emptyResId, int failResId, final ImageView imageView);
}
