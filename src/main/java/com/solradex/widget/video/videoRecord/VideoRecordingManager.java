/*
 * SurfaceHolder callbacks drive the camera's life. surfaceCreated opens the back camera through
 * the nested CameraManager and, unless the handler set things up itself, starts the preview;
 * surfaceDestroyed stops any recording and releases the camera. startRecording hands the open,
 * unlocked camera to a new MediaRecorder that writes to a file, and stopRecording tears the
 * recorder down and relocks the camera. The camera and mRecorder are the shared state, so
 * recording can only start between surfaceCreated and surfaceDestroyed. dispose ends both and
 * detaches from the holder.
 */
package com.solradex.widget.video.videoRecord;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;

/**
 * Records camera video into a file (MPEG-4, H.264 and AAC) while showing the preview on an
 * AdaptiveSurfaceView. The camera opens when the surface is created (while the owner fragment is
 * added) and is released when the surface goes.
 */
public class VideoRecordingManager implements SurfaceHolder.Callback {

    private static final String TAG = "VideoRecordingManager";

    private final AdaptiveSurfaceView mSurfaceView;
    private final VideoRecordingHandler mHandler;
    private final Fragment mOwner;
    /**
     * Owned by this manager: released when the surface goes and in dispose.
     */
    private final CameraManager mCameraManager = new CameraManager();
    /**
     * Non-null exactly while a recording runs; startRecording refuses to start a second one.
     */
    private MediaRecorder mRecorder;

    public VideoRecordingManager(Context context, AdaptiveSurfaceView surfaceView, VideoRecordingHandler handler, Fragment owner) {
        mSurfaceView = surfaceView;
        mHandler = handler;
        mOwner = owner;
        // Without this callback the camera would never be opened or released.
        surfaceView.getHolder().addCallback(this);
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /** The preview surface. */
    public View getDisplay() {
        return mSurfaceView;
    }

    /** Starts recording into path at videoSize (null: the camera's default); false when it can't. */
    public boolean startRecording(String path, Camera.Size videoSize) {
        Camera camera = mCameraManager.getCamera();
        // Nothing starts when there is no open camera (surface not created yet, already gone, or
        // open failed), a recording is already running, or there is no path.
        if (camera == null || mRecorder != null || path == null) {
            return false;
        }
        // Missing parent folders are created so the recorder can write the file. The mkdirs result
        // isn't checked; if the file can't be opened, the failure lands in the catch below.
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder can only use an unlocked camera. stopRecording locks it back, and the
            // catch takes it back with reconnect.
            camera.unlock();
            recorder.setCamera(camera);
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // their settings, then output file, then prepare and start. Swapping these steps
            // throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The QUALITY_HIGH profile supplies only the bit rate, the frame rate and, when no
            // size is passed, the frame size; format and encoders are fixed.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncodingBitRate(profile.videoBitRate);
            recorder.setVideoFrameRate(profile.videoFrameRate);
            if (videoSize != null) {
                recorder.setVideoSize(videoSize.width, videoSize.height);
            } else {
                recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            }
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            // Stored only after start succeeded, so a failed start leaves mRecorder null and a
            // later call may try again.
            mRecorder = recorder;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start recording failed", e);
            // The half-configured recorder is dropped, so no recorder stays holding the camera.
            recorder.reset();
            recorder.release();
            try {
                // Takes back the camera lock given up by unlock, so this process can use the
                // camera again.
                camera.reconnect();
            } catch (Exception ignored) {
                // The camera is released with the surface anyway.
            }
            return false;
        }
    }

    /** Stops a running recording; false when none ran. */
    public boolean stopRecording() {
        // surfaceDestroyed and dispose also call this, so it must do nothing when no recording
        // runs.
        if (mRecorder == null) {
            return false;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: the file holds no video.
            Log.e(TAG, "stop recording failed", e);
        }
        // Reset and release run even when stop threw, so the next startRecording finds mRecorder
        // null.
        mRecorder.reset();
        mRecorder.release();
        mRecorder = null;
        Camera camera = mCameraManager.getCamera();
        if (camera != null) {
            // Relocks the camera unlocked by startRecording, so this process uses it again for the
            // preview.
            camera.lock();
        }
        return true;
    }

    /** Stops recording and releases the camera. */
    public void dispose() {
        // The recorder stops before its camera is released.
        stopRecording();
        mCameraManager.releaseCamera();
        // Once removed, a later surface can't reopen the camera after disposal.
        mSurfaceView.getHolder().removeCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface created after the owner fragment left its activity doesn't open the camera. A
        // null owner skips this check.
        if (mOwner != null && !mOwner.isAdded()) {
            return;
        }
        try {
            // Camera.open throws when the camera is in use elsewhere. The catch then only logs,
            // mCamera stays null, and startRecording returns false.
            mCameraManager.openCamera();
            // A handler returning true has set the preview up itself. Otherwise the preview uses
            // the handler's size and rotation, or, without a handler, the camera's own size and
            // ROTATION_0.
            if (mHandler == null || !mHandler.onPrepareRecording()) {
                mCameraManager.setupCameraAndStartPreview(holder,
                        mHandler != null ? mHandler.getPreviewSize() : null,
                        mHandler != null ? mHandler.getDisplayRotation() : Surface.ROTATION_0);
            }
        } catch (Exception e) {
            Log.e(TAG, "camera preview failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera can't outlive its preview surface, so any recording stops first. The next
        // surfaceCreated opens the camera anew.
        stopRecording();
        mCameraManager.releaseCamera();
    }

    /** The back camera and its preview. */
    public static class CameraManager {
        private Camera mCamera;
        /**
         * Whether startPreview has run, so the preview is never started twice and a running one is
         * stopped before reconfiguring.
         */
        private boolean mPreviewing;

        public Camera getCamera() {
            return mCamera;
        }

        /** Opens the back camera (once). */
        public void openCamera() {
            if (mCamera == null) {
                // Camera.open() with no argument opens the first back-facing camera, or returns
                // null when the device has none.
                mCamera = Camera.open();
            }
        }

        /** Shows the preview on holder at previewSize (null: the camera's), turned for the display rotation. */
        public void setupCameraAndStartPreview(SurfaceHolder holder, Camera.Size previewSize, int displayRotation) throws java.io.IOException {
            if (mCamera == null) {
                return;
            }
            // The preview size can't change while the preview runs, so a running preview is
            // stopped first.
            if (mPreviewing) {
                mCamera.stopPreview();
                mPreviewing = false;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            // Continuous video focus is set only where supported; an unsupported mode would make
            // setParameters throw.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(getDisplayOrientation(displayRotation));
            // Throws IOException when the surface is unusable; surfaceCreated catches and logs it.
            mCamera.setPreviewDisplay(holder);
            startCameraPreview();
        }

        public void startCameraPreview() {
            if (mCamera != null && !mPreviewing) {
                mCamera.startPreview();
                mPreviewing = true;
            }
        }

        void releaseCamera() {
            if (mCamera != null) {
                // Does nothing when no camera is open, so surface loss and dispose can both call
                // it.
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                mPreviewing = false;
            }
        }

        /**
         * Turns the preview to match the screen: the back sensor's orientation minus the display
         * rotation. With the sensor at 90, ROTATION_90 gives (90 - 90 + 360) % 360 = 0, and
         * ROTATION_0 gives 90.
         */
        private static int getDisplayOrientation(int displayRotation) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            int degrees;
            switch (displayRotation) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
            // Adding 360 keeps the value non-negative before the modulo; sensor 0 at ROTATION_270
            // gives (0 - 270 + 360) % 360 = 90.
            return (info.orientation - degrees + 360) % 360;
        }
    }
}
