/*
 * Supplies the picture for a share: the app logo resource when no URL is set, otherwise an image
 * downloaded from the URL. Callers get either a full Bitmap or a 150 by 150 thumbnail encoded to
 * bytes by ShareUtil.bmpToByteArray. When a download or decode throws, the logo is used instead.
 * Network reads happen on the calling thread.
 */
package com.solradex.base.component.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solradex.base.R;

import java.net.URL;

public class WKShareImg extends WKShareObject {

    /**
     * Edge length in pixels of the square thumbnail; the source is stretched to this size, so its
     * aspect ratio is not kept.
     */
    public static final int THUMB_SIZE = 150;
    private String webImgUrl;

    /**
     * 使用默认的logo
     */
    public WKShareImg() {
        super();
    }

    /**
     * 使用网络图片资源
     *
     * @param webImgUrl
     */
    public WKShareImg(String webImgUrl) {
        super();
        this.webImgUrl = webImgUrl;
    }

    public byte[] getShareImgThumbByte(Context context) {
        // A null or empty URL selects the logo.
        if (TextUtils.isEmpty(webImgUrl)) {
            return getDefault(context);
        } else {
            return getWebImgThumb(context);
        }
    }

    public Bitmap getShareImgBitmap(Context context) {
        if (TextUtils.isEmpty(webImgUrl)) {
            return getDefaultBitmap(context);
        } else {
            return getWebImgBitmap(context);
        }
    }

    private Bitmap getDefaultBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo);
    }

    private byte[] getDefault(Context context) {
        return (ShareUtil.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo), true));
    }

    private Bitmap getWebImgBitmap(Context context) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(webImgUrl);
            // If the stream cannot be decoded, decodeStream returns null without throwing, and
            // that null is returned rather than the logo.
            Bitmap _bitmap = BitmapFactory.decodeStream(url.openStream());
            bitmap = _bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = getDefaultBitmap(context);
        }
        return bitmap;
    }

    private byte[] getWebImgThumb(Context context) {
        byte[] tb = null;
        try {
            URL url = new URL(webImgUrl);
            Bitmap _bitmap = BitmapFactory.decodeStream(url.openStream());
            // A null decode result makes createScaledBitmap throw, which lands in the catch and
            // yields the logo bytes. The full-size bitmap is recycled once the thumbnail exists.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(_bitmap, THUMB_SIZE, THUMB_SIZE, true);
            _bitmap.recycle();
            tb = ShareUtil.bmpToByteArray(thumbBmp, true);
        } catch (Exception e) {
            e.printStackTrace();
            tb = getDefault(context);
        }
        return tb;
    }
}
