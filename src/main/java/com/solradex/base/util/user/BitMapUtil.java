/*
 * Image helpers: one decodes a file downsampled toward a target size after reading only its
 * bounds, the other re-encodes a bitmap as JPEG at falling quality until it fits a kilobyte limit.
 */
package com.solradex.base.util.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitMapUtil {
    /**
     * 根据路径获得图片信息并按比例压缩，返回bitmap
     */
    public static Bitmap scaleImage(String srcPath, int newWidth, int newHeight) {
        // A zero target would divide by zero when the sample size is computed, so null is returned
        // instead.
        if (newWidth == 0 || newHeight == 0) return null;

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int ww= newWidth;
        int hh = newHeight;
        int be = 1;
        // The sample size comes from the longer side: a 2000x1000 source with newWidth 500 gives
        // be = 2000/500 = 4. Square images use the width.
        if ((float)w >= h && (float)w > ww)
            be = newOpts.outWidth / ww;
        else if ((float)w < h && (float)h > hh)
            be = newOpts.outHeight / hh;

        // A non-positive quotient, such as one from a negative target, falls back to no
        // downsampling.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }
    
	/**
	 * 根据图片信息及压缩大小，返回byte[]
	 */
	public static byte[] compressImageToArray(Bitmap image, int maxSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Size is compared in whole kilobytes, so 1500 bytes counts as 1. Quality steps 100, 90,
		// down to 10, then the loop stops, so the result can still exceed maxSize.
		while (baos.toByteArray().length / 1024 > maxSize) {
			if (options < 20)
				break;
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		// The input bitmap is recycled here, so callers must not draw it afterward.
		image.recycle();
		return baos.toByteArray();
	}
}
