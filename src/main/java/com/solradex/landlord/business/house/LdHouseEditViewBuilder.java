/*
 * Stacks up to four editing sections vertically: a video block, a horizontal photo strip, a form
 * of house attributes, and a title, selling-point and remarks block. Each section appears only
 * after its init method is called, in call order, and its update method fills it from the model
 * given to initData. The video flow runs from a chosen file (notifyData) or a file found on disk
 * (updateVideoData), through the upload button, to the presenter fetching a token. The presenter
 * then calls back startUploadVideo, which sends the file through QiniuUploadManager; the presenter
 * finally reports uploadSucceed or setErrorView. The video views all read shared state:
 * mVideoState, mVideoLocalPath and the uploading and failure flags. Photo-strip edits pass from
 * the adapter to IHousePhotoUI, and dialogs and form defaults go through the fragment held by
 * Config.
 */
package com.solradex.landlord.business.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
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
import com.solradex.base.util.ToastUtil;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.landlord.R;
import com.solradex.landlord.base.Constants;
import com.solradex.landlord.bridge.iui.IHouseEditFragmentUI;
import com.solradex.landlord.bridge.iui.IHousePhotoUI;
import com.solradex.landlord.bridge.iui.IHouseVideoUI;
import com.solradex.landlord.bridge.presenter.LdHouseVideoPresenter;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.landlord.model.response.base.BaseAllData;
import com.solradex.landlord.model.response.base.BuildTypeEntity;
import com.solradex.landlord.model.response.base.HouseChildEntity;
import com.solradex.landlord.model.response.photo.LdHouseVideoResponse;
import com.solradex.landlord.qiniu.QiniuUploadManager;
import com.solradex.landlord.util.AllDataUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.landlord.LdGetHouseInfoModel;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.label.LdSelectLabel;
import com.solradex.widget.video.record.LdHousePhotoRecyclerAdapter;
import com.solradex.widget.video.record.VideoPlayAct;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 图片发布管理者
 */

public class LdHouseEditViewBuilder extends LinearLayout implements LdHousePhotoRecyclerAdapter.ImgModifyInterface, IHouseVideoUI {

    /**
     * Assigned only by initData when its argument is non-null; every update method dereferences
     * it, so initData with a real model must come first.
     */
    private LdGetHouseInfoModel mHouseInfoModel;
    private RecyclerView photoRecyclerView;

    //房屋标题
    public EditText mHouseTitleText;
    //卖点
    public EditText mSellPointEdit;
    //备注
    public EditText mCommentEdit;
    //卖价
    public EditText mSellPriceEdit;
    //面积
    public EditText mAreaEdit;
    //房子总层
    public EditText mFloorNumEdit;
    //户型
    public EditText mRoomTypeText;
    //楼盘类型
    public EditText mHouseTypeText;
    //装修
    public EditText mDecorateText;
    //朝向
    public EditText mOrientationText;
    //满几年
    public EditText mPayYearText;
    //唯一
    public LdSelectLabel mOnlyOneSelect;

    /**
     * Footer of the photo section, toggled by setBottomVisible; null until initPhotoView runs.
     */
    private View mPhotoBottomView;
    private Context mContext;
    /**
     * Receives the attribute-row taps and the request to pick a video; must be set before those
     * views are clicked.
     */
    private IHouseEditFragmentUI iHouseEditFragmentUI;
    LdHousePhotoRecyclerAdapter photoRecyclerAdapter;
    /**
     * Receives photo-strip actions forwarded from the adapter callbacks, and the per-item upload
     * requests.
     */
    private IHousePhotoUI iHousePhotoUI;
    /**
     * Holds the fragment whose child FragmentManager shows the video dialogs, and which
     * updateHouseInfoView casts to LdHouseEditFragment; setConfig must precede both.
     */
    private Config mConfig;
    /**
     * Created in initData around the progress TextView that exists at that moment, so
     * initVideoView should run first or percentages land on a null reference.
     */
    private MyHandler mHandler;
    //缩略图的大小
    final int mThumbImgSize = 200;
    //房源名字
    public TextView mTextHouseName;
    // 要上传视频的路径
    private String mVideoLocalPath;
    //上传视频的信息
    private String mVideoHighNetPath = "", mVideoNormalNetPath = "";
    /**
     * 0 marks a local file awaiting upload; 1 to 6 are the server statuses listed in
     * updateVideoData. Drives the status text and the delete icon.
     */
    private int mVideoState;
    //布局控件
    private RelativeLayout mVideoThumbLayout;
    private LinearLayout mUploadBtnLayout;
    private ImageView mDeleteIv, mVideoLocalThumbView, mVideoPlayButton;
    private FrescoImageView mVideoNetThumbView;
    private TextView mProgressTv, mUploadVideoBtn, tvVideoInfo;
    private ProgressBar mVideoProgress;
    //取消上传的标志位
    private volatile boolean mUploadIsCancelled = false;
    //上传文件 成功、失败、上传中
    boolean isVideoUploadFail = false, isVideoUploading = false;
    //上传视频的管理类
    LdHouseVideoPresenter videoPresenter;

    /**
     * Each constructor funnels into the three-argument one, so init runs exactly once per
     * instance.
     */
    public LdHouseEditViewBuilder(Context context) {
        this(context, null);
    }

    public LdHouseEditViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation constructor; the presenter is created in init before any section exists.
     */
    public LdHouseEditViewBuilder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    //设置房源数据并创建进度更新的handler
    public LdHouseEditViewBuilder initData(LdGetHouseInfoModel houseInfoModel) {
        // A null model keeps the previous one, but the handler is rebuilt on every call around
        // whatever mProgressTv currently holds.
        if (houseInfoModel != null) {
            this.mHouseInfoModel = houseInfoModel;
        }
        // Being created here ties the handler to this thread's Looper (normally the main thread),
        // which is where progress text gets written.
        mHandler = new MyHandler(mProgressTv);
        return this;
    }

    /**
     * Passing this as the presenter's UI target is what routes startUploadVideo, uploadSucceed and
     * setErrorView back into this view.
     */
    private void init(Context context) {
        this.mContext = context;
        videoPresenter = new LdHouseVideoPresenter(mContext,this);
        // Vertical orientation makes the sections stack in the order their init methods add them.
        this.setOrientation(VERTICAL);
    }

    public void setIUi(IHouseEditFragmentUI fragmentUI){
        LdHouseEditViewBuilder.this.iHouseEditFragmentUI = fragmentUI;
    }

    public void setPhotoUi(IHousePhotoUI photoUI){
        LdHouseEditViewBuilder.this.iHousePhotoUI = photoUI;
    }


    //******************************************house video********************************
    public LdHouseEditViewBuilder initVideoView() {
        // Inflated without a parent and then added last with full width and wrapped height, so
        // calling initVideoView earlier or later moves the block up or down.
        View rootView = inflate(mContext, R.layout.ld_house_edit_add_video_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //房源名字
        mTextHouseName = (TextView) rootView.findViewById(R.id.id_house_name);
        //视频播放的视图
        mVideoThumbLayout = (RelativeLayout) rootView.findViewById(R.id.videoThumbLayout);
        //网络视频播放的视图
        mVideoNetThumbView = (FrescoImageView) rootView.findViewById(R.id.videoNetThumbView);
        //本地视频播放的视图
        mVideoLocalThumbView = (ImageView) rootView.findViewById(R.id.videoLocalThumbView);
        //删除的视图
        mDeleteIv = (ImageView) rootView.findViewById(R.id.deletePhotoIv);
        //进度的视图
        mProgressTv = (TextView) rootView.findViewById(R.id.progressTv);
        //上传按钮的父视图
        mUploadBtnLayout = (LinearLayout) rootView.findViewById(R.id.uploadBtnLayout);
        //上传的按钮
        mUploadVideoBtn = (TextView) rootView.findViewById(R.id.uploadVideoBtn);
        tvVideoInfo = (TextView) rootView.findViewById(R.id.tv_video_info);
        //滚动条
        mVideoProgress = (ProgressBar) rootView.findViewById(R.id.videoProgressBar);
        //播放的按钮
        mVideoPlayButton = (ImageView) rootView.findViewById(R.id.id_play_video_btn);
        // The add, delete, upload and thumbnail views share one listener that dispatches on view
        // id.
        rootView.findViewById(R.id.id_add_video_btn).setOnClickListener(mOnClickListener);
        mDeleteIv.setOnClickListener(mOnClickListener);
        mUploadVideoBtn.setOnClickListener(mOnClickListener);
        mVideoNetThumbView.setOnClickListener(mOnClickListener);
        mVideoLocalThumbView.setOnClickListener(mOnClickListener);

        addView(rootView, layoutParams);
        return this;
    }

    public LdHouseEditViewBuilder updateVideoData(){
        // Requires initVideoView and initData. The name is built by plain concatenation of estate,
        // building, unit (null unit becomes empty) and room.
        mTextHouseName.setText(mHouseInfoModel.estateName +
                mHouseInfoModel.building +
                (mHouseInfoModel.unitName == null ? "":mHouseInfoModel.unitName) +
                mHouseInfoModel.room);
        File videoFile = null;
        // Local video file named by house id, e.g. house 42 gives VIDEO_HOUSE_PATH + "/42.mp4";
        // the same name is checked in every branch below.
        String path = Constants.VIDEO_HOUSE_PATH +"/"+mHouseInfoModel.houseId+".mp4";
        if (mHouseInfoModel.houseVideoResponse != null){
            // 视频状态：1-已上传,2-转容器中,3-审核中,4-转容器失败,5-审核完成,6-审核失败 （1，2，3不可编辑,其他全部可编辑）
            mVideoState = Integer.valueOf(mHouseInfoModel.houseVideoResponse.videoStatus);
            if (mVideoState == 1 || mVideoState == 2 || mVideoState == 3){
                mUploadBtnLayout.setVisibility(GONE);
            }else {
                //本地视频文件存在时显示上传按钮
                videoFile = new File(path);
                if (videoFile.exists()) {
                    mVideoLocalPath = path;
                    mUploadBtnLayout.setVisibility(VISIBLE);
                }
            }
            // 视频normal播放地址
            mVideoNormalNetPath = mHouseInfoModel.houseVideoResponse.videoSmallKey;
            // 视频高清播放地址
            mVideoHighNetPath = mHouseInfoModel.houseVideoResponse.videoUrl;
            mVideoThumbLayout.setVisibility(VISIBLE);
            // A non-null server URL means the server already holds a video, so its remote
            // thumbnail is preferred. Only without one does the local file for this house supply
            // the thumbnail.
            if (mVideoHighNetPath != null){
                mVideoNetThumbView.setVisibility(VISIBLE);   //显示图片
                mVideoLocalThumbView.setVisibility(GONE);
                // 视频缩略图地址
                String videoSmallImage = mHouseInfoModel.houseVideoResponse.videoSmallImage;
                FrescoHelper.loadFrescoImage(mVideoNetThumbView,videoSmallImage,
                        R.drawable.ld_gophoto_loading, R.drawable.ld_img_list_failed,
                        R.drawable.ld_img_list_failed);
            }else {
                //使用本地视频文件的缩略图
                videoFile = new File(path);
                if (videoFile.exists()){
                    mVideoNetThumbView.setVisibility(GONE);
                    mVideoLocalThumbView.setVisibility(VISIBLE);
                    mVideoLocalPath = path;
                    mVideoLocalThumbView.setImageBitmap(getVideoThumbnail(path, mThumbImgSize, mThumbImgSize, MediaStore.Images.Thumbnails.MICRO_KIND));
                }
            }

            // Refresh the status text and delete icon from the server state, e.g. 5 shows "审核完成"
            // with a delete icon, while 3 shows "审核中" without one.
            notifyProgressTvChangeStatus();
            notifyDeleteIvChange();

        }else {
            //本地存在待上传的视频文件
            videoFile = new File(path);
            // With no server record, a local file counts only if a thumbnail can be made from it.
            // Otherwise the file is deleted and the section keeps its inflated look.
            if (videoFile.exists()){
                Bitmap videoThumbnail = getVideoThumbnail(path, mThumbImgSize, mThumbImgSize, MediaStore.Images.Thumbnails.MICRO_KIND);
                if (videoThumbnail!=null) {
                    mVideoLocalPath = path;
                    // State 0 is what makes the status read "待上传" and keeps the delete icon
                    // visible.
                    mVideoState = 0;
                    mVideoThumbLayout.setVisibility(VISIBLE);
                    mUploadBtnLayout.setVisibility(VISIBLE);
                    mVideoNetThumbView.setVisibility(GONE);
                    mVideoLocalThumbView.setVisibility(VISIBLE);
                    mVideoLocalThumbView.setImageBitmap(videoThumbnail);

                    notifyProgressTvChangeStatus();
                    notifyDeleteIvChange();

                }else {
                    new File(path).delete();
                }
            }
        }

        return this;
    }

    /**
     * 点击事件的监听
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // Throttles rapid repeat taps before any branch runs.
        @Override
        public void onClick(View v) {
            //防止快速点击
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            int id = v.getId();

            // The five attribute rows only delegate to the fragment UI; their ids are registered
            // by initHouseInfoView.
            if (id ==R.id.id_house_type_layout) {
                iHouseEditFragmentUI.showSelectHouseTypeView();
            }else if(id ==R.id.id_room_type_layout){
                iHouseEditFragmentUI.showSelectRoomTypeView();
            }else if(id ==R.id.id_decorate_layout){
                iHouseEditFragmentUI.showSelectDecorateView();
            }else if(id ==R.id.id_orientation_layout){
                iHouseEditFragmentUI.showSelectOrientationView();
            }else if(id ==R.id.id_pay_year_layout){
                iHouseEditFragmentUI.showSelectPayYearView();
            }else if (id ==R.id.id_add_video_btn) { //视频来源的分发
                //视频不存在
                if (mVideoLocalPath == null && mHouseInfoModel.houseVideoResponse == null) {
                    iHouseEditFragmentUI.addVideoView();
                } else {
                    //只能上传一个视频
                    DialogExchangeModel.DialogExchangeModelBuilder exchangeModelBuilder =
                            new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
                    exchangeModelBuilder.setDialogContext("只能上传一个视频,如需更改,请删除当前视频后重新上传")
                            .setBackAble(false)
                            .setSingleText("关闭")
                            .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                                @Override
                                public void onSingleBtnClick(String tag) {
                                }
                            })
                            .setSpaceAble(false);
                    // Shown through the configured fragment's child manager, so setConfig must
                    // have run.
                    LFDialogOps.showDialogFragment(mConfig.mFragment.getChildFragmentManager(),
                            exchangeModelBuilder.create());

                }
            } else if (id ==R.id.deletePhotoIv) { //删除视频
                // Deletion always asks first; nothing changes until the positive button is
                // pressed.
                DialogExchangeModel.DialogExchangeModelBuilder exchangeModelBuilder =
                        new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
                exchangeModelBuilder.setDialogContext("是否删除视频？")
                        .setBackAble(false)
                        .setPositiveText("确认")
                        .setNegativeText("取消")
                        .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                            @Override
                            public void onPositiveBtnClick(String tag) {
                                // Confirming deletes the local file and drops the server video from
                                // this page, so another can be added; the server keeps it until the
                                // next video registered replaces it. The hidden thumbnail and the
                                // re-shown tvVideoInfo return the section to its empty look.
                                if (mVideoLocalPath != null) {
                                    //删除文件
                                    new File(mVideoLocalPath).delete();
                                    mVideoLocalPath = null;
                                }
                                mHouseInfoModel.houseVideoResponse = null;
                                mVideoThumbLayout.setVisibility(GONE);
                                mUploadBtnLayout.setVisibility(GONE);
                                tvVideoInfo.setVisibility(VISIBLE);
                            }
                            @Override
                            public void onNegativeBtnClick(String tag) {
                            }
                        })
                        .setSpaceAble(false);
                LFDialogOps.showDialogFragment(mConfig.mFragment.getChildFragmentManager(),
                        exchangeModelBuilder.create());
            }else if (id ==R.id.uploadVideoBtn) { //上传视频
                // Starts the token request; the actual transfer begins only when the presenter
                // calls startUploadVideo.
                getVideoUploadInfo();
            }else if (id ==R.id.videoNetThumbView) { //视频预览
                // Only the network thumbnail id reaches the player from here.
                clickVideoThumbLayout();
            }
        }
    };

    /**
     * 点击视频的分发
     * state:1-已上传,2-转容器中,3-审核中,4-转容器失败,5-审核完成,6-审核失败 （1，2，3不可编辑,其他全部可编辑）
     */
    void clickVideoThumbLayout() {
        // Guards against a double tap opening two players.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        //播放视频地址
        Bundle bundle = new Bundle();
        // A recorded local path is taken to mean the video is not yet uploaded, so only the local
        // file is passed as the high-quality source and the normal path is left out.
        if (mVideoLocalPath != null) { //认为视频还未上传
            bundle.putString("mVideoHighPath", mVideoLocalPath);

        } else {
            bundle.putString("mVideoHighPath", mVideoHighNetPath);
            bundle.putString("mVideoNormalPath", mVideoNormalNetPath);
        }
        // The player also receives the house id, type 1 and the current state under the keys
        // VideoPlayAct reads.
        bundle.putInt("mVideoFileName",mHouseInfoModel.houseId);
        bundle.putInt("mVideoType",1);
        bundle.putInt("mVideoState", mVideoState);
        Intent intent = new Intent(mContext, VideoPlayAct.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    //获取七牛token信息
    public void getVideoUploadInfo() {
        // Clears the failure flag and disables the button so a second tap cannot start a parallel
        // upload; uploadSucceed and setErrorView make it clickable again.
        isVideoUploadFail = false;
        //变为不可点击
        mUploadVideoBtn.setClickable(false);
        // Does nothing visible without a local path, and returns before showing progress if the
        // file has vanished.
        if (mVideoLocalPath != null) {
            File file = new File(mVideoLocalPath);
            if (!file.exists()) return;
            //显示滚动条
            mVideoProgress.setVisibility(VISIBLE);
            // Marks the upload as pending and in progress before the presenter fetches the token
            // and calls startUploadVideo.
            mVideoState = 0;
            isVideoUploading = true;
            mUploadBtnLayout.setVisibility(VISIBLE);
            notifyProgressTvChangeStatus();
            notifyDeleteIvChange();

            //获取token  通知样式
            videoPresenter.uploadVideoData(mHouseInfoModel.houseId,file);
        }
    }

    //是否正在上传
    public boolean isVideoUploading() {
        // True from getVideoUploadInfo until uploadSucceed or setErrorView.
        return isVideoUploading;
    }
    //回调 获取视频文件等信息
    @Override
    public void startUploadVideo(File file, String tokenStr, String housingId) {
        // Presenter callback once the upload token is available; the token and house id pass
        // straight through.
        doUploadVideo(file, tokenStr, housingId);
    }


    //开始上传
    public void doUploadVideo(File file, String uploadToken, String housingId) {
        // "连接中" stays until the first progress message replaces it with a percentage; the house id
        // is used as the storage key.
        mVideoProgress.setVisibility(GONE);
        mVideoPlayButton.setVisibility(GONE);
        mProgressTv.setText("连接中");
        mUploadBtnLayout.setVisibility(View.VISIBLE);
        //开始上传
        QiniuUploadManager.getInstance().put(file, housingId, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A cancelled upload returns before touching any view or flag.
                        if (mUploadIsCancelled) return;
                        // A non-OK response goes to the same error view the presenter uses, so the
                        // user can retry with the re-enabled button.
                        if (!info.isOK()) {
                            setErrorView();
                            return;
                        }
                        isVideoUploadFail = false;
                        mUploadBtnLayout.setVisibility(GONE);
                        mVideoPlayButton.setVisibility(VISIBLE);
                        // Set to 1 locally at once; uploadSucceed later overwrites it with the
                        // status the server returns.
                        mVideoState = 1; //1-已上传,2-转容器中,3-审核中,4-转容器失败,5-审核完成,6-审核失败
                        // Registers the uploaded key for this house with status 1; the presenter
                        // then answers with uploadSucceed or setErrorView.
                        videoPresenter.doUploadSuccess(key,mHouseInfoModel.houseId,1);
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, final double percent) {
                        // Each progress report is handed to mHandler as a Message, so the TextView
                        // is updated on the handler's thread rather than the SDK's.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message m = new Message();
                                m.obj = percent;
                                mHandler.sendMessage(m);
                            }
                        }).start();

                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Polled by the SDK during transfer; setUploadCancelled(true) makes it
                        // stop, and the completion callback then returns early.
                        return mUploadIsCancelled;
                    }
                })
        );
    }

    //是否取消上传
    public void setUploadCancelled(boolean mUploadIsCancelled) {
        // Volatile field, so a value set from the UI thread is seen by the SDK's polling thread.
        this.mUploadIsCancelled = mUploadIsCancelled;
    }


    //回调 上传成功
    @Override
    public void uploadSucceed(LdHouseVideoResponse houseVideoResponse) {
        //上传成功后删除本地视频
        if (mVideoLocalPath != null) {
            // The local copy is removed once the server has accepted the video.
            new File(mVideoLocalPath).delete();
        }
        //返回的视频地址
        mVideoHighNetPath = houseVideoResponse.getData().getVideoUrl();
        mUploadVideoBtn.setClickable(true);

        //UI -- 更新
        mVideoState = houseVideoResponse.getData().getVideoStatus();
        isVideoUploading = false;
        notifyProgressTvChangeStatus();
        notifyDeleteIvChange();
    }

    //回调 上传失败
    @Override
    public void setErrorView() {
        // Reached from both the Qiniu completion handler and the presenter; mVideoState is
        // untouched, so the delete icon keeps its previous visibility.
        mProgressTv.setText("上传失败");
        isVideoUploadFail = true;
        isVideoUploading = false;
        mVideoProgress.setVisibility(View.GONE);
        mVideoPlayButton.setVisibility(View.GONE);

        mVideoPlayButton.setVisibility(View.GONE);
        mUploadBtnLayout.setVisibility(View.VISIBLE);
        mUploadVideoBtn.setClickable(true);
    }

    //对外公开的方法
    public void setConfig(Config config) {
        this.mConfig = config;
    }

    /**
     * Holds only the fragment. Dialogs need its child manager, and updateHouseInfoView requires it
     * to be an LdHouseEditFragment.
     */
    public static class Config {
        private LFBaseServiceFragment mFragment;

        public void setFragment(LFBaseServiceFragment fragment) {
            mFragment = fragment;
        }
    }

    /*
    *
    * message 进度 收到消息后更新
    * */
    private static class MyHandler extends Handler {
        /**
         * A weak reference and a static class mean queued progress messages hold neither this view
         * nor the TextView alive.
         */
        private final WeakReference<TextView> mWeakReference;
        MyHandler(TextView text) {
            mWeakReference = new WeakReference<>(text);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj carries the SDK's fraction, so 0.376 becomes (int) 37.6 = 37 and shows "37%";
            // truncation means 0.999 shows "99%".
            Double percent = (Double) msg.obj;
            int progress = (int) (percent * 100);
            TextView progressTv = mWeakReference.get();
            if (progressTv != null) {
                progressTv.setText(progress + "%");
            }
        }
    }

    /**
     * 选择的进度回调   通知页面
     * @param bundle*/
    public void notifyData(Bundle bundle){
        // A null bundle is ignored. Otherwise the path under "filePath" becomes the pending video
        // in state 0, with upload row, status text, delete icon and thumbnail refreshed.
        if (bundle != null) {
            mUploadBtnLayout.setVisibility(View.VISIBLE);
            isVideoUploadFail = false;
            mVideoLocalPath = bundle.getString("filePath");
            mVideoState = 0;

            notifyProgressTvChangeStatus();
            notifyDeleteIvChange();
            setVideoThumbView();
        }
    }

    /**
     * 设置视频的缩略图
     */
    private void setVideoThumbView() {
        // The thumbnail stays hidden when the path is null, the file is missing, or no frame can
        // be decoded; in the last case the file is also deleted.
        if (mVideoLocalPath != null) {
            if (new File(mVideoLocalPath).exists()) {
                Bitmap videoThumbnail = getVideoThumbnail(mVideoLocalPath, mThumbImgSize, mThumbImgSize, MediaStore.Images.Thumbnails.MICRO_KIND);
                if (videoThumbnail!=null) {
                    mVideoLocalThumbView.setImageBitmap(videoThumbnail);
                    mVideoNetThumbView.setVisibility(GONE);
                    mVideoLocalThumbView.setVisibility(VISIBLE);
                    mVideoThumbLayout.setVisibility(VISIBLE);
                }else {
                    //删除文件
                    new File(mVideoLocalPath).delete();
                    mVideoThumbLayout.setVisibility(GONE);
                }

            } else {
                mVideoThumbLayout.setVisibility(GONE);
            }
        } else {
            mVideoThumbLayout.setVisibility(GONE);
        }
    }


    /**
     * 获取视频缩略图
     *
     * @param videoPath 视频的路径
     * @param width     指定输出视频缩略图的宽度
     * @param height    指定输出视频缩略图的高度度
     * @param kind      参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
     * @return 指定大小的视频缩略图
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        // The frame comes first at the requested kind; a null means the file could not be decoded
        // and is returned as is.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) return null;   //获取不到缩略图
        // Scales and center-crops to width by height, e.g. 200 by 200 here. The recycle flag frees
        // the intermediate bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    //通知删除box的变化
    private void notifyDeleteIvChange() {
        //上传视图的显示
        tvVideoInfo.setVisibility(View.GONE);
        // Hides the empty-state hint whenever called. Delete is offered only for a pending local
        // file (0) or a finished review (5).
        if (mVideoState == 0 || mVideoState == 5) {
            mDeleteIv.setVisibility(View.VISIBLE);
        } else {
            mDeleteIv.setVisibility(View.GONE);
        }
    }

    //通知屏幕上进度的变化
    public void notifyProgressTvChangeStatus() {
        // Any state outside 0 to 5, including 6, falls through to "审核失败"; e.g. 4 shows "处理失败".
        String showStr;
        if (mVideoState == 0) {
            showStr = "待上传";
        } else if (mVideoState == 1) {
            showStr = "上传成功";
        } else if (mVideoState == 2) {
            showStr = "处理中";
        } else if (mVideoState == 3) {
            showStr = "审核中";
        } else if (mVideoState == 4) {
            showStr = "处理失败";
        } else if (mVideoState == 5) {
            showStr = "审核完成";
        } else {
            showStr = "审核失败";
        }
        mProgressTv.setText(showStr);
    }

    //******************************************house photo********************************

    public LdHouseEditViewBuilder initPhotoView() {
        // Horizontal photo strip. It is added after whatever sections were already initialised.
        View rootView = inflate(mContext, R.layout.ld_house_edit_add_photo_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        photoRecyclerView = (RecyclerView) rootView.findViewById(R.id.photo_recycler_view);
        mPhotoBottomView = rootView.findViewById(R.id.photo_bottom_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecyclerView.setLayoutManager(layoutManager);
        photoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the first gets a 7dp left gap, so there is spacing between
                // photos but none before the first one.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = LFUiOps.dip2px(7);
                }
            }
        });
        addView(rootView, layoutParams);
        return this;
    }

    //*****************************************house photo*************************************
    public LdHouseEditViewBuilder updatePhotoData(ArrayList<LdHouseImgItem> itemList) {
        // Each call builds a fresh adapter over the given list; notifyImageListView and
        // updateImageListView need this to have run.
        photoRecyclerAdapter = new LdHousePhotoRecyclerAdapter(mContext, itemList);
        photoRecyclerView.setAdapter(photoRecyclerAdapter);
        // Adapter removal, add and retry events come back to this view's ImgModifyInterface
        // methods.
        photoRecyclerAdapter.setImgModifyInterface(this);
        return this;
    }


    //**********************************房东所要填写的基本信息******************************************

    /**
     * 获取房源信息中部分枚举字段
     * 基础数据开始
     */
    public LdHouseEditViewBuilder initHouseInfoView() {
        View rootView = inflate(mContext, R.layout.ld_house_edit_info_view, null);
        // The five selectable rows below reuse the shared click listener, which forwards each to
        // the fragment UI.
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mSellPriceEdit = (EditText) rootView.findViewById(R.id.id_sell_price_edit);
        mAreaEdit = (EditText) rootView.findViewById(R.id.id_area_edit);
        mHouseTypeText = (EditText) rootView.findViewById(R.id.id_house_type_text);
        mFloorNumEdit = (EditText) rootView.findViewById(R.id.id_floor_number_edit);
        mRoomTypeText = (EditText) rootView.findViewById(R.id.ld_room_type_name);
        mDecorateText = (EditText) rootView.findViewById(R.id.id_decorate_text);
        mOrientationText = (EditText) rootView.findViewById(R.id.ld_orientation_text);
        mPayYearText = (EditText) rootView.findViewById(R.id.id_pay_year_text);
        mOnlyOneSelect = (LdSelectLabel) rootView.findViewById(R.id.id_select_label);
        //***********************
        rootView.findViewById(R.id.id_house_type_layout).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.id_room_type_layout).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.id_decorate_layout).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.id_orientation_layout).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.id_pay_year_layout).setOnClickListener(mOnClickListener);

        return this;
    }

    //************************************编辑时需要更新数据*************************************
    public LdHouseEditViewBuilder updateHouseInfoView(){

        // 卖价
        if (mHouseInfoModel.sellPrice != null && (!"0".equals(String.valueOf(mHouseInfoModel.sellPrice)))) {
            // Price text is shown only when non-null and its string form is not exactly "0". Each
            // enum value in this method is also copied into the LdHouseEditFragment fields, so
            // mConfig must already hold that fragment.
            mSellPriceEdit.setText(String.valueOf(mHouseInfoModel.sellPrice));
        }
        // 面积
        if (mHouseInfoModel.spaceArea != null) {
            mAreaEdit.setText(mHouseInfoModel.spaceArea.toString());
        }
        // 楼盘类型
        mHouseTypeText.setText(getHType(mHouseInfoModel.htype, mHouseInfoModel.houseChildType));
        ((LdHouseEditFragment) mConfig.mFragment).hType = mHouseInfoModel.htype;
        ((LdHouseEditFragment) mConfig.mFragment).houseChildType = mHouseInfoModel.houseChildType;
        // 楼层
        if(mHouseInfoModel.floor > 0){
            // Floor is written only when positive, otherwise the field stays empty.
            mFloorNumEdit.setText(String.valueOf(mHouseInfoModel.floor));
        }
        // 室
        if (mHouseInfoModel.bedroomSum != 0 || mHouseInfoModel.wcSum != 0 || mHouseInfoModel.livingRoomSum != 0) {
            // Written if any count is nonzero, in bedroom, living-room, bathroom order, e.g. 3, 2,
            // 1 gives "3室2厅1卫".
            mRoomTypeText.setText(mHouseInfoModel.bedroomSum + "室" + mHouseInfoModel.livingRoomSum + "厅" + mHouseInfoModel.wcSum + "卫");
        }
        ((LdHouseEditFragment) mConfig.mFragment).bedroomSum = mHouseInfoModel.bedroomSum;
        ((LdHouseEditFragment) mConfig.mFragment).livingRoomSum = mHouseInfoModel.livingRoomSum;
        ((LdHouseEditFragment) mConfig.mFragment).wcSum = mHouseInfoModel.wcSum;
        // 装修
        mDecorateText.setText(mHouseInfoModel.renovationStr);
        ((LdHouseEditFragment) mConfig.mFragment).renovation = mHouseInfoModel.renovation;
        // 朝向
        mOrientationText.setText(mHouseInfoModel.orientationStr);
        ((LdHouseEditFragment) mConfig.mFragment).orientationKey = mHouseInfoModel.orientation;
        // 满几年
        if(mHouseInfoModel.fullYears == 0){
            // Only 0, 2 and 5 map to text; any other value leaves the field unchanged, though the
            // fragment still receives the raw number.
            mPayYearText.setText("未满两年");
        } else if(mHouseInfoModel.fullYears == 2){
            mPayYearText.setText("满两年");
        } else if(mHouseInfoModel.fullYears == 5){
            mPayYearText.setText("满五年");
        }
        ((LdHouseEditFragment) mConfig.mFragment).fullYears = mHouseInfoModel.fullYears;
        //****************************************************************************唯一


        mOnlyOneSelect.setSelectText("唯一","不唯一");
        // Tag 1 when onlyOne is 1; every other value, including 0, becomes 2.
        mOnlyOneSelect.setTag(mHouseInfoModel.onlyOne == 1 ? 1 : 2);

        return this;
    }


    /**
     * The setters here write the text chosen in the fragment's pickers; the matching keys are kept
     * by the fragment itself.
     */
    public void setHouseType(String typeStr){
       mHouseTypeText.setText(typeStr);
    }

    public void setRoomType(String roomTypeStr){
        mRoomTypeText.setText(roomTypeStr);
    }

    public void setDecorate(String decorateStr){
        mDecorateText.setText(decorateStr);
    }

    public void setOrientation(String orientationStr){
        mOrientationText.setText(orientationStr);
    }

    public void setPayYear(String payString){

        mPayYearText.setText(payString);
    }

    /**
     * Needs initPhotoView to have run first.
     */
    public void setBottomVisible(boolean visible) {
        mPhotoBottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public LdHouseEditViewBuilder initHousePointAndCommentView() {
        // Its three edit fields are filled later by updateHousePointAndCommentView.
        View rootView = inflate(mContext, R.layout.ld_house_point_and_comment_view, null);
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mHouseTitleText = (EditText) rootView.findViewById(R.id.id_house_title_text);
        mSellPointEdit = (EditText) rootView.findViewById(R.id.id_sell_point_edit);
        mCommentEdit = (EditText) rootView.findViewById(R.id.id_comment_edit);
        return this;
    }

    public LdHouseEditViewBuilder updateHousePointAndCommentView() {
        // 标题
        mHouseTitleText.setText(mHouseInfoModel.houseTitle);
        // 卖点
        mSellPointEdit.setText(mHouseInfoModel.sellPoint);

        // Checked only when focus leaves the field, and only a toast is shown; e.g. 9 characters
        // triggers it, 10 does not.
        mSellPointEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(mSellPointEdit.getText().length() < 10){
                        ToastUtil.show(mContext,"卖点不能少于10个字");
                    }
                }
            }
        });

        // Only a toast is shown when the field loses focus while empty; the text is not blocked.
        mHouseTitleText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(TextUtils.isEmpty(mHouseTitleText.getText().toString())){
                        ToastUtil.show(mContext,"标题不能为空");
                    }
                }
            }
        });

        return this;
    }

    /**
     * 房源性质+房源类型
     * type : 房源性质 childType : 房源类型
     *
     * @param type
     * @param childType
     * @return
     */
    private String getHType(int type, int childType) {
        // Missing base data or build-type list leaves an empty list, so the result is "".
        BaseAllData baseAllData = AllDataUtil.loadBaseAllData(mContext);
        ArrayList<BuildTypeEntity> buildTypeList = new ArrayList<>();
        if(baseAllData != null){
            if(baseAllData.buildType != null){
                buildTypeList = baseAllData.buildType;
            }
        }

        String htypeName = "";
        ArrayList<HouseChildEntity> childTypeList;//房源类型
        for (int i = 0; i < buildTypeList.size(); i++) {
            BuildTypeEntity buildTypeEntity = buildTypeList.get(i);
            // Keys are compared after byteValue(). A matching type resets the name, so with
            // several matches the last one wins.
            if (buildTypeEntity != null && buildTypeEntity.buildTypeKey.byteValue() == type) {
                htypeName = buildTypeEntity.buildTypeValue;
                childTypeList = buildTypeEntity.data;
                for (int j = 0; j < childTypeList.size(); j++) {
                    HouseChildEntity houseChildEntity = childTypeList.get(j);
                    if (houseChildEntity != null && childType == houseChildEntity.houseChildKey.byteValue()) {
                        // Each matching child is appended, e.g. type "住宅" and child "普通" give
                        // "住宅-普通".
                        htypeName += "-" + houseChildEntity.houseChildValue;
                    }
                }

            }

        }

        return htypeName;
    }

    //***********************************video 和 photo的交互******************************************
    /**
     * 通知外界  隐藏视图
     *
     * @param index
     */
    @Override
    public void onRemoveImgList(int index) {
        // Forwards the adapter's removal index unchanged.
        iHousePhotoUI.removeListItem(index);
    }

    @Override
    public void onAddImg() {
        // Forwards the adapter's add request.
        iHousePhotoUI.onAddImg();
    }

    @Override
    public void onUploadPhotoAgain(LdHouseImgItem item) {  //重试view的回调
        // Forwards the failed item to be uploaded again.
        iHousePhotoUI.uploadPictureAgain(item);
    }

    public void updateImageListView(LdHouseImgItem houseImgItem,ArrayList<LdHouseImgItem> houseImgItemArrayList) {
        // Skipped unless both arguments are present; the strip is refreshed before the item's
        // upload starts.
        if (houseImgItem != null && houseImgItemArrayList != null) {
            photoRecyclerAdapter.notifyData(houseImgItemArrayList);
            iHousePhotoUI.uploadPhoto(houseImgItem);
        }
    }
    /**
     * 通知外界
     *
     * @param houseImgItem
     */
    public LdHouseEditViewBuilder notifyImageListView(ArrayList<LdHouseImgItem> houseImgItem) {
        // Needs updatePhotoData to have created the adapter.
        photoRecyclerAdapter.notifyData(houseImgItem);
        return this;
    }
}
