/*
 * Collects a selling-point text and house photos for a newly added house, then opens the reward
 * screen. The arguments supply tel and the ids. The photo grid is an LdHouseEditViewBuilder, which
 * calls back through IHousePhotoUI to add, upload, retry and delete photos. Camera results add
 * uploading items to photoList, and mHousePresenter uploads them. A successful upload is replayed
 * through handler as a progress message and, 300 ms later, a completion message. mPresenter locks
 * the house in onResume and unlocks it in onPause, so the lock lasts only while the screen is in
 * front.
 */
package com.solradex.landlord.business.house.entrust;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionHelper;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.landlord.R;
import com.solradex.landlord.base.Constants;
import com.solradex.landlord.bridge.iui.IHousePhotoUI;
import com.solradex.landlord.bridge.iui.ILdSellingPointFragment;
import com.solradex.landlord.bridge.presenter.LdHouseEditFragmentPresenter;
import com.solradex.landlord.bridge.presenter.LdSellingPointFragmentPresenter;
import com.solradex.landlord.business.house.LdHouseEditViewBuilder;
import com.solradex.landlord.business.house.reward.LdRewardActivity;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.landlord.model.response.photo.LdHousePublishPhotoResponse;
import com.solradex.landlord.util.ArrayPassengerUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.EServiceErrorType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.photo.CameraAct;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and as the UI callback for both presenters and
 * the photo builder.
 */
public class LdSellingPointFragment extends LFBaseServiceFragment implements
        View.OnClickListener, ILdSellingPointFragment, IHousePhotoUI {
    public static final String TAG = LdSellingPointFragment.class.getCanonicalName();
    private LFLoadingLayout mLoadingLayout;
    private LFTitleBarView mTitleBar;
    private TextView mTitleRight;
    private LdHouseEditViewBuilder mHouseEditViewBuilder;
    private View mViewSellPointService;
    private EditText mSellingPoint;
    /**
     * Read from the fragment arguments in initValue, defaulting to 0; houseId also names the local
     * photo folder.
     */
    private int houseId;
    private int guestId;
    private int subEstateId;
    private LdSellingPointFragmentPresenter mPresenter;
    private LdHouseEditFragmentPresenter mHousePresenter;
    /**
     * Only passed on to the reward screen.
     */
    private String tel = "";
    /**
     * Always starts with one placeholder item whose house id is -1, so the real photo count is
     * size() - 1.
     */
    private ArrayList<LdHouseImgItem> photoList;// 相片列表数据
    private String parentPath;
    /**
     * Set to true by UPDATE_PROCESS and back to false by UPLOAD_COMPLETE, so the buttons are
     * blocked for the 300 ms between the two messages.
     */
    private boolean isUploading = false;
    private static final int UPDATE_PROCESS = 1;
    private static final int UPLOAD_COMPLETE = 2;
    /**
     * Holds the file paths from the most recent camera result.
     */
    ArrayList<String> stringArrayList;
    @Override
    public void onClick(View v) {
        // Drops repeated fast taps before any other check.
        if(Avoid2Click.isFastDoubleClick()){
            return;
        }

        if(isUploading){
            ToastUtil.show(getActivity(), "图片正在上传中,请稍后再试");
            return;
        }

        int id = v.getId();
        // The skip button opens the reward screen with back allowed. Submit opens it only after a
        // successful save, with back not allowed (see updateHouseInfoEnd).
        if (id == R.id.tv_title_right) {
            go2Reward(true);
        } else if (id == R.id.btn_submit) {
            updateHouseInfo();
        }
    }

    private void updateHouseInfo(){
        if (TextUtils.isEmpty(mSellingPoint.getText())) {
            ToastUtil.show(getActivity(), "请输入卖点");
            return;
        }

        // The length is a character count: a 9-character text is rejected and a 10-character text
        // is sent.
        if(mSellingPoint.getText().length() < 10){
            ToastUtil.show(getActivity(), "卖点不得小于10个字");
            return;
        }
        // The result comes back through updateHouseInfoEnd.
        mPresenter.perfectHouseInfo(guestId, houseId, mSellingPoint.getText().toString());

    }

    private void go2Reward(boolean canBack) {
        Bundle bundle = new Bundle();
        bundle.putString("tel", tel);
        bundle.putInt("houseId", houseId);
        bundle.putInt("guestId", guestId);
        bundle.putInt("subEstateId", subEstateId);
        bundle.putBoolean("CAN_BACK", canBack);
        bundle.putBoolean("isNewAdd", true);
        Intent bundleIntent = new Intent(getActivity(),
                LdRewardActivity.class);
        bundleIntent.putExtras(bundle);
        // Sets the shared analytics field before the next screen starts.
        ArrayPassengerUtil.getInstance().analytics = "1017"; // 统计加
        getActivity().startActivity(bundleIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with houseUnLock in onPause, so every resume takes the lock again.
        mPresenter.houseLock(guestId, houseId);
    }

    @Override
    protected void initLoadData() {

    }

    @Override
    public void onDestroy() {
        // Hides the keyboard while getActivity() is still available, before the base class tears
        // down.
        SystemUtil.hideSoftInput(getActivity());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.houseUnLock(guestId, houseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ld_fragment_selling_point, null);
        // initValue must run before initData, because initData builds the photo folder from
        // houseId.
        initValue(getArguments());
        initViews(view);
        initData();
        return view;
    }

    private void initData() {
        // Example: if houseId is 42, parentPath becomes LD_PATH/42/house_photo/.
        String parentPathTitle = Constants.LD_PATH + File.separator + houseId + File.separator;
        parentPath = parentPathTitle + "house_photo" + File.separator;
        LdHouseImgItem houseImgItem = new LdHouseImgItem();
        houseImgItem.setHouseID(-1);// 默认最后一个标识位
        photoList = new ArrayList<LdHouseImgItem>();
        photoList.add(houseImgItem);
        mHouseEditViewBuilder.updatePhotoData(photoList);
    }

    private void initValue(Bundle bundle) {
        // With no arguments the activity is finished. onCreateView still goes on, with the ids
        // left at 0.
        if (bundle == null) {
            ToastUtil.show(getActivity(), "服务异常");
            getActivity().finish();
            return;
        }
        tel = bundle.getString("tel", "");
        houseId = bundle.getInt("houseId", 0);
        guestId = bundle.getInt("guestId", 0);
        subEstateId = bundle.getInt("subEstateId", 0);
    }

    private void initViews(View view) {
        if (view == null) {
            return;
        }
        initControl(view);
        mTitleRight.setOnClickListener(this);
        mTitleBar.setTitleBarTitle("卖房(" + LFCity.getNowCity().getCityName() + ")");
        // Only hides the title-bar back arrow; the screen is left through skip or submit.
        mTitleBar.getTitleBarBackView().setVisibility(View.INVISIBLE);
        mTitleRight.setText("跳过");
        LinearLayout layout = (LinearLayout) findView(view, R.id.id_layout_container);
        mHouseEditViewBuilder = new LdHouseEditViewBuilder(getActivity());
        mHouseEditViewBuilder.setPhotoUi(this);
        mHouseEditViewBuilder.initPhotoView();
        mHouseEditViewBuilder.setBottomVisible(false);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        layout.addView(mHouseEditViewBuilder);
    }

    private void initControl(View view) {
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.loading_layout);
        mTitleBar = (LFTitleBarView) findView(view, R.id.ld_title_bar);
        mTitleRight = (TextView) findView(view, R.id.tv_title_right);
        mViewSellPointService = findView(view, R.id.lin_sell_point);
        mSellingPoint = (EditText) findView(view, R.id.edit_selling_point);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LdSellingPointFragmentPresenter(getActivity(), this);
        // Uploads and server-side deletes go through this presenter. This fragment passes itself
        // as the photo UI.
        mHousePresenter = new LdHouseEditFragmentPresenter(getActivity(), null, this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only view that receives service state.
        List<ViewServiceListener> viewServiceLisetener = new ArrayList<>();
        viewServiceLisetener.add(mLoadingLayout);
        return viewServiceLisetener;
    }

    /**
     * Asks for confirmation first. Back is disabled on the dialog, so only the two buttons close
     * it, and only the positive one deletes.
     */
    @Override
    public void removeListItem(final int position) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.EXECUTE, "");
        builder.setDialogContext("确定删除图片？？")
                .setBackAble(false)
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setExecuteDialogFragmentCallBack(
                        new ExecuteDialogFragmentCallBack() {

                            @Override
                            public void onPositiveBtnClick(String arg0) {
                                deletePhoto(photoList, position);
                            }

                            @Override
                            public void onNegativeBtnClick(String arg0) {

                            }
                        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(),
                builder.create());
    }

    /**
     * 删除图片可能需要调用接口告知已经删除
     *
     * @param itemList 之前集合
     * @param position 删除的图片下标
     */
    public void deletePhoto(ArrayList<LdHouseImgItem> itemList, int position) {
        // A position past the end of the list is ignored.
        if (itemList.size() <= position) {
            return;
        }

        String imgKey = itemList.get(position).getImgKey();
        // An empty key means the photo was never uploaded. The local file and the list entry are
        // then removed at once; otherwise the presenter deletes it on the server.
        if (imgKey == null || TextUtils.isEmpty(imgKey)) {// 说明未上传成功或直接删除
            File file = new File(itemList.get(position).getImgUrl());
            if (file.exists()) {
                file.delete();
            }
            onDeletePhotoSuccess(position);
        } else {
            mHousePresenter.deletePhoto(itemList, position);
        }
    }

    @Override
    public void uploadPictureAgain(LdHouseImgItem item) {
        // For a retry, the item is marked uploading again, its failed flag is cleared and its
        // progress reset to 0. A null key leaves any existing key in place.
        modifyItemValue(photoList, item, true, false, null, 0L, 0);
        mHouseEditViewBuilder.updateImageListView(item, photoList);

    }

    @Override
    public void onAddImg() {
        File parentDir = new File(parentPath);
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        // The placeholder counts in size(), so 12 real photos give a size of 13 and block further
        // adds.
        if (photoList.size() - 1 == 12) {
            ToastUtil.show(getActivity(), "最多只能上传12张图片");
            return;
        }

        // Without camera permission, a request is made. mCameraPermissionResult opens the camera
        // once it is granted, or shows a toast if it is denied.
        if (PermissionManager.getInstance().hasPermission(getActivity(), Permission.getCameraPermission())) {
            enterCamera();
        } else {
            PermissionManager.getInstance().applyPermission(getActivity(), Permission.getCameraPermission(), mCameraPermissionResult);
        }

    }

    private void enterCamera(){
        Intent intent = new Intent(getActivity(), CameraAct.class);
        intent.putExtra("isForceLandscapeMode", true);
        intent.putExtra("parentPath", parentPath);
        // Passes the current count (placeholder excluded) and the cap of 12, so the camera can
        // limit how many more may be picked.
        intent.putExtra("currentChooseNum", photoList.size() - 1);
        // 最大选择个数
        intent.putExtra("maxChooseNum", 12);
        // 10000 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 10000);
    }

    private PermissionResultAction mCameraPermissionResult = new PermissionResultAction() {
        @Override
        public void onGranted() {
            enterCamera();
        }

        @Override
        public void onDenied(ArrayList<String> deniedPermissions) {
            ToastUtil.show(getActivity(), PermissionHelper.getPermissionMsg(Permission.CAMERA));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 10000 is handled. The paths are read from the "filePaths"
        // list inside the "data" bundle extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            Bundle bundle=data.getBundleExtra("data");
            stringArrayList = bundle.getStringArrayList("filePaths");
            if (stringArrayList != null && stringArrayList.size() > 0) {
                for (String path : stringArrayList) {
                    updateImageListView(path);
                }
            }
        }
    }

    /**
     * Each new item starts in the uploading state, and the builder is given both the item and the
     * whole list.
     */
    private void updateImageListView(String path) {
        // 根据路径保存图片列表
        LdHouseImgItem houseImgItem = new LdHouseImgItem();
        houseImgItem.setHouseID(houseId);
        houseImgItem.setImgUrl(path);
        houseImgItem.setUploading(true);
        photoList.add(houseImgItem);

        mHouseEditViewBuilder.updateImageListView(houseImgItem, photoList);
    }

    @Override
    public void uploadPhoto(LdHouseImgItem item) {
        // The outcome arrives in uploadPhotoSucceed or uploadPhotoFailed.
        mHousePresenter.uploadPhoto(item, houseId, guestId);

    }

    @Override
    public void cancelUploadPhotoSuccess() {

    }

    @Override
    public void uploadPhotoSucceed(LdHouseImgItem item, LdHousePublishPhotoResponse response) {
        // Callbacks that arrive after the activity is gone or finishing are ignored.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (response.succeeded() && response.data != null) {
                /**
                 * 开启更新数据
                 * */
                Bundle bundle = new Bundle();
                // The same bundle goes out twice: at once as UPDATE_PROCESS with progress 100,
                // then after 300 ms as UPLOAD_COMPLETE. The grid first shows full progress, then
                // the final, non-uploading state with the returned key and pic id.
                bundle.putInt("process", 100);
                bundle.putParcelable("imgItem", item);
                bundle.putString("imgKey", response.data.getImgKey());
                bundle.putLong("picId", response.data.getPicId());
                Message message = new Message();
                message.what = UPDATE_PROCESS;
                message.setData(bundle);
                handler.sendMessage(message);
                Message message1 = new Message();
                message1.what = UPLOAD_COMPLETE;
                message1.setData(bundle);
                handler.sendMessageDelayed(message1, 300);
            } else {
                // A response that failed or has no data marks the item failed and shows a dialog,
                // as a network failure does.
                item.setUploading(false);
                item.setUploadFail(true);
                mHouseEditViewBuilder.notifyImageListView(photoList);
                showDialog("服务请求失败");
            }
        }
    }

    /**
     * 成功回调更新
     *
     * @param itemList   之前集合
     * @param item       上传成功图片数据
     * @param uploading  是否上传中
     * @param uploadFail 是否上传失败
     * @param imgKey     上传成功返回key
     * @param picId      上传成功返回Id
     * @param process    上传进度
     */
    private void modifyItemValue(ArrayList<LdHouseImgItem> itemList, LdHouseImgItem item,
                                 boolean uploading, boolean uploadFail, String imgKey, long picId, int process) {
        // Matches list entries to the item by image URL. On a match, it copies the upload flags
        // and any non-empty key onto the item passed in.
        String url = item.getImgUrl();
        for (LdHouseImgItem imgItem : itemList) {
            if (imgItem.getImgUrl().equals(url)) {
                item.setUploading(uploading);
                item.setUploadFail(uploadFail);
                if (imgKey == null || TextUtils.isEmpty(imgKey)) {
                } else {
                    item.setImgKey(imgKey);
                }
            }
            item.setPicId(picId);
            item.setProcess(process);
        }
        // The whole list is redrawn once, after all entries have been checked.
        mHouseEditViewBuilder.notifyImageListView(itemList);
    }

    @Override
    public void uploadPhotoFailed(LdHouseImgItem item, LFServiceError error) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            item.setUploading(false);
            item.setUploadFail(true);
            mHouseEditViewBuilder.notifyImageListView(photoList);
            // A timeout gets a fixed network message; other errors show the server's message.
            if (error.getErrorType() == EServiceErrorType.ERROR_TIMEOUT) {
                showDialog("网络不给力，检查后再试哟~");
            } else {
                showDialog("服务请求失败:" + error.getErrorMsg());
            }
        }
    }

    public void showDialog(String content) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.SINGLE, "");
        builder.setDialogContext(content)
                .setBackAble(false)
                .setSingleText("确认")
                .setSingleDialogFragmentCallBack(
                        new SingleDialogFragmentCallBack() {

                            @Override
                            public void onSingleBtnClick(String arg0) {

                            }
                        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(),
                builder.create());
    }

    @Override
    public void onDeletePhotoSuccess(int position) {
        // A position past the end, for example one from a late server callback, is ignored.
        if (position >= photoList.size()) {
            return;
        }
        photoList.remove(position);
        mHouseEditViewBuilder.notifyImageListView(photoList);

    }

    @Override
    public void configView(boolean isShowSellPointView) {
        // Shows or hides the selling-point section, as the presenter decides.
        mViewSellPointService.setVisibility(isShowSellPointView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateHouseInfoEnd(boolean isSucceed) {
        // A failed save keeps the user on this screen.
        if (isSucceed) {
            go2Reward(false);
        }
    }

    /**
     * Built when the fragment is constructed, so messages run on that thread's looper. Both
     * message types need "imgItem" in their bundle.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            LdHouseImgItem imgItem = data.getParcelable("imgItem");
            int process = data.getInt("process");
                String imgKey = data.getString("imgKey");
                long picId = data.getLong("picId");
            // Returns false for a message without an item, leaving it unhandled.
            if (imgItem == null) {
                return false;
            }
            switch (msg.what) {
                case UPLOAD_COMPLETE://结束
                    isUploading = false;
                    modifyItemValue(photoList, imgItem, false, false, imgKey, picId, process);
                    break;
                case UPDATE_PROCESS://开始
                    isUploading = true;
                    modifyItemValue(photoList, imgItem, true, false, imgKey, picId, process);
                    break;

                default:
                    break;
            }
            return true;
        }
    });


}
