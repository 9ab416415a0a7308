/*
 * Static helpers for photo bitmaps. getSubmitString decodes, downsizes, rotates and writes a
 * picture through the other helpers, and recycles what it made. Callers own any bitmap these
 * methods return and free it with recycleBitmap, which tolerates null and repeats.
 */
package com.solradex.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap work for photos: rotating, saving, preparing pictures for upload and freeing them.
 */
public class BitmapUtils {

    /**
     * Longest side of a picture prepared for upload.
     */
    private static final int SUBMIT_MAX_SIDE = 1280;

    /**
     * JPEG quality, from 0 to 100, used for pictures prepared for upload.
     */
    private static final int SUBMIT_QUALITY = 80;

    /**
     * Prepares a picture for upload: scaled down to at most 1280 px, turned upright by its EXIF
     * orientation and saved as a JPEG at the target path.
     *
     * @param orientation the ExifInterface.TAG_ORIENTATION value of the source
     * @return the target path
     */
    public static String getSubmitString(String srcPath, String targetPath, int orientation) throws IOException {
        // First pass reads only the size, so the full image is never decoded at its original
        // resolution.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // An unreadable file gives -1 for the sizes. The loop then keeps sample at 1, and the
        // decode below returns null, which raises the IOException.
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while the halved side is still at least 1280. For a 4000x3000 photo:
        // 2000 passes, 1000 does not, so the sample is 2.
        while (side / (sample * 2) >= SUBMIT_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        // The power-of-two sample rarely lands on the limit exactly. In the example the 2000x1500
        // decode is scaled by 0.64 to 1280x960.
        int decodedSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedSide > SUBMIT_MAX_SIDE) {
            float scale = (float) SUBMIT_MAX_SIDE / decodedSide;
            // Math.max keeps each side at least 1 pixel for very thin images.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same object, and recycling it then would destroy
            // the result.
            if (scaled != bitmap) {
                recycleBitmap(bitmap);
                bitmap = scaled;
            }
        }
        // upright is the same object as bitmap when the angle is 0. The second recycle below is
        // then skipped by recycleBitmap's isRecycled check.
        Bitmap upright = getRotateBitmap(bitmap, exifToDegree(orientation));
        outputImage(targetPath, upright, SUBMIT_QUALITY);
        recycleBitmap(upright);
        recycleBitmap(bitmap);
        return targetPath;
    }

    /**
     * Only the three rotation values are turned into degrees. Every other orientation, flips
     * included, gives 0 and the picture is not rotated.
     */
    private static int exifToDegree(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The bitmap turned clockwise by the given degrees; the same bitmap when the angle is 0.
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, int degree) {
        // Returns the same object for null or any multiple of 360. An angle of 450 turns by 90,
        // and a negative angle turns anticlockwise.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The new bitmap is sized to the rotated frame. Filtering smooths angles that are not
        // multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG of the given quality (0-100), making the folder if needed.
     */
    public static void outputImage(String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing folders are created, and a failure to create them is reported as an IOException
        // before any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // The stream is closed in finally, so it is released even if compress throws.
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * The picture laid on a white background, so transparent parts do not turn black where the
     * image is shown as a JPEG (shares).
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        // Always returns a new ARGB bitmap and leaves the source untouched; the caller owns both.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White is painted first, so drawing the picture on top blends its transparent pixels onto
        // white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * Safe to call with null or with an already-recycled bitmap, which is what lets callers
     * recycle the same object twice.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Recycles the drawable's bitmap, after which that drawable can no longer be drawn.
     */
    public static void recycleBitmapDrawable(BitmapDrawable drawable) {
        if (drawable != null) {
            recycleBitmap(drawable.getBitmap());
        }
    }
}
