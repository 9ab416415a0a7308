/*
 * Runs a landscape-only camera recording screen. It reads the target paths from the fragment
 * arguments and keeps an accelerometer listener that rotates the buttons and shows a warning when
 * the device is held upright. It drives a VideoRecordingManager to preview, record and stop. A
 * one-second TimerTask counts recorded seconds and stops capture at the limit, and the record
 * button starts, stops or replays depending on isRecording and whether a recorded path is known.
 * onCreateView builds the views and the manager, onResume reopens the camera after a pause,
 * onPause stops any recording, and recordOver returns the file path to the activity with result
 * code 101.
 */
package com.solradex.widget.video.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.Constants;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.video.SensorFocusListener;
import com.solradex.widget.video.videoRecord.AdaptiveSurfaceView;
import com.solradex.widget.video.videoRecord.CameraHelper;
import com.solradex.widget.video.videoRecord.VideoRecordingHandler;
import com.solradex.widget.video.videoRecord.VideoRecordingManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频记录页面
 */

public class VideoRecordingFrag extends LFBaseFragment implements View.OnClickListener{

    /**
     * Callbacks the recording manager queries; the sizes they return are the ones chosen by
     * initVideoSize, so they stay null until that has run.
     */
    private VideoRecordingHandler recordingHandler = new VideoRecordingHandler() {
        @Override
        public boolean onPrepareRecording() {
            // Recomputes preview and video sizes from the open camera each time recording is
            // prepared.
            initVideoSize();
            return false;
        }

        @Override
        public Camera.Size getVideoSize() {
            return videoSize;
        }

        @Override
        public Camera.Size getPreviewSize() {
            return previewSize;
        }

        @Override
        public int getDisplayRotation() {
            // A fixed value passed on to the camera setup in onResume; it does not follow the
            // actual device rotation.
            return 1;
        }
    };

    //--------video进入时需要传递参数-------------
    int mVideoFileName;//视频文件名
    String mVideoHighPath;//视频高清地址
    String mVideoNormalPath;//视频普清域名地址
    int mVideoType;//视频录制类型
    /**
     * Static, so it is shared by every instance; set true when playVideo launches the player.
     */
    public static boolean isPlaying;
    //video，SearchVideoListAct跳转video标记//0卖新1卖二2租新3租二
    int mVideoState;
    /**
     * mTimeLength counts whole seconds ticked by MyTimeTask during the current recording;
     * mTimeCountLen is the tick count at which recording stops automatically.
     */
    long mTimeLength = 0L, mTimeCountLen = 121L;
    /**
     * Tick count that must be reached before the record button may stop a running recording.
     */
    private final int recordMinTimeLength = 7;
    /**
     * isRecording blocks sensor-driven rotation and changes what the record button does; isPause
     * tells onResume to reopen the camera.
     */
    boolean isRecording = false;
    boolean isPause = false;

    AdaptiveSurfaceView mVideoView;
    ImageButton mRecordBtn;
    TextView mRecordOverBtn;
    TextView mCloseOrRetakeBtn;
    TextView mRecordTime;
    RelativeLayout mVideoRecordLayout;
    ImageView mWarningImage;

    /**
     * Created in initData, or again in onResume after a pause; released in onDestroy and in
     * recordOver.
     */
    private VideoRecordingManager recordingManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ld_fragment_video_record, container, false);
        // initView must run first, since initListener and initData both use the views it looks up.
        initView(rootView);
        initListener();
        initData();
        return rootView;
    }

    private void initView(View view) {
        mVideoView = (AdaptiveSurfaceView) view.findViewById(R.id.videoView);
        mRecordBtn = (ImageButton) view.findViewById(R.id.recordBtn);
        mRecordOverBtn = (TextView) view.findViewById(R.id.recordOverBtn);
        mCloseOrRetakeBtn = (TextView) view.findViewById(R.id.closeOrRetakeBtn);
        mVideoRecordLayout = (RelativeLayout) view.findViewById(R.id.videoRecordLayout);
        mWarningImage = (ImageView) view.findViewById(R.id.warning_image);
        mRecordTime =(TextView) view.findViewById(R.id.recordTime);
    }

    private void initListener() {
        mCloseOrRetakeBtn.setOnClickListener(this);
        mRecordBtn.setOnClickListener(this);
        mRecordOverBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons and dispatches on the view id.
        int id = v.getId();
        if (id == R.id.closeOrRetakeBtn) {
            clickCloseOrReTakeBtn();
        } else if (id == R.id.recordBtn) {
            clickRecord();
        } else if (id == R.id.recordOverBtn) {
            recordOver();
        }
    }

    /**
     * Turns the portrait and landscape callbacks of SensorFocusListener into button rotation, the
     * upright warning and the record button icon.
     */
    private class MySensorFocusListener extends SensorFocusListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are ignored while recording, so the controls keep the orientation they had
            // when recording began.
            if (isRecording) return;
            try {
                super.onSensorChanged(event);
            } catch (NullPointerException e) {
                //拿不到角度值的异常
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            super.onAccuracyChanged(sensor, accuracy);
        }

        @Override
        public void onRotate2Portrait() {
            if (isRecording) return;
            // Only a real change from landscape to portrait after the first reading animates;
            // repeated portrait readings do nothing because isPortrait is already true.
            if (!isFirst && !isPortrait) {
                rotate2Portrait();
                showWarningImage();
                if (!isPlayState() && !isRecording) {
                    mRecordBtn.setImageResource(R.drawable.ld_icon_take_video_disable);
                }
            }
            if (isFirst) {// 第一次进入并且是横屏的时候做出相应的操作
                // On the first reading the views may not be laid out yet, so the rotation is
                // deferred 200 ms to MyHandler; isFirst is cleared right after, so by then
                // rotate2Portrait also turns the finish button.
                mHandler.sendEmptyMessageDelayed(1, 200);
            }
            isPortrait = true;
            isFirst = false;
        }

        @Override
        public void onRotate2Landscape() {
            if (isRecording) return;
            // Mirror of the portrait case; the first landscape reading only records the
            // orientation, since the buttons start unrotated.
            if (!isFirst && isPortrait) {
                rotate2Landscape();
                hideWarningImage();
                if (!isPlayState() && !isRecording) {
                    mRecordBtn.setImageResource(R.drawable.ld_icon_take_video);
                }
            }
            isPortrait = false;
            isFirst = false;
        }

        @Override
        public void onOverLength() {

        }
    }

    /**
     * Receives the deferred first-portrait message; the weak reference lets a destroyed fragment
     * be collected while a message is queued, and such messages are dropped. It ignores msg.what,
     * and runnables posted through it, as in startRecording, run directly without reaching
     * handleMessage.
     */
    static class MyHandler extends Handler {
        private final WeakReference<VideoRecordingFrag> mTarget;

        MyHandler(VideoRecordingFrag target) {
            mTarget = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoRecordingFrag frag = mTarget.get();
            if (frag == null) {
                return;
            }
            frag.rotate2Portrait();
            frag.showWarningImage();
            // Icon priority: the play icon whenever a recording path is known, otherwise the
            // disabled icon in portrait or the record icon in landscape, both only when not
            // recording.
            if (frag.isPlayState()) {// 如果是播放，则显示播放图标
                frag.mRecordBtn.setImageResource(R.drawable.ld_icon_take_video_play);
            } else if (frag.isPortrait && !frag.isRecording) {
                frag.mRecordBtn.setImageResource(R.drawable.ld_icon_take_video_disable);
            } else if (!frag.isPortrait && !frag.isRecording) {
                frag.mRecordBtn.setImageResource(R.drawable.ld_icon_take_video);
            }
        }
    }

    private SensorManager mManager = null;
    private Sensor mSensor = null;
    private SensorEventListener mListener = null;

    /**
     * Shared by the sensor listener for the deferred rotation and by startRecording for the
     * one-second re-enable; onDestroy clears its queue.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * isFirst stays true until the first orientation callback; isPortrait holds the last
     * orientation reported, starting as landscape.
     */
    private boolean isFirst = true;
    private boolean isPortrait = false;


    /**
     * Chosen by initVideoSize from the camera's supported lists and handed to the manager through
     * recordingHandler and startRecording.
     */
    private android.hardware.Camera.Size videoSize = null;
    private android.hardware.Camera.Size previewSize = null;

    @Override
    public void onPause() {
        super.onPause();
        // Lets onResume know the camera must be reopened.
        isPause=true;
        // The sensor listener is unregistered on every pause. onResume registers it again each
        // time.
        if (recordingManager != null && recordingManager.stopRecording()) {
            stopRecord();//停止录制，脱离当前，所有状态复位
        }
        mManager.unregisterListener(mListener, mSensor);
        // Hidden while paused; onResume makes it visible again before reopening the camera.
        mVideoView.setVisibility(View.GONE);
    }


    /**
     * 返回、重拍
     */
    void clickCloseOrReTakeBtn() {
        // The label decides the action: stopRecord sets "关闭" when nothing was recorded and "重拍"
        // when a recording exists, so any change to either text must keep this comparison in step.
        if (mCloseOrRetakeBtn.getText().equals("关闭")) {
            getActivity().finish();
        } else {
            reTake();//重拍
        }
    }

    /**
     * Returns path and sFileName joined by a slash, e.g. a directory X and the name 42.mp4 give
     * X/42.mp4.
     */
    public static String getFileName(String path, String sFileName) {
        File fileDir = new File(path);
        if(!fileDir.exists())//先确保文件夹存在
        {
            fileDir.mkdirs();
        }else {
            fileDir.delete();
            fileDir.mkdirs();
        }
        return String.format("%s/%s", path, sFileName);
    }

    public boolean checkExternalStorageAvailable() {
        boolean state = false;
        String stateStr = Environment.getExternalStorageState();
        // Only the fully mounted state counts; MEDIA_MOUNTED_READ_ONLY and every other state give
        // false.
        if (Environment.MEDIA_MOUNTED.equals(stateStr)) {
            state = true;
        }
        return state;
    }


    //停止录制，脱离当前，所有状态复位
    private void stopRecord() {
        // mTimeLength is zero when no timer tick was counted, so the partial file is deleted and
        // the screen returns to its initial close/record state; otherwise it moves to the review
        // state with retake, the play icon and the finish button.
        if (mTimeLength == 0) {//没有生成视频，不能进入非拍摄状态
            new File(mVideoHighPath).delete();
            mRecordTime.setText("");
            mCloseOrRetakeBtn.setText("关闭");
            mRecordBtn.setImageResource(R.drawable.ld_icon_take_video);
            setOverBtnState(false);
        } else {
            mCloseOrRetakeBtn.setText("重拍");
            mRecordBtn.setImageResource(R.drawable.ld_icon_take_video_play);
            setOverBtnState(true);
        }
        mCloseOrRetakeBtn.setVisibility(View.VISIBLE);
        // The tick count is reset only after the branch above has used it to choose the state.
        isRecording = false;
        if (mMyTimeTask != null) {
            mMyTimeTask.cancel();
        }
        mRecordTime.setVisibility(View.GONE);
        mTimeLength = 0;
        // Undoes the one-second lock that startRecording places on the button.
        mRecordBtn.setClickable(true);
    }

    /**
     * Visibility and clickability change together so a hidden finish button cannot be triggered.
     */
    private void setOverBtnState(boolean flag) {
        mRecordOverBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
        mRecordOverBtn.setClickable(flag);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.setVisibility(View.VISIBLE);
        // recordingManager is created in initData. If it is still missing here, the screen-on
        // call inside the try below fails and the page is closed.
        mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);

        try {
            //isPause 在播放视频之后，是否销毁了这个对象的状态
            if (isPause) {
                //主要消毁的是外部和按home键使页面消毁
                if (recordingManager == null)
                    recordingManager = new VideoRecordingManager(getActivity(), mVideoView, recordingHandler, this);
                // Order matters: the camera must be open before initVideoSize reads its supported
                // sizes, and the preview setup uses the size computed there.
                recordingManager.getCameraManager().openCamera();
                initVideoSize();
                recordingManager.getCameraManager().setupCameraAndStartPreview(mVideoView.getHolder(), recordingHandler.getPreviewSize(), recordingHandler.getDisplayRotation());
                recordingManager.getCameraManager().startCameraPreview();
            }
            // The screen stays on for the whole time the page is resumed, not only while
            // recording.
            recordingManager.getDisplay().setKeepScreenOn(true);//保持屏幕常亮
        } catch (Exception e) {
            //摄像头打开失败强关
            ToastUtil.show(getActivity(), "无法打开相机。请检查是否允许本程序使用相机？");
            // Any exception in the block, including one from the camera calls, ends the page after
            // the toast.
            getActivity().finish();
        }
    }

    /**
     * 拍摄的视频短于7秒则提示，多拍摄些房源情况
     * 状态：isPortrait的时候，并且没有拍到东西，提示按钮禁止使用，就是说明拍到东西了
     */
    void clickRecord() {
        //防重复点击
        if (Avoid2Click.isFastDoubleClick()) return;
        // A known path with no recording in progress turns the record button into a play button,
        // so the checks below apply only to starting or stopping.
        if (mVideoHighPath != null && mVideoHighPath.length() > 0 && !isRecording) {
            //需要播放//播放相机
            playVideo();
            return;
        }

        // While recording, a stop press is refused until recordMinTimeLength ticks have been
        // counted; e.g. at mTimeLength 4 the toast appears and recording continues, while zero
        // ticks is let through.
        if (mTimeLength > 0 && mTimeLength < recordMinTimeLength && isRecording) {
            ToastUtil.show(getActivity(), "拍摄时间过短，再多拍些房源情况吧");
            return;
        }
        // Starting needs landscape; stopping is still allowed in portrait because the check
        // requires !isRecording.
        if (isPortrait && !isRecording) {
            ToastUtil.show(getActivity(), "无法使用竖屏模式录制视频，请横转屏幕后使用录制功能");
            return;
        }

        if (!checkExternalStorageAvailable()) {
            ToastUtil.show(getActivity(), "未检测到存储卡");
            return;
        }

        try {
            // stopRecording returns true when it ended an active recording, so the same button
            // toggles: stop and reset the UI, or else start a new take, asking first if a file
            // already exists at the path.
            if (recordingManager.stopRecording()) {
                stopRecord();
            } else {
                if (mVideoHighPath != null && new File(mVideoHighPath).exists()) {
                    showResetVideoDialog();
                } else {
                    startRecording();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放录制的视频
     */
    void playVideo() {
        if (Avoid2Click.isFastDoubleClick()) return;
        isPlaying = true;
        // 播放相机
        Bundle bundle = new Bundle();
        // Paths and type are passed on unchanged, keyed by their field names.
        bundle.putString("mVideoHighPath", mVideoHighPath);
        bundle.putString("mVideoNormalPath", mVideoNormalPath);
        bundle.putInt("mVideoType", mVideoType);
        Intent intent = new Intent(getActivity(), VideoPlayAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Clears every child of the record layout once the player has been launched.
        mVideoRecordLayout.removeAllViews();
    }


    /**
     * 重拍
     */
    void reTake() {
        // Retaking always asks first; resetVideoState runs only from the positive button.
        showResetVideoDialog();
    }

    void initData() {
        //界面是竖屏进入的(工作项拍摄视频)，在录制的时候将屏幕旋转寻横屏进行相对应的录制(当前类可能需要开启横屏模式)
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Arguments must be set by the caller; a missing integer reads as 0 and a missing string
        // as null.
        mVideoFileName = getArguments().getInt("mVideoFileName");
        mVideoType = getArguments().getInt("mVideoType");
        mVideoState = getArguments().getInt("mVideoState");
        mVideoHighPath = getArguments().getString("mVideoHighPath");
        mVideoNormalPath = getArguments().getString("mVideoNormalPath");
        // A recording path passed in means an existing video, so the button shows the play icon
        // instead of the record icon.
        if (isPlayState()) {//播放状态，按钮应该是播放状态
            mRecordBtn.setImageResource(R.drawable.ld_icon_take_video_play);
            // For states 1, 2 and 3 the button keeps its layout text; only other states offer
            // retake.
            if (!(mVideoState == 1 || mVideoState == 2 || mVideoState == 3)) {
                //如果是详情界面，则不允许重拍
                mCloseOrRetakeBtn.setText("重拍");
            }
        } else {
            mRecordBtn.setImageResource(R.drawable.ld_icon_take_video);
        }
        hideStatusBar();//隐藏系统状态栏
        try {
            // A creation failure is only reported by toast and setup continues with
            // recordingManager left null.
            if (recordingManager == null)
                recordingManager = new VideoRecordingManager(getActivity(), mVideoView, recordingHandler, this);
        } catch (Exception e) {
            ToastUtil.show(getActivity(), "无法打开相机。请检查是否允许本程序使用相机？");
            e.printStackTrace();
        }
        // Must run before onResume, which registers mListener with mManager.
        initSensor();
        // The finish button starts hidden until a recording exists.
        setOverBtnState(false);
    }

    //隐藏系统状态栏（全屏）
    private void hideStatusBar() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Sets only the fullscreen bit, leaving the other window flags as they were.
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(lp);
    }

    //显示系统状态栏
    private void showStatusBar() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Clears only the fullscreen bit, undoing hideStatusBar.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Daemon timer shared by every MyTimeTask; once cancelled in onDestroy it cannot schedule
     * again.
     */
    Timer timer = new Timer(true);

    @Override
    public void onDestroy() {
        // The callbacks are dropped together with the manager, after dispose.
        if (recordingManager != null) {
            recordingManager.dispose();
            recordingHandler = null;
        }
        if (mMyTimeTask != null) {
            mMyTimeTask.cancel();
        }
        // Drops the deferred rotation and the pending button re-enable so neither runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        showStatusBar();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }


    private void initVideoSize() {
        // Both lists come from the open camera, so the camera must be opened before this runs.
        List<android.hardware.Camera.Size> videoSizeList = CameraHelper.getCameraSupportedVideoSizes(recordingManager.getCameraManager().getCamera());
        List<android.hardware.Camera.Size> previewSizeList = CameraHelper.getCameraSupportedPreviewSizes(recordingManager.getCameraManager().getCamera());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //获取预览大小，视频的大小
        previewSize = getOptimalSize(previewSizeList, screenWidth, screenHeight);
        videoSize = getOptimalSize(videoSizeList, screenWidth, screenHeight);
        //处理视频的大小
        int height = dm.heightPixels;
        // Surface width is scaled to keep the preview aspect at full screen height; e.g. preview
        // 1280x720 on a 1080-pixel-high screen gives 1280*1080/720 = 1920.
        int width = (previewSize.width * height) / previewSize.height;
        // The view is resized only when both dimensions are positive; otherwise it keeps its
        // layout size.
        if (width > 0 && height > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mVideoView.setLayoutParams(params);
            //根据手机屏幕的大小（大小不同分辨率不同），重新设置掩饰界面的宽高比例（有黑边）
            mVideoView.getHolder().setSizeFromLayout();
        }

    }

    /**
     * Picks a size whose width/height ratio is within 0.1 of the target and whose height is
     * closest to the target height; if none matches the ratio, the closest height wins regardless
     * of ratio. A null or empty list gives null, and on ties the earlier entry is kept because the
     * comparison is strict.
     */
    private android.hardware.Camera.Size getOptimalSize(List<android.hardware.Camera.Size> list, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) width / height;
        if (list == null) {
            return null;
        }
        android.hardware.Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = height;
        double minRadioDiff = Double.MAX_VALUE;
        for (android.hardware.Camera.Size size : list) {
            double ratio = (double) size.width / size.height;
            // Example: for a 1920x1080 target (1.78), 640x480 (1.33) is skipped, while 1280x720
            // (height diff 360) and 1920x1080 (diff 0) both pass, so 1920x1080 is chosen.
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minRadioDiff) {
                optimalSize = size;
                minRadioDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimalSize == null) {
            for (android.hardware.Camera.Size size : list) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    private void showResetVideoDialog() {
        // Cancel just dismisses; the retake button deletes the existing file and resets state.
        new AlertDialog.Builder(getActivity())
                .setMessage("重拍原有视频，是否继续？")
                .setPositiveButton("重拍", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetVideoState();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Task of the current recording; a new one is made on each start because a TimerTask can be
     * scheduled only once.
     */
    MyTimeTask mMyTimeTask;

    private void resetVideoState() {
        File file = new File(mVideoHighPath);
        if (file.exists()) {
            file.delete();
            mRecordTime.setText("");
        }
        // Clearing the path and count makes stopRecord take its nothing-recorded branch, returning
        // the screen to the initial close/record state.
        mVideoHighPath = "";
        mTimeLength = 0;
        stopRecord();
    }

    private void startRecording() {
        ToastUtil.show(getActivity(), "最多只能录制两分钟的视频喔～");
        // Locks the button for one second so a quick second press cannot stop the take at once.
        mRecordBtn.setClickable(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecordBtn.setClickable(true);
            }
        }, 1000);

        // 设置播放地址
        mVideoHighPath = VideoRecordingFrag.getFileName(Constants.VIDEO_HOUSE_PATH, mVideoFileName + ".mp4");//视频高清版
        // The output path was just rebuilt from Constants.VIDEO_HOUSE_PATH and mVideoFileName,
        // e.g. 42 gives .../42.mp4, and stays set even if starting fails.
        if (recordingManager.startRecording(mVideoHighPath, videoSize)) {
            mRecordTime.setVisibility(View.VISIBLE);
            mTimeLength = 0;
            mMyTimeTask = new MyTimeTask();
            // The first tick runs at once, so mTimeLength is 1 almost as soon as recording starts
            // and then rises each second.
            timer.schedule(mMyTimeTask, 0, 1000);
            isRecording = true;
            setOverBtnState(false);
            mCloseOrRetakeBtn.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mRecordBtn.setImageResource(R.drawable.ld_icon_take_video_stop);
        } else {
            // On failure the screen stays in its idle state.
            ToastUtil.show(getActivity(), "相机开启失败");
        }

    }

    /**
     * Ends the page with result code 101: filePath and startTime, the current time in milliseconds
     * when finishing, if the file exists, or both empty otherwise.
     */
    void recordOver() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (mVideoHighPath != null && new File(mVideoHighPath).exists()) {
            // Releases the camera before finishing when a file is returned.
            recordingManager.dispose();
            recordingHandler = null;
            bundle.putString("filePath", mVideoHighPath);
            bundle.putString("startTime",String.valueOf(System.currentTimeMillis()));
        } else {
            bundle.putString("filePath", "");
            bundle.putString("startTime","");
        }
        intent.putExtras(bundle);
        getActivity().setResult(101, intent);
        getActivity().finish();
    }


    private void initSensor() {
        mManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mListener = new MySensorFocusListener();
    }

    /**
     * Posts each tick to the UI thread, so mTimeLength and the views are only touched there.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {// UI thread
                @Override
                public void run() {
                    // With the first tick at start, mTimeLength reaches 121 after 120 seconds and
                    // recording stops; a value of 75 is shown as 01:15.
                    mTimeLength++;
                    mRecordTime.setText(getTimeString(mTimeLength));
                    if (mTimeLength >= mTimeCountLen) {//120秒的时候，自动停止录制
                        if (recordingManager.stopRecording()) {
                            stopRecord();//拍摄时间到停止拍摄
                        }
                    }
                }
            });
        }

        /**
         * Formats seconds as minutes and seconds by treating them as milliseconds since the epoch;
         * values of an hour or more wrap around.
         */
        String getTimeString(long timeLength_s) {
            return new SimpleDateFormat("mm:ss",
                    Locale.CHINA).format(new Date(timeLength_s * 1000));
        }
    }

    /**
     * Turns the buttons -90 degrees about their own centres over 300 ms; fillAfter keeps them
     * drawn rotated after the animation while their layout bounds stay unchanged.
     */
    private void rotate2Portrait() {
        RotateAnimation rotate = new RotateAnimation(0f, -90f, mCloseOrRetakeBtn.getWidth() / 2,
                mCloseOrRetakeBtn.getHeight() / 2);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        mCloseOrRetakeBtn.startAnimation(rotate);

        RotateAnimation rotate1 = new RotateAnimation(0f, -90f, mRecordBtn.getWidth() / 2,
                mRecordBtn.getHeight() / 2);
        rotate1.setDuration(300);
        rotate1.setFillAfter(true);
        mRecordBtn.startAnimation(rotate1);

        // While isFirst is set, the finish button is left unrotated.
        if (isFirst) {
            return;
        }

        RotateAnimation rotate2 = new RotateAnimation(0f, -90f, mRecordOverBtn.getWidth() / 2,
                mRecordOverBtn.getHeight() / 2);
        rotate2.setDuration(300);
        rotate2.setFillAfter(true);
        mRecordOverBtn.startAnimation(rotate2);
    }

    /**
     * Reverses rotate2Portrait, turning the same buttons from -90 back to 0 degrees.
     */
    private void rotate2Landscape() {
        RotateAnimation rotate = new RotateAnimation(-90f, 0f, mCloseOrRetakeBtn.getWidth() / 2,
                mCloseOrRetakeBtn.getHeight() / 2);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        mCloseOrRetakeBtn.startAnimation(rotate);

        RotateAnimation rotate1 = new RotateAnimation(-90f, 0f, mRecordBtn.getWidth() / 2,
                mRecordBtn.getHeight() / 2);
        rotate1.setDuration(300);
        rotate1.setFillAfter(true);
        mRecordBtn.startAnimation(rotate1);

        if (isFirst) {// 拿不到录制按钮的宽高
            return;
        }

        RotateAnimation rotate2 = new RotateAnimation(-90f, 0f, mRecordOverBtn.getWidth() / 2,
                mRecordOverBtn.getHeight() / 2);
        rotate2.setDuration(300);
        rotate2.setFillAfter(true);
        mRecordOverBtn.startAnimation(rotate2);
    }

    private void showWarningImage() {
        // In play state the warning is not shown, since the button plays the video whatever the
        // orientation.
        if (isPlayState()) return;
        mWarningImage.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mWarningImage.startAnimation(animation);
    }

    private void hideWarningImage() {
        if (isPlayState()) return;
        // The view is hidden at once, before its fade starts.
        mWarningImage.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mWarningImage.startAnimation(animation);
    }

    /**
     * 是否是播放状态（需要传入变量（视频地址））
     */
    private boolean isPlayState() {
        // True for any non-null path that exists on disk or is non-empty, so a path set by
        // startRecording counts even before the file is written.
        return (mVideoHighPath != null && (new File(mVideoHighPath).exists() || (!new File(mVideoHighPath).exists() && mVideoHighPath.length() > 0)));
    }
}
