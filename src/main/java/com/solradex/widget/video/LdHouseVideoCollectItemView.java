/*
 * A LinearLayout that lets the user record, preview, delete and upload one video for either a
 * house (mType 1) or an estate (any other mType), with mType read from the house_type XML
 * attribute. Callers must call setConfig and setModel before initVideoPath, which reads the first
 * server VideoModel and a local mp4 named by the house or estate id to set up the thumbnail, the
 * state label and the buttons. An upload runs getVideoUploadInfo (token request through the
 * configured fragment), then doUploadVideo (Qiniu put, with progress passed through MyHandler to
 * the progress label), then doUploadSuccess (registers the key with the server and deletes the
 * local file). The shared fields mVideoState, mVideoLocalPath, isVideoUploadFail and
 * isVideoUploading drive the labels, the delete icon and the public status queries. Every failure
 * goes through setErrorView, and most also show a message through the Config dialog listener.
 */
package com.solradex.widget.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.common.Constants;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.request.photo.LdFdUpHouseVideoRequest;
import com.solradex.landlord.model.request.photo.LdFdUpTokenRequest;
import com.solradex.landlord.model.response.photo.LdHousePhotoResponse;
import com.solradex.landlord.model.response.photo.LdHouseVideoResponse;
import com.solradex.landlord.model.response.photo.LdTokenObjectResponse;
import com.solradex.landlord.qiniu.QiniuUploadManager;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.galleryview.LdImageLoaderConfig;
import com.solradex.widget.video.record.VideoRecordingFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Registers itself as the click listener of five child views in init; onClick picks the action by
 * comparing the clicked view's identity.
 */
public class LdHouseVideoCollectItemView extends LinearLayout implements View.OnClickListener {
    /**
     * 配置（fragment、房源/小区id、弹窗接口）
     */
    Config mConfig;
    /**
     * 图片缩略图宽高
     */
    final int mThumbImgSize = 200;
    Context mContext;
    private static final String TAG = LdHouseVideoCollectItemView.class.getSimpleName();
    /**
     * 视频文件的状态: 0 待上传, 1 上传成功, 2 处理中, 3 审核中, 4 处理失败, 5 审核完成, 其他 审核失败
     */
    int mVideoState = 0;  //视频文件的状态
    /**
     * Set true only by setErrorView; cleared when an upload starts, when one completes, and when a
     * new recording is chosen. isRedayUpload and isVideoUploadFail() read it.
     */
    boolean isVideoUploadFail = false;  //视频上传是否失败
    /**
     * True from the token request until the server registration succeeds or setErrorView runs;
     * isVideoUploading() returns it.
     */
    boolean isVideoUploading = false;  //视频正在上传
    /**
     * Set by initVideoPath when the id-named mp4 exists, and by the recorder's returned
     * "filePath"; upload, preview, delete and the status queries all build a File from it.
     */
    String mVideoLocalPath = "";  //视频本地路径
    /**
     * The server video URL. A non-null value makes initVideoPath load the server thumbnail, and
     * preview falls back to it when no local file exists.
     */
    String mVideoHighNetPath = "";  //视频网络高清路径
    /**
     * The model's small key, passed to the player as the normal-quality path when there is no
     * local file.
     */
    String mVideoNormalNetPath = "";  //视频网络普通路径
    /**
     * 传进来的视频list的引用
     */
    ArrayList<LdHousePhotoResponse.VideoModel> mVideoModelList;
    /**
     * 是否取消视频上传
     */
    private volatile boolean mUploadIsCancelled = false;
    /**
     * 类型 1:房源视频，其他:小区视频
     */
    int mType;
    /**
     * Created in init and bound to mProgressTv; a Handler built without a Looper uses the
     * constructing thread's Looper, which here is the thread that builds the view.
     */
    MyHandler mHandler;

    /**
     * Only this constructor skips setupAttributes, so mType stays 0 and the title shows the estate
     * label.
     */
    public LdHouseVideoCollectItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LdHouseVideoCollectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupAttributes(attrs);
        init();
    }

    public LdHouseVideoCollectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupAttributes(attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LdHouseVideoCollectItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        setupAttributes(attrs);
        init();
    }

    /**
     * Must run after setupAttributes, because the title depends on mType, and initViewById must
     * come first, because the view fields are null until the layout is inflated.
     */
    private void init() {
        initViewById();
        if (mType == 1) {
            mTitleTv.setText("房源视频");
        } else {
            mTitleTv.setText("小区视频");
        }
        mUploadVideoBtn.setOnClickListener(this);
        mVideoThumbView.setOnClickListener(this);
        mOpenVideoLayout.setOnClickListener(this);
        mAddVideoLayout.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        // The handler keeps only a weak reference to the progress label, so queued progress
        // messages do not hold the label in memory.
        mHandler = new MyHandler(mProgressTv);
    }

    private void setupAttributes(AttributeSet attrs) {
        // Obtain a typed array of attributes
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LdHouseVideoCollectItemView, 0, 0);
        // Extract custom attributes into member variables
        try {
            // Defaults to 0 when the attribute is absent. Only 1 selects a house video; every
            // other value is treated as an estate video.
            mType = a.getInt(R.styleable.LdHouseVideoCollectItemView_house_type, 0);
        } finally {
            // TypedArray objects are shared and must be recycled.
            a.recycle();
        }
    }

    LinearLayout mVideoLayout;  //包含所有视频的layout
    RelativeLayout mAddVideoLayout;  //用来添加视频的layout
    RelativeLayout mVideoThumbLayout;  //点击显示视频缩略图的layout
    ImageView mVideoThumbView;  //用于显示视频缩略图（第一帧图片）
    TextView mProgressTv;  //用于显示视频上传过程
    LinearLayout mUploadBtnLayout;  //用于包含设置上传按钮的布局，便于上传成功和失败时切换显示隐藏
    TextView mUploadVideoBtn;  //启动视频上传的按钮
    ProgressBar mVideoProgress;  //显示视频上传进度条
    RelativeLayout mOpenVideoLayout;  //用于显示隐藏视频整体布局
    TextView mTitleTv;  //显示标题
    ImageView mVideoDown;  //显示向上/下箭头的布局，便于对包含视频布局的显示/隐藏进行交互
    ImageView mVideoPlayButton;  //点击播放大图视频
    ImageView mDeleteIv;  //删除视频按钮

    private void initViewById() {
        // The layout is inflated with a null root and then added with addView, so the layout_
        // attributes of its root element are not applied.
        View view = View.inflate(mContext, R.layout.ld_view_videocollection, null);
        mVideoLayout = (LinearLayout) view.findViewById(R.id.videoLayout);
        mAddVideoLayout = (RelativeLayout) view.findViewById(R.id.addVideoLayout);
        mVideoThumbLayout = (RelativeLayout) view.findViewById(R.id.videoThumbLayout);
        mVideoThumbView = (ImageView) view.findViewById(R.id.videoThumbView);
        mDeleteIv = (ImageView) view.findViewById(R.id.deletephoto_iv);
        mProgressTv = (TextView) view.findViewById(R.id.progressTv);
        mUploadBtnLayout = (LinearLayout) view.findViewById(R.id.uploadBtnLayout);
        mVideoProgress = (ProgressBar) view.findViewById(R.id.videoProgressBar);
        mUploadVideoBtn = (TextView) view.findViewById(R.id.uploadVideoBtn);
        mOpenVideoLayout = (RelativeLayout) view.findViewById(R.id.openVideoLayout);
        mTitleTv = (TextView) view.findViewById(R.id.titleTv);
        mVideoDown = (ImageView) view.findViewById(R.id.video_down);
        mVideoPlayButton = (ImageView) view.findViewById(R.id.videoPlayButton);
        addView(view);
    }

    /**
     * Filled in by the caller and read directly by the outer class. The fragment performs the
     * network loads and supplies the fragment manager for page jumps, the listener shows dialogs,
     * and the ids name the local file and go into the requests.
     */
    public static class Config {
        private LdBaseFragment mFragment;
        /**
         * 通用的弹窗接口
         */
        private OnShowDialogListener onShowDialogListener;

        private int mHouseId;
        private int mEstateId;

        public void setFragment(LdBaseFragment fragment) {
            this.mFragment = fragment;
        }

        public void setOnShowDialogListener(OnShowDialogListener onShowDialogListener) {
            this.onShowDialogListener = onShowDialogListener;
        }

        public void setHouseId(int houseId) {
            this.mHouseId = houseId;
        }

        public void setEstateId(int estateId) {
            this.mEstateId = estateId;
        }
    }

    /**
     * Requires a Config with a dialog listener before any failure path runs, since the listener is
     * dereferenced without a check.
     */
    private void showDialog(String errorMessage) {
        mConfig.onShowDialogListener.onShowDialog(errorMessage);
    }

    /**
     * Builds the expected local file path. For example, mType 1 with house id 42 gives
     * VIDEO_HOUSE_PATH + "/42.mp4", and any other type uses VIDEO_ESTATE_PATH with the estate id.
     */
    public void initVideoPath() {
        String filePath;
        if (mType == 1) {
            filePath = Constants.VIDEO_HOUSE_PATH + "/" + mConfig.mHouseId + ".mp4";
        } else {
            filePath = Constants.VIDEO_ESTATE_PATH + "/" + mConfig.mEstateId + ".mp4";
        }
        // A non-empty list means the server already has a video. Only the first element is read.
        if (mVideoModelList != null && mVideoModelList.size() > 0) {
            mVideoState = mVideoModelList.get(0).getVideoStatus();
            // States 1 to 3 (uploaded, processing, under review) hide the upload button. In any
            // other state, the button appears only if the id-named local file exists.
            if (mVideoState == 1 || mVideoState == 2 || mVideoState == 3) {
                mUploadBtnLayout.setVisibility(GONE);
            } else {  //其他状态时检查本地是否有文件可以上传，有就显示上传按钮
                if (new File(filePath).exists()) {
                    mVideoLocalPath = filePath;
                    mUploadBtnLayout.setVisibility(VISIBLE);
                }
            }
            mVideoNormalNetPath = mVideoModelList.get(0).getVideoSmallKey();
            mVideoHighNetPath = mVideoModelList.get(0).getVideoUrl();  //获取网络视频
            // A non-null server URL takes priority over any local file for the thumbnail, which is
            // then loaded from the server's small image.
            if (mVideoHighNetPath != null) {
                mVideoThumbLayout.setVisibility(VISIBLE);
                mAddVideoLayout.setVisibility(GONE);
                LFImageLoaderOps.displayPic(mVideoModelList.get(0).getVideoSmallImage(), mVideoThumbView, LdImageLoaderConfig.options_agent, LdImageLoaderConfig.img_load_listener);
            } else {
                if (new File(filePath).exists()) {
                    mVideoLocalPath = filePath;  //视频本地路径赋值
                    //本地存在视频文件时显示缩略图
                    mVideoThumbLayout.setVisibility(VISIBLE);
                    mAddVideoLayout.setVisibility(GONE);
                    mVideoThumbView.setImageBitmap(getVideoThumbnail(filePath, mThumbImgSize, mThumbImgSize, MediaStore.Images.Thumbnails.MICRO_KIND));
                }
            }
            mVideoState = mVideoModelList.get(0).getVideoStatus();
            // The label and the delete icon follow the first model's status, and the delete icon
            // shows only in state 0.
            notifyProressTvStateChange();
            notifyDeleteIvChange();

        } else {
            // With no server video, a local file counts only if a thumbnail can be taken from it.
            // A file that yields no frame is deleted so it is not offered again.
            if (new File(filePath).exists()) {
                Bitmap mVideoBitmap = getVideoThumbnail(filePath, mThumbImgSize, mThumbImgSize, MediaStore.Images.Thumbnails.MICRO_KIND);
                if (mVideoBitmap != null) {
                    mVideoLocalPath = filePath;
                    mVideoState = 0;
                    notifyProressTvStateChange();
                    notifyDeleteIvChange();
                    mVideoThumbLayout.setVisibility(VISIBLE);
                    mUploadBtnLayout.setVisibility(VISIBLE);
                    mAddVideoLayout.setVisibility(GONE);
                    mVideoThumbView.setImageBitmap(mVideoBitmap);
                } else {
                    File file = new File(filePath);
                    file.delete();
                }
            }
        }
    }

    /**
     * 获取视频上传的信息
     */
    public void getVideoUploadInfo() {
        // Disables the upload button before anything else so that repeated taps cannot start a
        // second request. It is enabled again on failure or after the server registration.
        isVideoUploadFail = false;
        mUploadVideoBtn.setClickable(false);
        final File file = new File(mVideoLocalPath);
        if (file != null && file.exists()) {
            mVideoProgress.setVisibility(VISIBLE);  //显示进度条
            mVideoState = 0;
            isVideoUploading = true;
            notifyProressTvStateChange();
            notifyDeleteIvChange();
            LdFdUpTokenRequest tokenRequest = new LdFdUpTokenRequest();
            tokenRequest.setHouseIdOrEstateId(mType == 1 ? mConfig.mHouseId : mConfig.mEstateId);
            // Note the request's type is reversed relative to mType: a house (mType 1) sends 0 and
            // an estate sends 1.
            tokenRequest.setType(mType == 1 ? 0 : 1);  //房源视频：0，小区视频：1
            mConfig.mFragment.loadData(tokenRequest, LdTokenObjectResponse.class, new OnReceivedDataListener<LdTokenObjectResponse>() {
                @Override
                public void onReceivedData(LdTokenObjectResponse response) {
                    if (response != null && response.succeeded()) {
                        // A successful token response passes the file, the upload token and the
                        // storage key straight to doUploadVideo.
                        doUploadVideo(file, response.getData().getUpToken(), response.getData().getKey());
                    } else {
                        setErrorView();
                        showDialog("上传失败");
                    }
                }
            }, new OnReceivedErrorListener() {
                @Override
                public void onReceivedError(PeonyError error) {
                    if (error != null) {
                        setErrorView();
                        showDialog(PeonyErrorUtil.getVolleyErrorMessage(error));
                    }
                }
            });
        }
    }

    /**
     * Shows the connecting label until the first progress message replaces it with a percentage.
     * The SDK polls the cancellation signal below, which reads mUploadIsCancelled.
     */
    public void doUploadVideo(final File mVideoFile, String token, String key) {
        mVideoProgress.setVisibility(GONE);
        mVideoPlayButton.setVisibility(GONE);  //隐藏播放按钮
        mProgressTv.setText("连接中");
        notifyDeleteIvChange();
        QiniuUploadManager.getInstance().put(mVideoFile, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Once cancellation is set, the completion callback does nothing, so the
                        // view keeps whatever it last showed.
                        if (!mUploadIsCancelled) {
                            Log.i(TAG, "qiniu video upload complete:" + key + ",\r\n " + info + ",\r\n " + res);
                            // A failed Qiniu response shows only the error view, with no dialog.
                            if (!info.isOK()) {
                                setErrorView();
                                return;
                            }
                            isVideoUploadFail = false;
                            mUploadBtnLayout.setVisibility(GONE);
                            mVideoPlayButton.setVisibility(VISIBLE);  //视频上传成功后显示播放按钮
                            mVideoState = 1;  //上传成功
                            notifyProressTvStateChange();
                            notifyDeleteIvChange();
                            // A completed upload moves to state 1 and registers the key with the
                            // server; a failed one shows the error view above.
                            doUploadSuccess(key, mConfig.mHouseId, 1);
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            // The percent value runs from 0 to 1. Each update starts a short
                            // thread that sends the boxed Double to mHandler, and the label
                            // changes on the handler's thread.
                            public void progress(String key, double percent) {
                                Log.i(TAG, "qiniu video upload progress:" + key + ": " + percent);
                                final double finalPercent = percent;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.obj = finalPercent;
                                        mHandler.sendMessage(message);
                                    }
                                }).start();
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        Log.i(TAG, "qiniu video upload cancelled");
                        // Read on the SDK's thread, which is why the flag is volatile;
                        // setUploadCancelled sets it.
                        return mUploadIsCancelled;
                    }
                }));
    }

    /**
     * 视频成功回调通知接口
     */
    private void doUploadSuccess(String key, int houseId, int operationType) {
        // Registers the uploaded key with the server. The request carries mType as the video type,
        // the caller's house id, the estate id from Config, the guest id cast to int as owner, and
        // status 1.
        LdFdUpHouseVideoRequest videoRequest = new LdFdUpHouseVideoRequest();
        videoRequest.setVideoType(mType);
        videoRequest.setOperationType(1);
        // Operation type defaults to 1 and becomes 2 only when the first server-side video is in
        // state 5. A null or empty list keeps the default.
        if (mVideoModelList != null && mVideoModelList.size() > 0) {
            LdHousePhotoResponse.VideoModel model = mVideoModelList.get(0);
            // For example, a first model in state 5 (review completed) sends operation type 2; any
            // other state sends 1.
            videoRequest.setOperationType(model.getVideoStatus() == 5 ? 2 : 1);
        }
        videoRequest.getPars().setVideoKey(key);
        videoRequest.getPars().setHouseId(houseId);
        videoRequest.getPars().setOwnerId((int) LFUserInfoOps.getGuestId());
        videoRequest.getPars().setEstateId(mConfig.mEstateId);
        videoRequest.getPars().setStatus(1);
        videoRequest.getPars().setVideoStatus(1);
        mConfig.mFragment.loadData(videoRequest, LdHouseVideoResponse.class, new OnReceivedDataListener<LdHouseVideoResponse>() {
            @Override
            public void onReceivedData(LdHouseVideoResponse response) {
                // A null response, an unsuccessful one, or one without data all go to the error
                // view.
                if (response == null || !response.succeeded() || response.getData() == null) {
                    setErrorView();
                } else {
                    // On success the local copy is deleted and the server URL and status are
                    // stored. isVideoUploadFail() and isRedayUpload() then return false, because
                    // both need the local file to exist.
                    new File(mVideoLocalPath).delete();
                    mVideoHighNetPath = response.getData().getVideoUrl();
                    mUploadVideoBtn.setClickable(true);
                    mVideoState = response.getData().getVideoStatus();
                    isVideoUploading = false;
                    notifyProressTvStateChange();
                    notifyDeleteIvChange();
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                setErrorView();
                showDialog(PeonyErrorUtil.getVolleyErrorMessage(error));
            }
        });
    }

    /**
     * Static, with a weak reference to the label, so it does not hold the outer view. Each
     * message's obj must be a Double fraction.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TextView> mWeakReference;

        public MyHandler(TextView textView) {
            mWeakReference = new WeakReference<>(textView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fraction is scaled and truncated toward zero: 0.375 shows "37%", 0.999 shows
            // "99%", and 1.0 shows "100%".
            int progress = (int) ((double) (msg.obj) * 100);
            TextView mProgressTv = mWeakReference.get();
            if (mProgressTv != null) {
                mProgressTv.setText(progress + "%");
            }
        }
    }


    /**
     * 视频上传失败
     */
    private void setErrorView() {
        // Leaves the failure label, hides the progress bar and the play button, and shows an
        // upload button that can be clicked again. The fail flag makes isRedayUpload return false
        // until a new attempt starts.
        mProgressTv.setText("上传失败");
        isVideoUploadFail = true;
        isVideoUploading = false;
        mVideoProgress.setVisibility(GONE);  //隐藏进度条
        mVideoPlayButton.setVisibility(GONE);  //隐藏播放按钮
        mVideoPlayButton.setVisibility(GONE);  //隐藏播放按钮
        mUploadBtnLayout.setVisibility(VISIBLE);  //显示上传按钮
        mUploadVideoBtn.setClickable(true);
    }

    /**
     * 在获取到视频文件后在缩略图部分显示视频第一帧图片
     */
    private void setVideoThumbView() {
        // There are three outcomes. A readable local file shows its thumbnail and the upload
        // button. A file with no frame is deleted and the view returns to the add-video layout. A
        // missing path does the same without deleting anything.
        if (mVideoLocalPath != null && new File(mVideoLocalPath).exists()) {
            Bitmap mVideoBitmap = getVideoThumbnail(mVideoLocalPath, mThumbImgSize, mThumbImgSize, MediaStore.Images.Thumbnails.MICRO_KIND);
            if (mVideoBitmap != null) {
                mVideoThumbView.setImageBitmap(mVideoBitmap);
                mVideoThumbLayout.setVisibility(VISIBLE);
                mAddVideoLayout.setVisibility(GONE);
                mUploadBtnLayout.setVisibility(VISIBLE);
            } else {
                File file = new File(mVideoLocalPath);
                file.delete();
                mVideoThumbLayout.setVisibility(GONE);
                mAddVideoLayout.setVisibility(VISIBLE);
                mUploadBtnLayout.setVisibility(GONE);
            }
        } else {
            mVideoThumbLayout.setVisibility(GONE);
            mAddVideoLayout.setVisibility(VISIBLE);
            mUploadBtnLayout.setVisibility(GONE);
        }
    }

    void clickUploadVideoBtn() {
        // Avoid2Click filters rapid repeat taps so that only one token request starts.
        if (!Avoid2Click.isFastDoubleClick()) {
            getVideoUploadInfo();
        }
    }

    /**
     * 展开/收起视频布局
     */
    void clickOpenVideoLayout() {
        // Toggles the video area and swaps the arrow icon between down (collapsed) and up
        // (expanded).
        if (mVideoLayout.getVisibility() == VISIBLE) {
            mVideoLayout.setVisibility(GONE);
            mVideoDown.setImageResource(R.drawable.ld_icon_select_down);
        } else {
            mVideoLayout.setVisibility(VISIBLE);
            mVideoDown.setImageResource(R.drawable.ld_icon_select_up);
        }
    }

    /**
     * Opens the recording page with the house id as the file name and type 1. Picking a recording
     * resets the view to state 0 and rebuilds the thumbnail from the returned "filePath".
     * mConfig.mFragment must be attached to an activity for the fragment manager lookup.
     */
    void clickAddVideoLayout() {
        if (!Avoid2Click.isFastDoubleClick()) {
            LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
            Bundle bundle = new Bundle();
            bundle.putInt("mVideoFileName", mConfig.mHouseId);
            bundle.putInt("mVideoType", 1);
            jumpBuilder.setData(bundle);
            jumpBuilder.setPage(GeneratedClassUtils.getInstance(VideoRecordingFragment.class)).setSelectListener(new LdBaseFragmentV2.SelectListener<Bundle>() {
                @Override
                public void onSelected(Bundle data) {
                    if (data != null) {
                        isVideoUploadFail = false;
                        mVideoLocalPath = data.getString("filePath");
                        mVideoState = 0;
                        notifyProressTvStateChange();
                        notifyDeleteIvChange();
                        setVideoThumbView();
                    }
                }

                @Override
                public void onCanceled() {

                }
            }).setManager(mConfig.mFragment.getActivity().getSupportFragmentManager()).create().jump();
        }
    }

    /**
     * 显示播放已录制的视频或者网络下载的视频
     */
    void clickVideoThumbLayout() {
        // A local file is preferred over the server paths. The current state is also passed to the
        // page together with the file name and type.
        if (!Avoid2Click.isFastDoubleClick()) {
            LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
            Bundle bundle = new Bundle();
            File file = new File(mVideoLocalPath);
            if (file.exists()) {
                bundle.putString("mVideoHighPath", mVideoLocalPath);
            } else {
                bundle.putString("mVideoHighPath", mVideoHighNetPath);
                bundle.putString("mVideoNormalPath", mVideoNormalNetPath);
            }
            bundle.putInt("mVideoFileName", mConfig.mHouseId);
            bundle.putInt("mVideoType", 1);
            bundle.putInt("mVideoState", mVideoState);
            jumpBuilder.setData(bundle);
            jumpBuilder.setPage(GeneratedClassUtils.getInstance(VideoRecordingFragment.class)).setSelectListener(new LdBaseFragmentV2.SelectListener<Bundle>() {
                @Override
                public void onSelected(Bundle data) {
                    if (data != null) {
                        isVideoUploadFail = false;
                        mVideoLocalPath = data.getString("filePath");
                        mVideoState = 0;
                        notifyProressTvStateChange();
                        notifyDeleteIvChange();
                        setVideoThumbView();
                    }
                }

                @Override
                public void onCanceled() {
                    // On cancel the thumbnail is restored from the server URL when it is
                    // non-empty, and otherwise rebuilt from the local file by setVideoThumbView.
                    if (!TextUtils.isEmpty(mVideoHighNetPath)) {
                        LFImageLoaderOps.displayPic(mVideoHighNetPath, mVideoThumbView, LdImageLoaderConfig.options_agent, LdImageLoaderConfig.img_load_listener);
                    } else {
                        setVideoThumbView();
                    }
                }
            }).setManager(mConfig.mFragment.getActivity().getSupportFragmentManager()).create().jump();
        }
    }

    //视频文件的状态: 0 待上传, 1 上传成功, 2 处理中, 3 审核中, 4 处理失败, 5 审核完成, 其他 审核失败
    private void notifyProressTvStateChange() {
        // Maps states 0 to 5 to their labels. Any other value, for example 6 or -1, falls through
        // to the review-failed label.
        String state = mVideoState == 0 ? "待上传" : mVideoState == 1 ? "上传成功" : mVideoState == 2 ? "处理中" : mVideoState == 3 ? "审核中" : mVideoState == 4 ? "处理失败" : mVideoState == 5 ? "审核完成" : "审核失败";
        mProgressTv.setText(state);
    }

    /**
     * 根据当前状态确定是否显示删除按钮
     */
    private void notifyDeleteIvChange() {
        // The delete icon appears only while the video is waiting for upload (state 0).
        if (mVideoState == 0) {
            mDeleteIv.setVisibility(VISIBLE);
        } else {
            mDeleteIv.setVisibility(GONE);
        }
    }

    //用系统自带的方法来获取视频显示的缩略图
    private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        // Center-crops to width by height (200 by 200 here), and OPTIONS_RECYCLE_INPUT recycles
        // the larger source frame.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * 是否准备就绪
     *
     * @return 视频是否有数据   按钮是否可点击（视频存在本地，按钮是可点击的(上传状态)）, 视频不是上传失败状态     true:I am ready
     */
    public boolean isRedayUpload() {
        // Ready means three things hold at once: the local file exists, the upload button can be
        // clicked, and the last attempt has not failed.
        return new File(mVideoLocalPath).exists() && mUploadVideoBtn.isClickable() && !isVideoUploadFail;
    }



    /**
     * 是否视频上传失败
     *
     * @return false:success, true is failed.
     */
    public boolean isVideoUploadFail() {
        final File file = new File(mVideoLocalPath);
        // A failure counts only while the local file still exists. After a successful registration
        // the file is deleted, so this returns false.
        return file.exists() && isVideoUploadFail;
    }


    /**
     * 视频是否正在上传
     */
    public boolean isVideoUploading() {
        return isVideoUploading;
    }

    public void setConfig(Config config) {
        // Must be called before initVideoPath or any click, because nearly every path dereferences
        // mConfig.
        this.mConfig = config;
    }

    /**
     * 设置视频list数据
     */
    public void setModel(ArrayList<LdHousePhotoResponse.VideoModel> mHouseVideoModels) {
        // Keeps the caller's list reference, so later changes the caller makes to the list are
        // seen here.
        mVideoModelList = mHouseVideoModels;
    }

    /**
     * 获取上传按钮
     */
    public TextView getUploadVideoBtn() {
        return mUploadVideoBtn;
    }


    /**
     * 设置取消上传
     */
    public void setUploadCancelled(boolean mIsVideoUploadCancaled) {
        // The Qiniu completion and cancellation callbacks read this flag; setting it true makes
        // the SDK stop and the completion handler do nothing.
        this.mUploadIsCancelled = mIsVideoUploadCancaled;
    }

    @Override
    public void onClick(View view) {
        // The thumbnail image view, not its enclosing layout, is the target that opens the
        // preview.
        if (view == mUploadVideoBtn) {
            clickUploadVideoBtn();
        } else if (view == mVideoThumbView) {
            clickVideoThumbLayout();
        } else if (view == mOpenVideoLayout) {
            clickOpenVideoLayout();
        } else if (view == mAddVideoLayout) {
            clickAddVideoLayout();
        } else if (view == mDeleteIv) {
            // The callback given to the dialog deletes the local file and switches back to the
            // add-video layout. It does not change mVideoState or the other upload flags.
            mConfig.onShowDialogListener.onShowDialog("是否删除视频？", "删除", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    File file = new File(mVideoLocalPath);
                    file.delete();
                    mVideoThumbLayout.setVisibility(GONE);
                    mAddVideoLayout.setVisibility(VISIBLE);
                    mUploadBtnLayout.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Supplied through Config. The one-argument form shows an error message, and the four-argument
     * form shows a two-button confirmation with a click callback.
     */
    public interface OnShowDialogListener {
        void onShowDialog(String errorMessage);

        void onShowDialog(String msg, String positive, String negative, DialogInterface.OnClickListener negativeLister);
    }

}
