package com.solradex.user.business.comment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.desmond.squarecamera.CameraActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFApplication;
import com.solradex.net.business.base.IUi;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.base.component.event.MyEvent;
import com.solradex.base.component.photo.LFBasePhotoAlbumAct;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.net.business.request.ownedhouse.GuestWXHeadPhotoRequest;
import com.solradex.base.net.response.ownedhouse.GuestWXHeadPhotoResponse;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.user.BitMapUtil;
import com.solradex.user.R;
import com.solradex.user.business.servicemodel.request.UploadGuestHeadPhotoRequest;
import com.solradex.net.business.response.UploadGuestHeadPhotoResponse;
import com.solradex.business.util.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class LFPhotoSelectedActivity extends LFBaseActivity implements
        View.OnClickListener, IUi {

    private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";

    boolean mSingle;//true 说明是选择一张图片作为某些属性,false:说明是可以选择多张图片的

    /**
     * Filled only in multi mode, by camera or album picks. It is returned under SELECTED_URLS only
     * when it is non-empty.
     */
    ArrayList<String> selectedUrls = new ArrayList();
    /**
     * mSelectedNum is how many images the caller already holds, and mMaxNum is the total cap. Both
     * are forwarded to the album, and multi mode requires mSelectedNum < mMaxNum.
     */
    int mSelectedNum;
    int mMaxNum;

    String singleUrl;//单张模式下，回传的图片地址

    public static final String SINGLE_MODE = "single";//是否单一图片模式
    public static final String SELECTED_NUM = "selected_num";//已经选择的数目
    public static final String MAX_NUM = "max_num";//可以选择的最大数目
    public static final String SELECTED_URLS = "selected_urls";//多张模式下，回传的图片列表
    public static final String SINGLE_URL = "single_url";//单张模式下，回传的图片地址
    /**
     * Progress dialog shown while waiting for WeChat authorization. onEvent dismisses it when the
     * response event arrives.
     */
    private BaseDialogFragment mDialogFragment;
    private LFLoadingLayout mLoadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_photo);

        mLoadingLayout = (LFLoadingLayout) findViewById(R.id.select_photo_loading_layout);

        mLoadingLayout.removeProgress();

        // Enables event delivery, which onEvent relies on to receive the WeChat authorization
        // result.
        setEventBusEnable(true);

        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.photo).setOnClickListener(this);
        findViewById(R.id.weixin).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to single mode with counts of 0.
            mSingle = intent.getBooleanExtra(SINGLE_MODE, true);
            mSelectedNum = intent.getIntExtra(SELECTED_NUM, 0);
            mMaxNum = intent.getIntExtra(MAX_NUM, 0);
        }

        // Example: selected 9 and max 9 leaves nothing to pick, so the screen toasts and finishes.
        // With an empty selectedUrls list, finish sets no result.
        if (!mSingle && mSelectedNum >= mMaxNum) {
            // 理论上这种情况不存在
            ToastUtil.show(this, "intent传递数据有误,请检查");
            finish();
        }
        // The WeChat avatar yields exactly one image, so that option and its divider are hidden
        // when several images are being collected.
        if (!mSingle) {
            findViewById(R.id.weixin).setVisibility(View.GONE);
            findViewById(R.id.weixin_line).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stretches the window to full width with wrapped height, pins it to the bottom and
        // disables the window animation, so the activity appears as a bottom panel. This is
        // reapplied on every start.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = 0;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, such as backing out of the camera or album, also closes this picker
        // and returns whatever was already collected.
        if( resultCode == RESULT_OK ) {
            if ( requestCode == REQUEST_CODE.CAMERA_ACT_ACTIVITY.CODE) {

                // The Uri's path is stored, so callers receive a file path rather than a Uri
                // string.
                Uri photoUri = data.getData();

                if (mSingle) {
                    singleUrl = photoUri.getPath();
                } else {
                    selectedUrls.add(photoUri.getPath());
                }

                Logger.d(photoUri.getPath());

                finish();

            }

            if ( requestCode == REQUEST_CODE.ALBUM_ACT_ACTIVITY.CODE) {

                // The album returns its paths inside a "data" bundle under "filePaths". If that
                // bundle is missing, the picker stays open.
                if( data == null || data.getBundleExtra("data") == null ) {
                    return;
                }

                ArrayList<String> urls = data.getBundleExtra("data").getStringArrayList("filePaths");

                // An empty list keeps the picker open. Single mode keeps only the first path, and
                // multi mode appends every returned path.
                if( urls != null && urls.size() > 0 ) {
                    if (mSingle) {
                        singleUrl = urls.get(0);
                    } else {
                        selectedUrls.addAll(urls);
                    }

                    Logger.d(urls.toString());

                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void finish() {

        // The result must be set before super.finish() closes the activity. Because every exit
        // route calls finish(), this is the single place where results are delivered.
        translateSelectedResult();

        super.finish();
        // Suppresses the enter animation and slides the panel out toward the bottom.
        overridePendingTransition(R.anim.activity_none, R.anim.anim_exit_from_bottom);
    }

    /**
     * Handles the WeChat authorization response. An errCode of 0 is the WeChat SDK success code.
     * Any other code is treated as a cancellation, and showErrorToast then closes the picker
     * without a result.
     */
    public void onEvent(MyEvent.BaseLibEvent evt) {
        switch (evt) {
            case WX_HEAD_EVENT:
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                // Assumes the event's object is a SendAuth.Resp.
                SendAuth.Resp resp = (SendAuth.Resp) evt.getObject();

                if (resp.errCode == 0) {
                    setWeChatAvatarUrl(resp.code);
                } else {
                    showErrorToast("用户取消授权");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera) {
            startCamera();
        } else if (id == R.id.photo) {
            Intent intent = new Intent(this, LFBasePhotoAlbumAct.class);
            intent.putExtra("singleAct", true);
            // The album defaults to multi-select; single mode switches it to choosing one. In
            // multi mode the current and maximum counts let the album cap the selection.
            intent.putExtra("isChooseList", !mSingle);//默认多选，如果是单选模式转化为单选

            if (!mSingle) {
                intent.putExtra("currentChooseNum", mSelectedNum);
                intent.putExtra("maxChooseNum", mMaxNum);
            }

            startActivityForResult(intent, REQUEST_CODE.ALBUM_ACT_ACTIVITY.CODE);
        } else if (id == R.id.weixin) {
            startWeiXin();
        } else {
            // Any other view, such as the cancel button, simply closes the picker.
            finish();
        }
    }

    public void startCamera() {
        Intent startCustomCameraIntent = new Intent(this, CameraActivity.class);
        startActivityForResult(startCustomCameraIntent, REQUEST_CODE.CAMERA_ACT_ACTIVITY.CODE);
    }

    public void startWeiXin() {
        IWXAPI api;
        // A WeChat API object is created and registered with the app id on every tap.
        api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
        api.registerApp(WEIXIN_APP_ID);

        if (api.isWXAppInstalled()) {

            // The progress dialog can be dismissed with back, but not by tapping outside.
            // Otherwise it stays until onEvent dismisses it.
            DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.PROGRESS
                    , "wexin-dialog" );
            builder.setBackAble(true).setSpaceAble(false);
            mDialogFragment = LFDialogOps.showDialogFragment(getSupportFragmentManager(),
                    builder.create(), null);

            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for user-info authorization. The returned code is
            // sent to the server in setWeChatAvatarUrl.
            req.scope = "snsapi_userinfo";
            api.sendReq(req);
        }else{
            ToastUtil.show(this, "请先安装微信客户端");
        }

    }

    private void setWeChatAvatarUrl(String code) {
        GuestWXHeadPhotoRequest request = new GuestWXHeadPhotoRequest();
        // Sends the WeChat code together with the current guest id. The answer is handled by
        // mGetWeChatAvatarListener.
        request.setWxCode(code);
        request.setGuestId(LFUserInfoOps.getGuestId());

        LFServiceReqModel.Builder<GuestWXHeadPhotoResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(GuestWXHeadPhotoResponse.class)
                .setServiceListener(mGetWeChatAvatarListener);

        LFServiceReqModel model = builder.build();
        LFServiceOps.loadData(model, this);
    }

    private OnServiceListener<GuestWXHeadPhotoResponse> mGetWeChatAvatarListener = new OnServiceListener<GuestWXHeadPhotoResponse>() {
        @Override
        public void onServiceSuccess(GuestWXHeadPhotoResponse response, String tag) {

            // On success the server's headerImgUrl becomes singleUrl, and finish() returns it. A
            // non-succeeded response or a failed call toasts and closes without setting singleUrl.
            if ( response.succeeded() ) {
                singleUrl = response.getData().headerImgUrl;
                finish();
            } else {
                showErrorToast(response.getMessage());
            }

        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail(error, tag);
            showErrorToast("设置微信头像失败，请重试");
        }
    };

    private void translateSelectedResult() {

        Intent intent = new Intent();
        // When nothing was chosen, setResult is never called, so the caller receives Android's
        // default RESULT_CANCELED.
        if ( mSingle && singleUrl != null) {
            intent.putExtra(SINGLE_URL, singleUrl);
            setResult(RESULT_OK, intent);
        } else if (!mSingle && selectedUrls.size() > 0 ){
            intent.putStringArrayListExtra(SELECTED_URLS, selectedUrls);
            setResult(RESULT_OK, intent);
        }
    }

    private void showErrorToast(String info) {
        // Uses the application context because the activity finishes immediately afterward.
        ToastUtil.show(LFApplication.getInstance(), info);
        finish();
    }

    /*
    上传用户头像
     */
    public static void uploadUserHeaderIcon(String path, OnServiceListener<UploadGuestHeadPhotoResponse> listener) {
        // 已是网络地址时直接回传，不再上传

        if ( path.startsWith("http://") ) {

            // A value that is already an http URL skips the upload. A response carrying the URL
            // with status 1 is built and handed to the listener synchronously, with a null tag.
            UploadGuestHeadPhotoResponse response = new UploadGuestHeadPhotoResponse();
            response.setData(path);
            response.setStatus(1);

            listener.onServiceSuccess(response, null);

        } else {

            UploadGuestHeadPhotoRequest request = new UploadGuestHeadPhotoRequest();
            request.guestId = LFUserInfoOps.getGuestId();
            // Any other path is treated as a local file. It is scaled with 150 by 150, compressed
            // with argument 50 into a byte array, and sent in the request instead of the path.
            request.headFileByte = BitMapUtil.compressImageToArray(
                    BitMapUtil.scaleImage(
                                path,
                            150, 150),
                    50);

            LFServiceReqModel.Builder<UploadGuestHeadPhotoResponse> builder = new LFServiceReqModel.Builder<>();
            builder.setRequest(request)
                    .setResponseClass(UploadGuestHeadPhotoResponse.class)
                    .setShowCoverProgress(true)
                    .setServiceListener(listener);
            LFServiceReqModel model = builder.build();
            // Passes null as the UI because this method is static. The listener receives the
            // server's response.
            LFServiceOps.loadData(model, null);
        }

    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns a new empty list on each call, so no view listeners are registered.
        return new ArrayList<ViewServiceListener>();
    }
}
