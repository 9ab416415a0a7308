/*
 * Shows a bottom-anchored picker that lets the user take a photo, pick from the album, or, in
 * single mode, fetch their WeChat avatar, then hands the result back to the caller. The caller
 * passes the mode and counts as intent extras. Each option starts another activity or the WeChat
 * authorization and stores its outcome in singleUrl or selectedUrls. Every exit goes through the
 * overridden finish, which turns that stored state into the activity result, so outcomes must be
 * stored before finish is called. A static helper separately uploads a chosen head photo, or
 * passes an http URL straight back.
 */
package com.solradex.business.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFApplication;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.component.share.WKShareAPI;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.user.BitMapUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.R;
import com.solradex.business.util.REQUEST_CODE;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.business.request.UploadGuestHeadPhotoRequest;
import com.solradex.net.business.request.ownedhouse.GuestWXHeadPhotoRequest;
import com.solradex.net.business.response.UploadGuestHeadPhotoResponse;
import com.solradex.net.business.response.ownedhouse.GuestWXHeadPhotoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.photo.CameraAct;
import com.solradex.widget.photo.LFBasePhotoAlbumAct;
import com.solradex.widget.photo.LFPhotoArg;

import java.util.ArrayList;

/**
 * 描述：不需要裁剪的 根据用户选择后，调用CameraAct或者LFBasePhotoAlbumAct
 *
 */
public class LFPhotoSelectedActivity extends LFBaseServiceActivity implements View.OnClickListener, IUi {

    /**
     * Input extra keys read in onCreate: MAX_NUM is the overall limit and SELECTED_NUM is how many
     * photos the caller already holds; both only matter in multi mode.
     */
    public static final String MAX_NUM = "max_num";
    public static final String SELECTED_NUM = "selected_num";

    /**
     * SINGLE_URL and SELECTED_URLS are the result keys for single and multi mode; SINGLE_MODE is
     * the boolean input extra, which defaults to true when absent.
     */
    public static final String SINGLE_URL = "single_url";
    public static final String SINGLE_MODE = "single";
    public static final String SELECTED_URLS = "selected_urls";

    /**
     * Request code for the album; the camera uses REQUEST_CODE.CAMERA_ACT_ACTIVITY.CODE, and
     * onActivityResult tells the two routes apart by these codes.
     */
    private static final int REQUEST_CODE_ALBUM_ACTIVITY = 100;

    /**
     * Collects paths in multi mode; it is returned only when it holds at least one path.
     */
    ArrayList<String> selectedUrls = new ArrayList<>();

    /**
     * Single-mode result: a local file path from the camera or album, or the avatar URL from the
     * WeChat request; null means nothing was chosen.
     */
    String singleUrl;

    /**
     * Filled from intent extras; with a null intent they keep the Java defaults (0, 0, false),
     * which is multi mode with a zero limit.
     */
    int mMaxNum;
    int mSelectedNum;
    boolean mSingle;

    /**
     * Progress dialog shown while WeChat authorization runs, kept here so the authorization event
     * can dismiss it.
     */
    private BaseDialogFragment mDialogFragment;

    /*---------------------------------------------生命周期---------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_selected_photo);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.photo).setOnClickListener(this);
        findViewById(R.id.weixin).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            mSingle = intent.getBooleanExtra(SINGLE_MODE, true);
            mSelectedNum = intent.getIntExtra(SELECTED_NUM, 0);
            mMaxNum = intent.getIntExtra(MAX_NUM, 0);
        }
        // Multi mode needs room for at least one more photo: 8 selected with a max of 9 passes,
        // while 9 with 9 shows the toast and finishes.
        if (!mSingle && mSelectedNum >= mMaxNum) {
            ToastUtil.show(this, "intent传递数据有误,请检查");
            finish();
        }
        // The WeChat option only yields one avatar URL, so it and its divider are hidden when
        // several photos are being chosen.
        if (!mSingle) {
            findViewById(R.id.weixin).setVisibility(View.GONE);
            findViewById(R.id.weixin_line).setVisibility(View.GONE);
        }
        // Enabled so the WeChat authorization result can reach onEventMainThread.
        setEventBusEnable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the window a full-width panel as tall as its content and pinned to the bottom,
        // with the window animation set to 0; the exit animation is applied in finish.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = 0;
        getWindow().setAttributes(layoutParams);
    }


    /**
     * *********************************Activity result回调*****************************************
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of the camera or album, closes the picker, and
        // finish then returns whatever was stored, usually nothing.
        if (resultCode == Activity.RESULT_OK) {
            /* 处理 相机、相册逻辑 */
            if (requestCode == REQUEST_CODE.CAMERA_ACT_ACTIVITY.CODE) {

                // In single mode each path overwrites singleUrl, so the last one wins; in multi
                // mode every path is appended. The picker finishes even when no path came back.
                Bundle extras = data.getBundleExtra("data");
                ArrayList<String> filePaths = extras.getStringArrayList("filePaths");

                if (filePaths != null && filePaths.size() > 0) {
                    for (String path : filePaths) {
                        if (mSingle) {
                            singleUrl = path;
                        } else {
                            selectedUrls.add(path);
                        }
                    }
                }
                finish();

            } else if (requestCode == REQUEST_CODE_ALBUM_ACTIVITY) {

                // An OK album result without the data bundle is ignored and the picker stays open.
                if (data == null || data.getBundleExtra("data") == null) {
                    return;
                }
                Bundle extras = data.getBundleExtra("data");
                ArrayList<String> filePaths = extras.getStringArrayList("filePaths");

                // Single mode keeps only the first path. The picker closes here only when at least
                // one path was returned.
                if (filePaths != null && filePaths.size() > 0) {
                    if (mSingle) {
                        singleUrl = filePaths.get(0);
                    } else {
                        selectedUrls.addAll(filePaths);
                    }
                    Logger.d(filePaths.toString());
                    finish();
                }

            }
        } else {
            finish();
        }
    }


    /**
     * *********************************EventBus事件*****************************************
     */
    public void onEventMainThread(WkEvent.BaseLibEvent event) {
        // Only WX_HEAD_EVENT is handled; every other event is ignored.
        switch (event) {
            case WX_HEAD_EVENT:
                // Dismissed first, whether authorization succeeded or was cancelled.
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                // A non-empty value is the authorization code, which is exchanged for the avatar
                // URL; an empty one counts as cancellation, and showErrorToast shows a toast and
                // closes the picker.
                String opinion = WKShareAPI.readOauthResult(event.getObject());
                if (!TextUtils.isEmpty(opinion)) {
                    setWeChatAvatarUrl(opinion);
                    return;
                }
                showErrorToast("用户取消授权");
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // setResult must run before super.finish for the caller to receive it; every close path,
        // including cancel and error toasts, passes through here.
        translateSelectedResult();
        super.finish();
        // Applies the exit animation pair, since onStart set the window animation to 0.
        overridePendingTransition(R.anim.activity_none, R.anim.anim_exit_from_bottom);
    }


    /**
     * *********************************点击事件*****************************************
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera) {//相机
            applyCameraPermission();

        } else if (id == R.id.photo) {//相册

            // Opens the album as a single activity. In multi mode it turns on list selection and
            // passes the current count and the limit.
            Intent intent = new Intent(this, LFBasePhotoAlbumAct.class);
            LFPhotoArg photoArg = new LFPhotoArg();
            photoArg.setSingleAct(true);
            photoArg.setChooseList(!mSingle);
            if (!mSingle) {
                photoArg.setCurrentChooseNum(mSelectedNum);
                photoArg.setMaxChooseNum(mMaxNum);
            }
            intent.putExtras(photoArg.putIn(new Bundle()));
            startActivityForResult(intent, REQUEST_CODE_ALBUM_ACTIVITY);

        } else if (id == R.id.weixin) {//微信头像
            startWeiXin();
        } else {
            // The cancel button and any other view close the picker.
            finish();
        }
    }

    /**
     * 申请照相权限
     */
    private void applyCameraPermission() {

        PermissionManager permissionManager = PermissionManager.getInstance();

        // With the permission already held, the camera starts at once; otherwise the outcome of
        // the request goes to mPermissionResultAction.
        boolean hasCameraPermission = permissionManager.hasPermission(this, Permission.CAMERA);
        if (hasCameraPermission) {
            startCamera();
        } else {
            permissionManager.applyPermission(this, Permission.CAMERA, mPermissionResultAction);
        }
    }

    /**
     * 权限结果回调
     */
    private PermissionResultAction mPermissionResultAction = new PermissionResultAction() {

        @Override
        public void onGranted() {
            startCamera();
        }

        @Override
        public void onDenied(ArrayList<String> deniedPermissions) {
            // On denial only the first denied permission is passed to setPermissionDialog, and the
            // picker stays open.
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                PermissionManager.getInstance().setPermissionDialog(LFPhotoSelectedActivity.this, deniedPermissions.get(0));
            }
        }

    };

    /**
     * ********************************权限与按钮事件相关*****************************************
     */
    private void startCamera() {
        Intent cameraIntent = new Intent(this, CameraAct.class);
        // Landscape is not forced, and the camera's own album entry is hidden because this picker
        // already offers the album.
        cameraIntent.putExtra("isForceLandscapeMode", false);
        //不需要选择图片中手机相册图片  false固定
        cameraIntent.putExtra("isShowAlbum", false);
        startActivityForResult(cameraIntent, REQUEST_CODE.CAMERA_ACT_ACTIVITY.CODE);
    }

    /**
     * 启动微信获取头像
     */
    public void startWeiXin() {
        // Without WeChat installed, only a toast is shown and the picker stays open.
        if (WKShareAPI.isInstallWeChat(this)) {

            // Shows a progress dialog, keeps it in mDialogFragment so onEventMainThread can
            // dismiss it, and then starts authorization; the result arrives later as
            // WX_HEAD_EVENT.
            DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.PROGRESS, "wecaht_dialog");

            DialogExchangeModel exchangeModel = builder.setBackAble(true)
                    .setSpaceAble(false)
                    .create();

            mDialogFragment = LFDialogOps.showDialogFragment(getSupportFragmentManager(), exchangeModel, null);
            WKShareAPI.doOauthVerifyWeChat(this);
            return;
        }
        ToastUtil.show(this, "请先安装微信客户端");
    }


    /**
     * ***********************************接口业务相关*******************************************
     */
    /**
     * 请求获取微信头像地址
     */
    private void setWeChatAvatarUrl(String code) {
        // Exchanges the authorization code, together with the current guest id, for the avatar
        // URL; the reply goes to mGetWeChatAvatarListener.
        GuestWXHeadPhotoRequest request = new GuestWXHeadPhotoRequest();
        request.setWxCode(code);
        request.setGuestId(LFUserInfoOps.getGuestId());

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<GuestWXHeadPhotoResponse>();
        builder.setRequest(request)
                .setResponseClass(GuestWXHeadPhotoResponse.class)
                .setServiceListener(mGetWeChatAvatarListener);
        loadData(builder.build(), true);
    }

    /**
     * 获取微信头像地址回调
     */
    private OnServiceListener<GuestWXHeadPhotoResponse> mGetWeChatAvatarListener = new OnServiceListener<GuestWXHeadPhotoResponse>() {
        @Override
        public void onServiceSuccess(GuestWXHeadPhotoResponse response, String namespaceKey) {
            // On success the URL becomes the single-mode result and finish returns it; a failed
            // status shows the server message and also closes the picker.
            if (response.succeeded()) {
                singleUrl = response.getData().headerImgUrl;
                finish();
            } else {
                showErrorToast(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String namespaceKey) {
            // A service or network failure also closes the picker after a toast, and no result is
            // returned.
            super.onServiceFail(error, namespaceKey);
            showErrorToast("设置微信头像失败，请重试");
        }
    };


    /**
     * 把选择的图片返回给被调用者
     */
    private void translateSelectedResult() {
        Intent intent = new Intent();
        // When nothing was chosen setResult is not called, so the caller gets the default
        // cancelled result.
        if (mSingle && singleUrl != null) {
            intent.putExtra(SINGLE_URL, singleUrl);
            setResult(Activity.RESULT_OK, intent);
        } else if (!mSingle && selectedUrls.size() > 0) {
            intent.putStringArrayListExtra(SELECTED_URLS, selectedUrls);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    private void showErrorToast(String msg) {
        // Uses the application context because finish is called immediately afterwards.
        ToastUtil.show(LFApplication.getIns(), msg);
        finish();
    }


    /**
     * 用户头像设置接口
     */
    public static void uploadUserHeaderIcon(String filePath, OnServiceListener<UploadGuestHeadPhotoResponse> listener) {
        if (filePath.startsWith("http://")) {//是http则不需要访问上传头像接口
            UploadGuestHeadPhotoResponse response = new UploadGuestHeadPhotoResponse();
            response.setData(filePath);
            response.setStatus(1);
            listener.onServiceSuccess(response, null);
            return;
        }
        UploadGuestHeadPhotoRequest request = new UploadGuestHeadPhotoRequest();
        request.guestId = LFUserInfoOps.getGuestId();
        // Local files are scaled with a target of 150 by 150 and compressed at quality 50 into the
        // request's byte array before sending.
        Bitmap bitmap = BitMapUtil.scaleImage(filePath, 150, 150);
        request.headFileByte = BitMapUtil.compressImageToArray(bitmap, 50);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<UploadGuestHeadPhotoResponse>();
        builder.setRequest(request)
                .setResponseClass(UploadGuestHeadPhotoResponse.class)
                .setShowCoverProgress(true)
                .setServiceListener(listener);

        // Goes through the static LFServiceOps loader with a cover progress instead of the
        // activity's loadData, because this helper is static and has no activity instance.
        LFServiceOps.loadDataNoSafe(builder.build());
    }


}
