/*
 * Runs a full-screen capture screen on the back camera, from preview through tap or motion focus
 * to a saved JPEG and a preview of it. Camera setup is delayed 500 ms after the surface exists:
 * initPreviewLayout sizes the SurfaceView, then initCamera sets parameters and starts preview.
 * Taps go through a GestureDetector to focusOnTouch, and accelerometer events reach a sensor
 * listener that can start a centred focus. Both kinds of focus share isFocusing, hasStartPreview
 * and the marginX/marginY marker position, and a weakly held Handler applies their results on the
 * main thread. A taken picture is written by a background thread, then shown in a preview fragment
 * whose confirm returns the path to the calling activity.
 */
package com.solradex.widget.photo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.CameraProfile;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.util.BitmapUtils;
import com.solradex.ops.LFFragmentOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.LFHighLightView;
import com.solradex.widget.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The camera is opened in initPreviewLayout or initCamera and released in onPause, onDestroyView,
 * surfaceDestroyed and the error paths, so any code using mCamera must check it for null first.
 */
public class CameraFragment extends LFBasePhotoFrag implements View.OnTouchListener, View.OnClickListener
{
    public static String TAG = "CameraFragment";
    /**
     * These what codes are sent to MyHandler and are also removed from its queue, which stops a
     * stale hide or success from acting on a newer focus.
     */
    private final static int TOUCH_FOCUS_SUCCESS = 2014;
    private final static int REMOVE_FOCUS_VIEW = 2015;
    private final static int SENSOR_FOCUS_SUCCESS = 2016;
    private final static int FIRST_ROTATE_PORTRAIT = 2017;
    /**
     * Milliseconds to wait before camera setup after the surface appears or the fragment resumes.
     * It is also how long a sensor-focus marker stays before it is hidden.
     */
    private final static int DELAY_TIME = 500;

    private GestureDetector mFocusGestureDetector;
    private Camera mCamera;
    String savePath;
    String parentPath;
    String currentPath;
    String currentPhotoUrl;
    /**
     * Pixel size given to the SurfaceView by initPreviewLayout. calculateTapArea and
     * calculateMeterArea divide touch coordinates by these, so they must match the view the touch
     * came from.
     */
    private int mWidth;
    private int mHeight;
    private Camera.Size mPicSize;
    private Point mScreenSolution;
    private Camera.Size mPreviewSize;
    /**
     * Top-left of the focus marker in parent coordinates. onSingleTapUp writes it, and
     * changeFocusing, focusSuccess and the TOUCH_FOCUS_SUCCESS message read it later to move or
     * restyle the same marker.
     */
    private float marginX;
    private float marginY;
    /**
     * Intrinsic sizes of the focus and focusing drawables. The rest values below are their
     * difference, used to re-centre the smaller drawable where the larger one was.
     */
    private int focusWidth;
    private int focusHeight;
    private int focusingWidth;
    private int focusingHeight;
    private int restWidth;
    private int restHeight;
    private ScaleAnimationListener mScaleAnimationListener;
    private SensorAnimationListener mSensorAnimationListener;
    private ScaleAnimation mFocusAnimation;
    private ScaleAnimation mSensorFocuAnimation;
    private SensorManager mManager = null;
    private Sensor mSensor = null;
    private SensorEventListener mListener = null;
    /**
     * True while an autoFocus started by a tap or by the sensor is pending. It blocks a new focus
     * and also blocks onTakePhoto, so every path that starts a focus relies on its callback to
     * clear it.
     */
    private boolean isFocusing;
    /**
     * Set once in surfaceCreated and not cleared here. onResume uses it to know whether it must
     * start the camera itself or leave that to surfaceCreated.
     */
    private boolean hasSurface = false;
    /**
     * Set after startPreview succeeds and never cleared here. Tap focus and sensor focus run only
     * when it is true.
     */
    private boolean hasStartPreview = false;
    private TouchFocusCallBack mTouchFocusCallBack;
    private SensorFocusCallBack mSensorFocusCallBack;
    private ImageView mFocusArea;

    private RelativeLayout lfBaseTakeLayout;
    private RelativeLayout mRightLayout;
    private ImageView mWarningImage;
    private TextView mCompleteContent;
    private ImageView mTakePicture;
    private TextView mPreviousContent;
    private LFHighLightView mLdHighLightView;


    /**
     * Holds the fragment through a WeakReference, so queued focus messages do not keep a destroyed
     * fragment alive.
     */
    private MyHandler mHandler = new MyHandler(this);
    private Handler mPostDelayHandler = new Handler();

    private TextView cameraPhotoClose;
    /**
     * Read from the arguments in initData and passed on to the album picker to choose single or
     * multi-select.
     */
    public boolean isChooseList;
    private int currentChooseNum;
    private int maxChooseNum;
    private SurfaceView mSurfaceView;
    //是否是强制横屏拍照
    private boolean isForceLandscapeMode = false;
    private ImageView mTakeHPicture;
    private int mPhotoType;
    private TextView mCameraPhotoAlbum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initListener and initData, since both use the views it finds.
        View mRootView = inflater.inflate(R.layout.ui_frag_camera_photo, container, false);

        initView(mRootView);
        initListener();
        initData();
        return mRootView;
    }

    private void initListener() {
        mTakeHPicture.setOnClickListener(this);
        mTakePicture.setOnClickListener(this);
        mCompleteContent.setOnClickListener(this);
        mPreviousContent.setOnClickListener(this);
        cameraPhotoClose.setOnClickListener(this);
        mCameraPhotoAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped here, so a double tap on the shutter cannot start two
        // captures.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // The landscape and portrait shutter buttons both lead to onTakePhoto, the close and
        // complete buttons both finish the activity, and both album entries open the gallery.
        if (id == R.id.lf_base_take_h_picture || id == R.id.lf_base_take_take_picture) {
            onTakePhoto();
        } else if (id == R.id.lf_base_take_take_picture_complete_content || id == R.id.camera_photo_close) {
            remove();
        } else if (id == R.id.lf_base_take_previous_picture_content//最新照片跳转到相册
                || id == R.id.camera_photo_album) {
            //打开图库
            selectPhotoFromGallery();
        }
    }

    /**
     * Expects the arguments bundle to be set. Missing int keys read as 0 and a missing isShowAlbum
     * reads as false, which hides both album entries.
     */
    private void initData() {
        isChooseList = getArguments().getBoolean("isChooseList");
        parentPath = getArguments().getString("parentPath");
        savePath = getArguments().getString("savePath");
        mPhotoType = getArguments().getInt("photoType");
        currentChooseNum = getArguments().getInt("currentChooseNum");
        maxChooseNum = getArguments().getInt("maxChooseNum");
        if (getArguments().getBoolean("isShowAlbum")) {
            mCameraPhotoAlbum.setVisibility(View.VISIBLE);
            mPreviousContent.setVisibility(View.VISIBLE);
        } else {
            mCameraPhotoAlbum.setVisibility(View.GONE);
            mPreviousContent.setVisibility(View.GONE);
        }

    }

    private void initView(View mRootView) {
        mWarningImage = findView(mRootView, R.id.lf_base_take_warning_image);
        //对焦区域View
        mFocusArea = findView(mRootView, R.id.lf_base_take_focus_area);
        //右边按钮布局
        mRightLayout = findView(mRootView, R.id.lf_base_take_buttonLayout);
        mCompleteContent = findView(mRootView, R.id.lf_base_take_take_picture_complete_content);
        mTakePicture = findView(mRootView, R.id.lf_base_take_take_picture);
        mPreviousContent = findView(mRootView, R.id.lf_base_take_previous_picture_content);
        mLdHighLightView = findView(mRootView, R.id.high_light_view);
        mSurfaceView = findView(mRootView, R.id.lf_base_take_surfaceView);
        lfBaseTakeLayout = findView(mRootView, R.id.lf_base_take_hLayout);
        cameraPhotoClose = findView(mRootView, R.id.camera_photo_close);
        mTakeHPicture = findView(mRootView, R.id.lf_base_take_h_picture);
        mCameraPhotoAlbum = findView(mRootView, R.id.camera_photo_album);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The steps share one try block, so an exception in any of them skips all later steps; for
     * example, a failure in initSurfaceView leaves no sensor, focus callbacks or animations.
     */
    public void init() {
        isForceLandscapeMode = getActivity().getIntent().getBooleanExtra("isForceLandscapeMode", false);
        try {
            hideStatusBar();
            initOrientation();
            initSurfaceView();
            initSensor();
            initCallBack();
            initAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bottom layout in portrait, or the right-hand buttons and warning image in forced
     * landscape, and locks the activity to that orientation.
     */
    private void initOrientation() {
        if (isForceLandscapeMode) {//isForceLandscapeMode为true时强制横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lfBaseTakeLayout.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.VISIBLE);
            mWarningImage.setVisibility(View.VISIBLE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lfBaseTakeLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.GONE);
            mWarningImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initOrientation();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sensor delivery is tied to the resumed state: registered here and unregistered in
            // onPause. On the first resume hasSurface is still false, so surfaceCreated starts the
            // camera; on later resumes the camera released in onPause is reopened here after
            // DELAY_TIME.
            mManager.registerListener(mListener, mSensor,
                    SensorManager.SENSOR_DELAY_GAME);
            mSurfaceView.setOnTouchListener(this);
            isFocusing = false;
            setEnable();
            if (hasSurface) {
                mPostDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initCamera(mSurfaceView.getHolder());
                    }
                }, DELAY_TIME);
            }
        } catch (NullPointerException e) {
            // A null sensor manager or view at this point ends the screen by finishing the
            // activity.
            remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the camera and disables shutter and touch focus, so nothing uses a released camera
     * while paused. The marker is hidden so it is not left on screen after resume.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onPause() {
        super.onPause();
        try {
            mManager.unregisterListener(mListener);
            mFocusArea.setVisibility(View.GONE);
            mSurfaceView.setOnTouchListener(null);
            hideTakePhotoProgress();
            setUnable();
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the camera if onPause did not already do so, before the view hierarchy is torn
        // down.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only installed while enabled. setUnable removes this listener, which turns tap focus off
        // during capture.
        return mFocusGestureDetector.onTouchEvent(event);
    }

    /**
     * Decoding and writing run on a new thread, so the picture callback returns at once and
     * preview can restart.
     */
    public void saveToSDCard(byte[] data) {
        SaveToSDCardThread mSaveToSDCardThread = new SaveToSDCardThread(data);
        mSaveToSDCardThread.start();
    }

    /**
     * Re-enables the shutter and tap focus together; setUnable below is its exact opposite.
     */
    @UiThread
    public void setEnable() {
        mTakePicture.setEnabled(true);
        mSurfaceView.setEnabled(true);
        mSurfaceView.setOnTouchListener(this);
    }

    @UiThread
    public void setUnable() {
        mTakePicture.setEnabled(false);
        mSurfaceView.setEnabled(false);
        mSurfaceView.setOnTouchListener(null);
    }

    @UiThread
    public void setTakePictureUnable() {
        mTakePicture.setEnabled(false);
    }

    @UiThread
    public void setTakePictureEnable() {
        mTakePicture.setEnabled(true);
    }

    /**
     * Shows the focused drawable at the stored marginX/marginY with no re-centring offset.
     */
    @UiThread
    public void focusSuccess() {
        mFocusArea.setBackgroundResource(R.drawable.lf_base_camera_focused);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setMargins((int) marginX, (int) marginY, 0, 0);
        mFocusArea.setLayoutParams(rl);
    }

    @UiThread
    public void hidden() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mFocusArea.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called when the shrink animation of a tap focus ends. It swaps in the smaller focusing
     * drawable and moves it by half the size difference so it stays centred. For example, a 120 px
     * focus drawable and an 80 px focusing drawable give restWidth 40 and a 20 px shift.
     */
    @UiThread
    public void changeFocusing() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mFocusArea.setBackgroundResource(R.drawable.lf_base_camera_focusing);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setMargins((int) marginX + restWidth / 2, (int) marginY + restHeight / 2, 0, 0);
            mFocusArea.setLayoutParams(rl);
        }
    }

    @UiThread
    public void sensorChangeFocusing() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mFocusArea.setBackgroundResource(R.drawable.lf_base_camera_focusing);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centres the focusing drawable on the SurfaceView and stores that position in
            // marginX/marginY, replacing any earlier tap position.
            marginX = mSurfaceView.getLeft() + mSurfaceView.getWidth() / 2 - focusingWidth / 2;
            marginY = mSurfaceView.getTop() + mSurfaceView.getHeight() / 2 - focusingHeight / 2;
            rl.setMargins((int) marginX, (int) marginY, 0, 0);
            mFocusArea.setLayoutParams(rl);
        }
    }

    @UiThread
    public void takePhoto() {
        try {
            if (mCamera != null) {
                // Shutter plays a tone, raw data is null, and the JPEG arrives in
                // MyPictureCallback.
                mCamera.takePicture(new TakePhotoShutter(), null, new MyPictureCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets hasStartPreview again and re-enables controls that onTakePhoto disabled.
     */
    @UiThread
    public void reStartPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
            setEnable();
            hasStartPreview = true;
        }
    }

    /**
     * A capture is refused while a focus is pending. Otherwise controls are disabled first, so no
     * tap focus or second shutter press can run until reStartPreview.
     */
    public void onTakePhoto() {
        if (isFocusing == false) {
            setUnable();
            takePhoto();
        }

    }

    /**
     * Flash effect: over 80 ms the preview fades to 10 % alpha for 40 ms and back for 40 ms.
     */
    @UiThread
    public void showAction() {
        AnimationSet as = new AnimationSet(false);
        AlphaAnimation a1 = new AlphaAnimation(1.0f, 0.1f);
        a1.setDuration(40);
        a1.setStartOffset(0);
        AlphaAnimation a2 = new AlphaAnimation(0.1f, 1.0f);
        a2.setDuration(40);
        a2.setStartOffset(40);
        as.addAnimation(a1);
        as.addAnimation(a2);
        mSurfaceView.startAnimation(as);
    }

    private void initViews() {
        initPreviewLayout();
    }

    /**
     * Adds the fullscreen flag to the window attributes and writes them back; showStatusBar clears
     * the same bit.
     */
    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);
    }

    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
    }

    /**
     * Opens the album fragment in single-activity mode with the same type and parent path as this
     * screen. Choose counts are only passed for multi-select.
     */
    private void selectPhotoFromGallery() {
        LFPhotoArg arg = new LFPhotoArg();
        arg.setSingleAct(true);
        //是否是多选
        arg.setChooseList(isChooseList);
        if (isChooseList) {
            //多选需要设置的参数
            arg.setCurrentChooseNum(currentChooseNum);
            arg.setMaxChooseNum(maxChooseNum);
        }
        arg.setPhotoType(mPhotoType);
        arg.setParentPath(parentPath);
        Bundle args_select = new Bundle();
        LFBasePhotoAlbumFrag photoFrag = new LFBasePhotoAlbumFrag();
        photoFrag.setArguments(arg.putIn(args_select));
        photoFrag.setListener(listener);
        // The album fragment is added in this fragment's container under TAG; its cancel path goes
        // through listener and reapplies orientation.
        LFFragmentOps.addFragment(getFragmentManager(), photoFrag, TAG, getId());
    }

    /**
     * Shows the saved file full screen. Confirming returns it to the calling activity, and
     * cancelling returns to the camera screen.
     */
    private void showLargePhotoFragment(String filePath) {
        LFBasePhotoSelectListener photoSelectListener = new LFBasePhotoSelectListener<Object>() {
            @Override
            public void onSelected(Object o) {
                // The selected object is cast to String, so the preview fragment must report a
                // path.
                String selectedPath = (String) o;
                ArrayList<String> selectedMedia = new ArrayList<>();
                selectedMedia.add(selectedPath);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("filePaths", selectedMedia);
                bundle.putInt("photoType", mPhotoType);
                // The result holds a nested bundle under "data" with a one-element filePaths list
                // and photoType, and the activity finishes with RESULT_OK.
                Intent data = new Intent().putExtra("data", bundle);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }

            @Override
            public void onCanceled() {
                reSetCamera();
            }
        };
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        //是否竖屏
        args.putBoolean("isPortrait", !isForceLandscapeMode);
        LFBaseShowLarImgFrag showLarImgFrag = new LFBaseShowLarImgFrag();
        showLarImgFrag.setArguments(args);
        showLarImgFrag.setListener(photoSelectListener);
        LFFragmentOps.addFragment(getFragmentManager(), showLarImgFrag, "LFBaseShowLarImgFrag", getId());
    }

    /**
     * Shared with the album fragment. Selection does nothing here, and cancel only restores
     * orientation and layout.
     */
    LFBasePhotoSelectListener<Object> listener = new LFBasePhotoSelectListener<Object>() {
        @Override
        public void onSelected(Object object) {

        }

        @Override
        public void onCanceled() {
            reSetCamera();
        }
    };

    private void initCallBack() {
        mTouchFocusCallBack = new TouchFocusCallBack();
        mSensorFocusCallBack = new SensorFocusCallBack();
    }

    /**
     * mSensor and mListener stay null when no sensor manager is returned, and onResume then
     * catches the resulting exception and finishes the activity.
     */
    private void initSensor() {
        mManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        if (mManager != null) {
            mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mListener = new MySensorFocusListener();
        }
    }

    private void initAnimation() {
        try {
            mScaleAnimationListener = new ScaleAnimationListener();
            // Both marker animations shrink to half size about the view centre: 500 ms for tap
            // focus and 250 ms for sensor focus. Their listeners swap in the focusing drawable
            // when they end.
            mFocusAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mFocusAnimation.setAnimationListener(mScaleAnimationListener);
            mFocusAnimation.setDuration(500);
            Drawable focusDrawable = getResources().getDrawable(R.drawable.lf_base_camera_focus);
            Drawable focusingDrawable = getResources().getDrawable(R.drawable.lf_base_camera_focusing);
            focusWidth = focusDrawable.getIntrinsicWidth();
            focusHeight = focusDrawable.getIntrinsicHeight();
            focusingWidth = focusingDrawable.getIntrinsicWidth();
            focusingHeight = focusingDrawable.getIntrinsicHeight();
            // Differences between the focus and focusing drawable sizes; half of each is the
            // offset that keeps the two drawables centred on the same point.
            restWidth = focusWidth - focusingWidth;
            restHeight = focusHeight - focusingHeight;

            mSensorAnimationListener = new SensorAnimationListener();
            mSensorFocuAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mSensorFocuAnimation.setAnimationListener(mSensorAnimationListener);
            mSensorFocuAnimation.setDuration(250);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSurfaceView() {
        mSurfaceView.getHolder().setKeepScreenOn(true);
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        // The gesture listener is the only route from a touch on the preview to tap focus.
        mFocusGestureDetector = new GestureDetector(getActivity(), new MyGesture(), null);
    }

    /**
     * Only creation does work: the first surface starts layout and camera after DELAY_TIME. Later
     * creations are left to onResume, and destruction releases the camera.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            // The hasSurface guard stops a second surfaceCreated from scheduling another layout
            // and camera start.
            if (!hasSurface) {
                hasSurface = true;
                mPostDelayHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        initViews();
                        initCamera(holder);
                    }
                }, DELAY_TIME);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases without stopPreview and nulls the field, so later null checks skip the
            // camera.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * 设置界面布局
     */
    private void initPreviewLayout() {
        // Opens the back camera if needed, picks picture and preview sizes, and sets the
        // SurfaceView to full screen height with a width that keeps the preview aspect ratio. Any
        // failure releases the camera and leaves the view as it was.
        try {
            Camera.Parameters p;
            if (mCamera == null) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            p = mCamera.getParameters();
            List<Camera.Size> previewSizes = p.getSupportedPreviewSizes();
            mPicSize = getOptimalPicSize(p.getSupportedPictureSizes());
            if (previewSizes != null && previewSizes.size() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                        dm);
                mScreenSolution = new Point(dm.widthPixels, dm.heightPixels);
                // Prefers the largest preview size whose ratio matches the picture size; if none
                // matches, it falls back to the size whose longer side is nearest 1920.
                mPreviewSize = getBestPreviewSize(p.getSupportedPreviewSizes());
                if (null == mPreviewSize) {
                    mPreviewSize = getOptimalPicSize(previewSizes);
                }
                mHeight = dm.heightPixels;
                // Integer maths with the preview's width and height as reported. For example, a
                // 1080 px high screen and a 1920x1080 preview give mWidth 1080 * 1920 / 1080 =
                // 1920.
                mWidth = mHeight * mPreviewSize.width / mPreviewSize.height;

            }
            // With no preview sizes both values keep their old values, which start at 0, and the
            // layout is left unchanged.
            if(mWidth>0&&mHeight>0)
            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        mWidth, mHeight);
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                mSurfaceView.setLayoutParams(lp);
                mSurfaceView.getHolder().setSizeFromLayout();
            }
        } catch (Exception e) {
            // A failed setup drops the camera, so initCamera will try to open it again.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            e.printStackTrace();


        }
    }


    /**
     * Sets focus, JPEG format and quality, the chosen sizes and rotation, then starts preview and
     * runs one autofocus. Any failure releases the camera and leaves hasStartPreview as it was.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initCamera(SurfaceHolder holder) {
        Camera.Parameters p;
        try {
            if (mCamera == null) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);

            }
            // Push-buffer type is needed only on old platform levels and has no effect on newer
            // ones.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            p = mCamera.getParameters();
            List<String> focusModes = p.getSupportedFocusModes();
            // Auto focus mode is set only when the device lists it, so setParameters does not fail
            // on fixed-focus cameras.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            p.setPictureFormat(ImageFormat.JPEG);
            // Quality is looked up for camera id 0 at the high level, not for the camera actually
            // opened.
            int quality = CameraProfile.getJpegEncodingQualityParameter(0,
                    CameraProfile.QUALITY_HIGH);
            p.setJpegQuality(quality);
            if(mPreviewSize!=null)
            {
                p.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            }
            if(mPicSize!=null)
            {
                p.setPictureSize(mPicSize.width, mPicSize.height);
            }
            // The same angle rotates saved JPEGs and the on-screen preview, so both match the
            // current display rotation.
            p.setRotation(getPreviewDegree(getActivity()));
            mCamera.setParameters(p);
            mCamera.setDisplayOrientation(getPreviewDegree(getActivity()));
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            hasStartPreview = true;
            // This first focus does not set isFocusing, and its callback only clears the flag.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    isFocusing = false;
                }

            });
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            e.printStackTrace();
        }
    }

    /**
     * Returns the size whose longer side is nearest 1920 by ratio, or null for a null or empty
     * list. Ties keep the earlier entry. For example, 4000x3000 scores 0.48, 1280x720 scores 0.667
     * and 1920x1080 scores 1.0, so 1920x1080 wins.
     */
    private Camera.Size getOptimalPicSize(List<Camera.Size> mList) {
        if(mList!=null&&mList.size()>0)
        {
            Camera.Size picSize=mList.get(0);
            int length=mList.size();
            Camera.Size size=mList.get(0);
            float bestMuti=Math.max(size.width,size.height);
            float muti=getMuti(bestMuti,1920f);
            for (int i = 0; i < length; i++) {
                float temp=getMuti(Math.max(mList.get(i).width,mList.get(i).height),1920f);
                if (temp > muti) {
                    picSize = mList.get(i);
                    muti=temp;
                }
            }
            return picSize;
        }
        return null;
    }

    private Camera.Size getBestPreviewSize(List<Camera.Size> sizes) { //获取最合适的预览分辨率（要求分辨率与图片分辨率比例一致）
        Camera.Size result = null;
        // Reads mPicSize before the null check on sizes, so a picture size must already be chosen.
        double defaultRatio = (double) mPicSize.width / mPicSize.height; //图片分辨率的长宽比
        if (sizes == null) {
            return null;
        }
        //对分辨率列表进行降序排序
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o, Camera.Size t1) {
                // Sorts by pixel area, largest first, and sorts the given list in place; a larger
                // t1 area ranks t1 first.
                return t1.height * t1.width < o.width * o.height ? -1 : t1.height * t1.width > o.width * o.height ? 1 : 0;
            }
        });

        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            double ratio = (double) size.width / size.height;//预览分辨率的长宽比
            // The first match within 0.1 of the picture ratio wins. For example, with a 1920x1080
            // picture (1.78), 1440x1080 (1.33) is skipped and 1280x720 (1.78) is taken.
            if (Math.abs(ratio - defaultRatio) > 0.1) continue;
            result = sizes.get(i);
            break;
        }
        return result;
    }

    /**
     * Ratio of the smaller to the larger value: 1 for equal inputs and nearer 0 the further apart
     * they are.
     */
    private float getMuti(float w1, float w2) {
        return Math.min(w1, w2) / Math.max(w1, w2);
    }

    /**
     * Turns the display rotation into degrees and combines it with camera 0's mount angle. For a
     * back camera at 90 in natural portrait this is (90 - 0 + 360) % 360 = 90; at ROTATION_90 it
     * is 0. A front camera at 270 with rotation 0 gives (360 - 270) % 360 = 90.
     */
    private int getPreviewDegree(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int defaultId = 0;
        // Camera id 0 is read whichever camera was opened, so the angle matches the opened camera
        // only when the back camera has id 0.
        Camera.getCameraInfo(defaultId, info);
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选转的角度
        switch (rotation) {
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            default:
                break;
        }

        // The front branch negates the sum to undo the mirroring of front camera previews.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degree) % 360) % 360;
        } else {
            // back-facing
            return (info.orientation - degree + 360) % 360;
        }
    }

    /**
     * Maps a view point to the camera's -1000..1000 area space and returns a 40-unit square around
     * it. The centre is clamped to ±980 so the square stays in range; for example, x = 0 gives
     * -1000, clamped to -980, and a left edge of -1000.
     */
    private Rect calculateTapArea(float x, float y) {
        float transX = x / mWidth * 2000 - 1000;
        float transY = y / mHeight * 2000 - 1000;
        if (transX < -980) {
            transX = -980;
        } else if (transX > 980) {
            transX = 980;
        }
        if (transY < -980) {
            transY = -980;
        } else if (transY > 980) {
            transY = 980;
        }
        // Half-width 20 plus the 980 clamp puts the edges at most ±1000.
        return new Rect((int) transX - 20, (int) transY - 20, (int) transX + 20, (int) transY + 20);
    }

    /**
     * Same mapping as calculateTapArea but with an 80-unit square and a ±960 clamp, so the larger
     * metering square also stays inside ±1000.
     */
    private Rect calculateMeterArea(float x, float y) {
        float transX = x / mWidth * 2000 - 1000;
        float transY = y / mHeight * 2000 - 1000;
        if (transX < -960) {
            transX = -960;
        } else if (transX > 960) {
            transX = 960;
        }
        if (transY < -960) {
            transY = -960;
        } else if (transY > 960) {
            transY = 960;
        }
        return new Rect((int) transX - 40, (int) transY - 40, (int) transX + 40, (int) transY + 40);
    }

    /**
     * Sets focus and metering areas at the touch point where the device allows them, then starts
     * autofocus with TouchFocusCallBack and marks isFocusing. Failing parameters skip the focus; a
     * failing autofocus also releases the camera.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void focusOnTouch(MotionEvent event) {
        try {
            // Area APIs exist from level 14; below it only the autofocus call runs.
            if (Build.VERSION.SDK_INT >= 14) {
                Rect touchTapArea = calculateTapArea((int) event.getX(), (int) event.getY());
                Rect mettingArea = calculateMeterArea((int) event.getX(), (int) event.getY());
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                // Each area list is set only when the device allows at least one area of that
                // kind, with the maximum weight of 1000.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<>();
                    focusAreas.add(new Camera.Area(touchTapArea, 1000));
                    parameters.setFocusAreas(focusAreas);
                }
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meteringAreas = new ArrayList<>();
                    meteringAreas.add(new Camera.Area(mettingArea, 1000));
                    parameters.setMeteringAreas(meteringAreas);
                }
                mCamera.setParameters(parameters);
            }
            try {
                // isFocusing is set only after autofocus returns, so a throwing call never leaves
                // the flag stuck true.
                if (mCamera != null && !isFocusing) {
                    mCamera.autoFocus(mTouchFocusCallBack);
                    isFocusing = true;
                }
            } catch (Exception e) {
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies focus results on the main thread. If the fragment has been collected, get() returns
     * null and the exception that follows is caught and printed.
     */
    static class MyHandler extends Handler {
        WeakReference<CameraFragment> mFragment;

        MyHandler(CameraFragment aFragment) {
            mFragment = new WeakReference<>(aFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                CameraFragment theFragment = mFragment.get();
                switch (msg.what) {
                    case SENSOR_FOCUS_SUCCESS:
                        theFragment.mFocusArea.clearAnimation();
                        theFragment.mFocusArea.setBackgroundResource(R.drawable.lf_base_camera_focused);
                        RelativeLayout.LayoutParams rl_sensor = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Sensor success centres the focused drawable on the SurfaceView using the
                        // focusing drawable's size.
                        rl_sensor.setMargins(theFragment.mSurfaceView.getLeft() + theFragment.mSurfaceView.getWidth() / 2 - theFragment.focusingWidth / 2, theFragment.mSurfaceView.getTop() + theFragment.mSurfaceView.getHeight() / 2 - theFragment.focusingHeight / 2, 0, 0);
                        theFragment.mFocusArea.setLayoutParams(rl_sensor);
                        break;
                    case TOUCH_FOCUS_SUCCESS:
                        theFragment.mFocusArea.clearAnimation();
                        theFragment.mFocusArea.setBackgroundResource(R.drawable.lf_base_camera_focused);
                        RelativeLayout.LayoutParams rl_touch = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Tap success keeps the tap position with the same half-difference shift
                        // that changeFocusing used.
                        rl_touch.setMargins((int) theFragment.marginX + theFragment.restWidth / 2, (int) theFragment.marginY + theFragment.restHeight / 2, 0, 0);
                        theFragment.mFocusArea.setLayoutParams(rl_touch);
                        break;
                    case REMOVE_FOCUS_VIEW:
                        // Skips hiding once the activity is gone or finishing.
                        if (theFragment.getActivity() == null || theFragment.getActivity().isFinishing()) {
                            return;
                        } else {
                            theFragment.mFocusArea.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // Posted once, 200 ms after the first portrait reading, to turn the labels and
                    // show the warning.
                    case FIRST_ROTATE_PORTRAIT:
                        theFragment.rotate2Portrait();
                        theFragment.showWarningImage();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the JPEG, rotates it, writes it at quality 60, then opens the preview of the written
     * file. It writes currentPath and currentPhotoUrl, which the fragment shares.
     */
    public class SaveToSDCardThread extends Thread {
        byte[] bit;

        public SaveToSDCardThread(byte[] data) {
            bit = data;
        }

        @Override
        public void run() {
            try {
                Bitmap temp = BitmapFactory.decodeByteArray(bit, 0, bit.length);
                // Names the file parentPath plus the current millisecond and .jpg. For example,
                // parentPath "/x/" becomes "/x/<millis>.jpg".
                currentPath = parentPath + System.currentTimeMillis() + ".jpg";
                currentPhotoUrl = "file://" + currentPath;
                // A non-empty savePath replaces the file path, while currentPhotoUrl still names
                // the timestamped path.
                if (!TextUtils.isEmpty(savePath)) {
                    currentPath = savePath;
                }
                // Rotation uses the display angle at save time, matching the rotation set on the
                // camera.
                BitmapUtils.outputImage(currentPath, BitmapUtils.getRotateBitmap(temp, getPreviewDegree(getActivity())), 60);
                BitmapUtils.recycleBitmap(BitmapUtils.getRotateBitmap(temp, getPreviewDegree(getActivity())));//回收图片
                // Runs on this worker thread, not the main thread.
                showLargePhotoFragment(currentPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only single tap does work. Returning true from onDown lets the detector go on to report
     * onSingleTapUp.
     */
    class MyGesture implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Tap focus runs only with an open camera, no pending focus and preview started. The
            // shutter stays disabled until TouchFocusCallBack fires.
            if (mCamera != null && !isFocusing && hasStartPreview) {
                setTakePictureUnable();
                mFocusAnimation.cancel();
                // Dropping queued success and hide messages keeps an earlier focus from restyling
                // or hiding the new marker.
                mHandler.removeMessages(TOUCH_FOCUS_SUCCESS);
                mHandler.removeMessages(REMOVE_FOCUS_VIEW);
                focusOnTouch(event);
                mFocusArea.setBackgroundResource(R.drawable.lf_base_camera_focus);
                mFocusArea.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Centres the marker on the touch using its current measured size and offsets it
                // by the SurfaceView's position in the parent.
                marginX = event.getX() - mFocusArea.getWidth() / 2 + mSurfaceView.getLeft();
                marginY = event.getY() - mFocusArea.getHeight() / 2 + mSurfaceView.getTop();

                // Near an edge the marker is pinned inside the view. For example, a tap 10 px from
                // the right with focusWidth 120 puts it at getRight() - 120. The top check uses
                // the measured height, not focusHeight.
                if (event.getX() + focusWidth / 2 > mSurfaceView.getWidth()) {
                    marginX = mSurfaceView.getRight() - focusWidth;
                } else if (event.getX() - focusWidth / 2 < 0) {
                    marginX = mSurfaceView.getLeft();
                }
                if (event.getY() + focusHeight / 2 > mSurfaceView.getHeight()) {
                    marginY = mSurfaceView.getBottom() - focusHeight;
                } else if (event.getY() - mFocusArea.getHeight() / 2 < 0) {
                    marginY = mSurfaceView.getTop();
                }
                rl.setMargins((int) marginX, (int) marginY, 0, 0);

                mFocusArea.setLayoutParams(rl);
                // The shrink animation ends in changeFocusing, which swaps in the focusing
                // drawable.
                mFocusArea.startAnimation(mFocusAnimation);
            }
            return true;
        }
    }

    /**
     * On success the focused drawable shows at once and is hidden after 2000 ms; on failure it is
     * hidden at once. Either way the shutter is re-enabled and isFocusing cleared.
     */
    class TouchFocusCallBack implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Message msg = mHandler.obtainMessage(TOUCH_FOCUS_SUCCESS);
                mHandler.sendMessage(msg);
                Message msg_remove = mHandler.obtainMessage(REMOVE_FOCUS_VIEW);
                mHandler.sendMessageDelayed(msg_remove, 2000);
            } else {
                hidden();
            }
            setTakePictureEnable();
            isFocusing = false;
        }
    }

    /**
     * Like TouchFocusCallBack, but the marker is hidden after DELAY_TIME and the shutter is not
     * touched, since sensor focus never disabled it.
     */
    class SensorFocusCallBack implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Message msg = mHandler.obtainMessage(SENSOR_FOCUS_SUCCESS);
                mHandler.sendMessage(msg);
                Message msg_remove = mHandler.obtainMessage(REMOVE_FOCUS_VIEW);
                mHandler.sendMessageDelayed(msg_remove, DELAY_TIME);
            } else {
                hidden();
            }
            isFocusing = false;
        }
    }

    /**
     * Links the end of the tap-focus shrink to changeFocusing; the other two callbacks are empty.
     */
    class ScaleAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            changeFocusing();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Links the end of the sensor-focus shrink to sensorChangeFocusing, which re-centres the
     * marker on the preview.
     */
    class SensorAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            sensorChangeFocusing();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * A new ToneGenerator at maximum volume on the music stream plays a short beep for each
     * shutter.
     */
    class TakePhotoShutter implements Camera.ShutterCallback {

        @Override
        public void onShutter() {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP2);
        }
    }

    /**
     * Order: stop preview, flash, hide the marker, hand the data to the save thread, restart
     * preview. An exception anywhere releases the camera, after which reStartPreview's null check
     * skips it.
     */
    private final class MyPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                camera.stopPreview();
                showAction();
                hidden();
                saveToSDCard(data);// 调用方法存入SDCard
                reStartPreview();
            } catch (Exception e) {
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Tracks the last orientation reported by the base listener. isFirst makes the first report
     * only record state, with portrait deferred through FIRST_ROTATE_PORTRAIT.
     */
    private class MySensorFocusListener extends LFBaseSensorFocusListener {
        private boolean isPortrait = false;
        private boolean isFirst = true;

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // A NullPointerException from the base listener finishes the activity; any other
                // exception releases the camera.
                super.onSensorChanged(event);
            } catch (NullPointerException e) {
                remove();
            } catch (Exception e) {
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }
                e.printStackTrace();
            }
        }

        @Override
        public void onRotate2Portrait() {
            // Labels turn and the warning shows only on a real landscape-to-portrait change, never
            // on repeated portrait reports.
            if (!isFirst && !isPortrait) {
                rotate2Portrait();
                showWarningImage();
            }
            isPortrait = true;
            // The first portrait report posts the rotation 200 ms later instead of running it now.
            if (isFirst) {
                mHandler.sendEmptyMessageDelayed(FIRST_ROTATE_PORTRAIT, 200);
            }
            isFirst = false;
        }

        /**
         * Reverses the portrait rotation only on a real portrait-to-landscape change. A first
         * landscape report just records state.
         */
        @Override
        public void onRotate2Landscape() {
            if (!isFirst && isPortrait) {
                rotate2Landscape();
                hideWarningImage();
            }
            isPortrait = false;
            isFirst = false;
        }

        @Override
        public void onOverLength() {
            // Sensor focus requires a camera, no pending focus and hasStartPreview true. The
            // marker is centred on the highlight view's frame.
            if (mCamera != null && !isFocusing && hasStartPreview) {
                mHandler.removeMessages(SENSOR_FOCUS_SUCCESS);
                mHandler.removeMessages(REMOVE_FOCUS_VIEW);
                // isFocusing is set after autofocus returns, and SensorFocusCallBack clears it.
                mCamera.autoFocus(mSensorFocusCallBack);
                isFocusing = true;
                mSensorFocuAnimation.cancel();
                mFocusArea.setBackgroundResource(R.drawable.lf_base_camera_focus);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl.setMargins(mLdHighLightView.frame.centerX() - focusWidth / 2, mLdHighLightView.frame.centerY() - focusHeight / 2, 0, 0);
                mFocusArea.setLayoutParams(rl);
                mFocusArea.setVisibility(View.VISIBLE);
                mFocusArea.startAnimation(mSensorFocuAnimation);
            }
        }

    }

    /**
     * Turns the two text controls -90° about their centres over 300 ms. fillAfter keeps them
     * turned, and rotate2Landscape animates them back from -90 to 0.
     */
    private void rotate2Portrait() {
        //旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, -90, mPreviousContent.getWidth() / 2, mPreviousContent.getHeight() / 2);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        mPreviousContent.startAnimation(rotateAnimation);

        RotateAnimation rotateAnimation_1 = new RotateAnimation(0, -90, mCompleteContent.getWidth() / 2, mCompleteContent.getHeight() / 2);
        rotateAnimation_1.setDuration(300);
        rotateAnimation_1.setFillAfter(true);
        mCompleteContent.startAnimation(rotateAnimation_1);
    }

    private void rotate2Landscape() {
        RotateAnimation rotateAnimation = new RotateAnimation(-90, 0, mPreviousContent.getWidth() / 2, mPreviousContent.getHeight() / 2);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        mPreviousContent.startAnimation(rotateAnimation);

        RotateAnimation rotateAnimation_1 = new RotateAnimation(-90, 0, mCompleteContent.getWidth() / 2, mCompleteContent.getHeight() / 2);
        rotateAnimation_1.setDuration(300);
        rotateAnimation_1.setFillAfter(true);
        mCompleteContent.startAnimation(rotateAnimation_1);
    }

    /**
     * Fades the warning in over 300 ms, then disables shutter and tap focus when the fade ends.
     */
    private void showWarningImage() {
        AlphaAnimation animation = new AlphaAnimation(0b0, 1);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setUnable();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mWarningImage.startAnimation(animation);


    }

    /**
     * Reverses showWarningImage, so portrait-to-landscape restores the controls that the portrait
     * warning disabled.
     */
    private void hideWarningImage() {
        // The view is hidden and controls are re-enabled when the fade-out ends.
        AlphaAnimation animation = new AlphaAnimation(1, 0b0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mWarningImage.setVisibility(View.GONE);
                setEnable();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mWarningImage.startAnimation(animation);
    }

    /**
     * Finishes the host activity with no result set.
     */
    private void remove() {
        getActivity().finish();
    }

    /**
     * Reapplies orientation and layout visibility only. The camera is left as it is, with preview
     * already restarted after capture.
     */
    public void reSetCamera() {
        initOrientation();
    }

    /**
     * Empty body, so the call in onPause changes nothing.
     */
    private void hideTakePhotoProgress() {
    }
}
