package com.solradex.widget.gallary;

/**
 * Loader of the home banner pictures (the banner display options of GallaryImageLoaderUILImp).
 */
public class GalleryImageLoaderUILImp extends GallaryImageLoaderUILImp {
}
