/*
 * QR scanning view. A camera preview surface sits under an overlay that masks everything but a
 * centred square and sweeps a line through it. Frames are taken one at a time: a one-shot preview
 * callback hands each frame to a decode thread, which posts its result to the main thread. There,
 * a miss asks for the next frame, and a hit goes to the listener and ends the loop. onResume opens
 * the camera and starts the decode thread, the preview starts once both the camera and the surface
 * exist (whichever comes second), onPause stops both, and restartPreviewAfterDelay resumes the
 * loop.
 */
package com.solradex.widget.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code scanner: the back camera's preview with a laser frame over it; preview frames are
 * decoded (zxing) until a code is read, which goes to OnScannerCompletionListener. Scanning then
 * stops until restartPreviewAfterDelay.
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "ScannerView";

    private final SurfaceView mSurfaceView;
    private final LaserView mLaserView;
    /**
     * Decode results and delayed frame requests are posted here, so the listener is called on the
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader for every frame; it runs on the single decode thread, one frame at a time, and is
     * reset after each frame.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private OnScannerCompletionListener mListener;
    private Camera mCamera;
    /**
     * Tracks the surface between surfaceCreated and surfaceDestroyed, so onResume can start the
     * preview at once when the surface already exists.
     */
    private boolean mHasSurface;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;

    private final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            // The size is read for every frame so that width and height match the buffer; they are
            // copied into locals because the runnable runs later on the decode thread.
            final Camera.Size size = camera.getParameters().getPreviewSize();
            // With no decode handler (after onPause, or before onResume) the frame is dropped and
            // no further frame is requested, which ends the loop.
            if (mDecodeHandler == null || data == null || size == null) {
                return;
            }
            final int width = size.width;
            final int height = size.height;
            mDecodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    decode(data, width, height);
                }
            });
        }
    };

    /**
     * Asks the camera for one more frame, both after a failed decode and from
     * restartPreviewAfterDelay; with no open camera it does nothing.
     */
    private final Runnable mRequestFrame = new Runnable() {
        @Override
        public void run() {
            if (mCamera != null) {
                mCamera.setOneShotPreviewCallback(mPreviewCallback);
            }
        }
    };

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLaserView = new LaserView(context);
        addView(mLaserView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried, so the reader skips every other format on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        mReader.setHints(hints);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        mListener = listener;
    }

    public void setLaserFrameBoundColor(int color) {
        mLaserView.mBoundPaint.setColor(color);
        mLaserView.invalidate();
    }

    /** Picture that sweeps down the frame. */
    public void setLaserGridLineResId(int resId) {
        // The drawable is stretched to the frame's width and redrawn about every 16 ms while it is
        // set.
        mLaserView.mGridLine = getResources().getDrawable(resId);
        mLaserView.invalidate();
    }

    /** Corner length, in dp. */
    public void setLaserFrameCornerLength(int lengthDp) {
        // Stored in pixels through dp(), e.g. 20 dp at density 3.0 gives 60 px; the defaults in
        // LaserView are raw pixels.
        mLaserView.mCornerLength = dp(lengthDp);
        mLaserView.invalidate();
    }

    /** Corner width, in dp. */
    public void setLaserFrameCornerWidth(int widthDp) {
        mLaserView.mCornerWidth = dp(widthDp);
        mLaserView.invalidate();
    }

    /**
     * Opens the camera and starts scanning; throws when the camera can't be had: one that fails to
     * connect, or none (Camera.open answers null without a back camera; the count is asked first,
     * as the JVM's Camera.open answers one even where none is listed).
     */
    public void onResume() {
        // A missing camera throws before the decode thread is made, so nothing is left running
        // that needs releasing.
        mCamera = Camera.getNumberOfCameras() > 0 ? Camera.open() : null;
        if (mCamera == null) {
            throw new IllegalStateException("no back-facing camera");
        }
        mDecodeThread = new HandlerThread("qr-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        // If the surface does not exist yet, surfaceCreated starts the preview later.
        if (mHasSurface) {
            startPreview(mSurfaceView.getHolder());
        }
    }

    /** Stops scanning and releases the camera. */
    public void onPause() {
        // The pending restart is dropped first so that it cannot request a frame from a camera
        // about to be released.
        mMainHandler.removeCallbacks(mRequestFrame);
        if (mCamera != null) {
            // The one-shot callback is cleared before the preview stops and the camera is
            // released.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mDecodeThread != null) {
            // quit discards decodes still queued; a decode already running still posts its result,
            // and a miss then finds no camera, so the frame request does nothing.
            mDecodeThread.quit();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
    }

    /** Scans again after delay ms. */
    public void restartPreviewAfterDelay(long delay) {
        // Removing first keeps only one request pending, so two calls ask for a single frame at
        // the later delay.
        mMainHandler.removeCallbacks(mRequestFrame);
        mMainHandler.postDelayed(mRequestFrame, delay);
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            // Rotates only what is displayed, for portrait; the frame bytes handed to decode keep
            // the camera's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            // This is the first frame request; every later one comes from a decode result on the
            // main thread.
            mCamera.setOneShotPreviewCallback(mPreviewCallback);
        } catch (Exception e) {
            // On failure the error is only logged; no frame is requested, so scanning stays idle.
            Log.e(TAG, "camera preview failed", e);
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame is searched, from offset 0,0 and not mirrored; the source reads the
            // first width × height bytes as luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            // reset runs whether or not a code was found, so no reader state carries from one
            // frame to the next.
            mReader.reset();
        }
        final Result found = result;
        // Each decode posts exactly one result, which either continues the loop or ends it.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found == null) {
                    mRequestFrame.run();
                } else if (mListener != null) {
                    // On a hit no frame is requested, so scanning waits for
                    // restartPreviewAfterDelay; the third argument is always null here.
                    mListener.OnScannerCompletion(found, ResultParser.parseResult(found), null);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        // The preview starts only if onResume has already opened the camera; otherwise
        // startPreview returns and onResume starts it later.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not touched here; stopping the preview is left to onPause.
        mHasSurface = false;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The frame (a centred square) with its corners and the sweeping line. */
    private static class LaserView extends View {
        private final Paint mBoundPaint = new Paint();
        private final Paint mMaskPaint = new Paint();
        private final Rect mFrame = new Rect();
        private Drawable mGridLine;
        private int mCornerLength = 30;
        private int mCornerWidth = 6;
        private int mLineOffset;

        LaserView(Context context) {
            super(context);
            mBoundPaint.setColor(0xFFFFFFFF);
            mMaskPaint.setColor(0x60000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The frame is two thirds of the shorter side and centred: in a 1080 × 1920 view its
            // side is 720 px, with left 180 and top 600.
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            mFrame.set(left, top, left + side, top + side);
            // Four rectangles mask above, below, left of and right of the frame, leaving the frame
            // itself clear.
            canvas.drawRect(0, 0, getWidth(), mFrame.top, mMaskPaint);
            canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mMaskPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
            canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mMaskPaint);
            int l = mFrame.left, t = mFrame.top, r = mFrame.right, b = mFrame.bottom;
            // Each corner is two bars, one mCornerLength along each edge and mCornerWidth thick,
            // both drawn inside the frame.
            canvas.drawRect(l, t, l + mCornerLength, t + mCornerWidth, mBoundPaint);
            canvas.drawRect(l, t, l + mCornerWidth, t + mCornerLength, mBoundPaint);
            canvas.drawRect(r - mCornerLength, t, r, t + mCornerWidth, mBoundPaint);
            canvas.drawRect(r - mCornerWidth, t, r, t + mCornerLength, mBoundPaint);
            canvas.drawRect(l, b - mCornerWidth, l + mCornerLength, b, mBoundPaint);
            canvas.drawRect(l, b - mCornerLength, l + mCornerWidth, b, mBoundPaint);
            canvas.drawRect(r - mCornerLength, b - mCornerWidth, r, b, mBoundPaint);
            canvas.drawRect(r - mCornerWidth, b - mCornerLength, r, b, mBoundPaint);
            if (mGridLine != null && side > 0) {
                // The line moves down 6 px per frame and wraps at the frame's side: with side 720
                // the offset runs 6, 12, … 714, then 0.
                mLineOffset = (mLineOffset + 6) % side;
                // The height is the drawable's own height, or a third of the frame if it reports
                // none, kept between 1 and the side.
                int lineHeight = Math.max(1, Math.min(side, mGridLine.getIntrinsicHeight() > 0 ? mGridLine.getIntrinsicHeight() : side / 3));
                int lineBottom = t + mLineOffset;
                // The line's bottom edge leads; its top is clamped to the frame top, so it never
                // draws above the frame.
                mGridLine.setBounds(l, Math.max(t, lineBottom - lineHeight), r, lineBottom);
                mGridLine.draw(canvas);
                // Schedules the next step about 16 ms later, so the sweep keeps running only while
                // a line drawable is set.
                postInvalidateDelayed(16);
            }
        }
    }
}
