/*
 * Captures a hand-drawn signature in an offscreen bitmap. While the finger moves, each gesture
 * builds mPath. onDraw shows the bitmap plus this live path. On lift, the path is painted into the
 * bitmap through mCanvas and then reset, so the bitmap holds every finished stroke. onSizeChanged
 * creates a fresh white sheet, which also drops earlier strokes. clear repaints the sheet white,
 * and save writes it out, cropped by cropBlank if asked.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: the finger draws strokes on a white sheet, which can be cleared or saved as a
 * PNG file.
 */
public class SignaturePathView extends View {

    private static final String TAG = "SignaturePathView";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Null until the view first gets a non-zero size. clear, save and onDraw all check for it.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private float mLastX;
    private float mLastY;
    /**
     * Set only by a move, so a bare tap does not count as drawing.
     */
    private boolean mTouched;

    public SignaturePathView(Context context) {
        this(context, null);
    }

    public SignaturePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(10);
    }

    public void setPaintWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    /** Whether anything has been drawn since the last clear. */
    public boolean getTouched() {
        return mTouched;
    }

    public void clear() {
        if (mCanvas != null) {
            mCanvas.drawColor(Color.WHITE);
        }
        mPath.reset();
        mTouched = false;
        invalidate();
    }

    /**
     * Writes the sheet to path as PNG; with clearBlank the white border is cut off, leaving blank
     * pixels around the strokes.
     */
    public void save(String path, boolean clearBlank, int blank) {
        if (mBitmap == null) {
            return;
        }
        // Cropping makes a new bitmap. Without it, the full view-sized sheet is written.
        Bitmap bitmap = clearBlank ? cropBlank(mBitmap, blank) : mBitmap;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect. Failures are only logged,
            // and the caller gets no result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save signature failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Scans row by row into one reused buffer to find the smallest box holding every non-white
     * pixel, then grows the box by blank on each side within the bitmap. Example: width 300,
     * strokes across x 40 to 200, blank 10. This gives left 30, right 210 and a crop width of 181.
     */
    private Bitmap cropBlank(Bitmap bitmap, int blank) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (row[x] != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 when every pixel is white, so an empty sheet is returned uncropped.
        if (right < 0) {
            return bitmap;
        }
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        // Plus one because right and bottom are inclusive pixel indexes.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new size replaces the sheet, so strokes drawn at the old size are lost, and
            // mTouched is reset to match.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(Color.WHITE);
            mTouched = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous touch point as the control point and ends at the midpoint to
                // the current one, which smooths the line. Example: last point (10,10) and current
                // point (20,30) end the curve at (15,20).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Commits the stroke to the bitmap before the path is reset; otherwise it would be
                // gone from the next onDraw.
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
        }
        // Recorded after every action, touch-down included, so the first move curves from the
        // touch-down point.
        mLastX = x;
        mLastY = y;
        invalidate();
        // Returns true so the view keeps getting the rest of the gesture.
        return true;
    }
}
