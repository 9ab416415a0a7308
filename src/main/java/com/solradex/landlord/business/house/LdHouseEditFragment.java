/*
 * Runs the screen for editing an existing house listing. It loads the house detail through
 * LdHouseEditFragmentPresenter and fills LdHouseEditViewBuilder. Child DialogListFragment pickers
 * store the chosen type, layout, decoration, orientation and ownership-years keys in public
 * fields. Video comes from VideoRecordingAct after the audio permission, and photos come from
 * CameraAct. Each photo upload result feeds a Handler that updates the item's progress. On confirm
 * the form is validated and submitted; on back the user confirms, pending pictures are cancelled
 * and the activity finishes.
 */
package com.solradex.landlord.business.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.Constants;
import com.solradex.landlord.bridge.iui.IHouseEditFragmentUI;
import com.solradex.landlord.bridge.iui.IHousePhotoUI;
import com.solradex.landlord.bridge.presenter.LdHouseEditFragmentPresenter;
import com.solradex.landlord.business.photo.utils.LdFileUtils;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.landlord.model.response.DialogSelModel;
import com.solradex.landlord.model.response.base.BaseAllData;
import com.solradex.landlord.model.response.photo.LdHousePublishPhotoResponse;
import com.solradex.landlord.util.AllDataUtil;
import com.solradex.landlord.util.ArrayPassengerUtil;
import com.solradex.landlord.util.LdInputUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.landlord.LdGetHouseInfoModel;
import com.solradex.net.business.request.landlord.LdHouseEditRequest;
import com.solradex.net.server.EServiceErrorType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.DialogListFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.photo.CameraAct;
import com.solradex.widget.video.record.VideoRecordingAct;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LdHouseEditFragment extends LFBaseServiceFragment implements IHouseEditFragmentUI, IHousePhotoUI {

    /**
     * Message codes for handler: the first marks an item as still uploading, the second clears its
     * uploading flag.
     */
    private final static int UPDATE_PROCESS = 1;
    private final static int UPLOAD_COMPLETE = 2;

    private View.OnClickListener mOnClickListener;
    private LdHouseEditViewBuilder mHouseEditViewBuilder;
    private LFTitleBarView mTitleBarView;
    private WKClickView mLookHouseBtn;
    private WKClickView mConfirmModifyBtn;
    private DialogListFragment mDialogListFragment;
    private LFLoadingLayout mLoadingLayout;

    /**
     * Request filled field by field when the confirm button passes validation, then handed to the
     * presenter.
     */
    public LdHouseEditRequest model = new LdHouseEditRequest();
    private BaseAllData mBaseAllData;
    private ArrayPassengerUtil mArrayPassengerUtil;
    private String[] mBuildType;
    private HashMap<Integer, String[]> mBuildChildType;
    /**
     * Keys chosen in the picker dialogs below; they are copied into model on submit.
     */
    public int hType;
    public int houseChildType;
    public int bedroomSum;
    public int livingRoomSum;
    public int wcSum;
    public int renovation;
    public int orientationKey;
    public int fullYears;
    /**
     * Read from the arguments in initData, defaulting to 1; a value of 1 hides the look-house
     * button.
     */
    private int status;
    private int houseId;

    /**
     * Set in loadDetailDataSucceed and null until then; the submit path and the pickers read it.
     */
    private LdGetHouseInfoModel mHouseDetailInfo;
    /**
     * Starts with one placeholder item (house ID -1), so real photos begin at index 1 and the
     * photo count is size minus one.
     */
    private ArrayList<LdHouseImgItem> photoList;

    private boolean videoUploading;
    private String parentPath;

    /**
     * Paths returned by the last CameraAct result.
     */
    ArrayList<String> list;

    private LdHouseEditFragmentPresenter mPresenter;

    /**
     * The shared listener dispatches on view ID. Confirm mixes unchanged values from the loaded
     * detail (estate, building, room, title, sell point) with edited form values and the current
     * user's name, phone and ID. Look-house opens the owner detail page for houseId.
     */
    public LdHouseEditFragment() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.id_confirm_modify_btn) {
                    if (isHouseInfo()) {
                        // Reads mHouseDetailInfo, so this relies on the detail having loaded
                        // before the user confirms.
                        model.subEstateId = mHouseDetailInfo.subEstateId;
                        model.guestId = LFUserInfoOps.getUserId();
                        model.houseId = houseId;
                        model.building = mHouseDetailInfo.building;
                        model.room = mHouseDetailInfo.room;
                        // isHouseInfo has checked that price and area hold numbers; the floor is
                        // only checked to be non-empty, and Integer.valueOf relies on its text
                        // being a whole number.
                        model.spaceArea = BigDecimal.valueOf(Double.valueOf(mHouseEditViewBuilder.mAreaEdit.getText().toString()));
                        model.sellPrice = BigDecimal.valueOf(Double.valueOf(mHouseEditViewBuilder.mSellPriceEdit.getText().toString()));
                        model.floor = Integer.valueOf(mHouseEditViewBuilder.mFloorNumEdit.getText().toString());
                        model.htype = hType;
                        model.houseChildType = houseChildType;
                        model.bedroomSum = bedroomSum;
                        model.livingRoomSum = livingRoomSum;
                        model.wcSum = wcSum;
                        model.renovation = renovation;
                        model.orientation = orientationKey;
                        model.fullYears = fullYears;
                        // Only tag 1 counts as selected; any other tag value is sent as 0.
                        model.onlyOne = (mHouseEditViewBuilder.mOnlyOneSelect.mTag == 1) ? 1 : 0;
                        model.houseTitle = mHouseDetailInfo.houseTitle;
                        model.estateName = mHouseDetailInfo.estateName;
                        model.subEstateName = mHouseDetailInfo.subEstateName;
                        model.sellPoint = mHouseDetailInfo.sellPoint;
                        // Edited title and sell-point text go into the audit fields, while
                        // houseTitle and sellPoint keep the loaded values.
                        model.comment = mHouseEditViewBuilder.mCommentEdit.getText().toString();
                        model.landlordName = LFUserInfoOps.getUserName();
                        model.landlordPhone = LFUserInfoOps.getPhoneNumber();
                        model.auditHouseTitle = mHouseEditViewBuilder.mHouseTitleText.getText().toString();
                        model.auditSellPoint = mHouseEditViewBuilder.mSellPointEdit.getText().toString();
                        mPresenter.submitEditData(model);
                    }
                } else if (v.getId() == R.id.id_look_house_btn) {
                    Plugs.getInstance().createUserPlug().openOwnerHouseDetail(getActivity(), houseId, 1);
                }
            }
        };
    }

    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment. Both
     * message kinds carry the same bundle keys, written by uploadPhotoSucceed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            LdHouseImgItem imgItem = data.getParcelable("imgItem");
            int process = data.getInt("process");
            String imgKey = data.getString("imgKey");
            long picId = data.getLong("picId");

            // uploadPhotoSucceed sends UPDATE_PROCESS at once with process 100 and UPLOAD_COMPLETE
            // 300 ms later. The item therefore shows 100% while still uploading, then switches to
            // done.
            switch (msg.what) {
                case UPDATE_PROCESS:
                    modifyItemValue(photoList, imgItem, true,
                            false, imgKey, picId, process);
                    break;
                case UPLOAD_COMPLETE:
                    modifyItemValue(photoList, imgItem, false,
                            false, imgKey, picId, process);
                    break;
            }

        }
    };

    /**
     * Writes to the passed imgItem, not to the list element that matched. The flags and key are
     * set only when some entry has the same URL. picId and process are set whenever the list is
     * non-empty. The whole list is then redrawn.
     */
    private void modifyItemValue(ArrayList<LdHouseImgItem> list, LdHouseImgItem imgItem, boolean isUploading,
                                 boolean isMsgFail, String imgKey, long picId, int process) {
        String imgUrl = imgItem.getImgUrl();
        for (LdHouseImgItem imgItem1 : list) {
            if (imgItem1.getImgUrl().equals(imgUrl)) {
                imgItem.setUploading(isUploading);
                imgItem.setUploadFail(isMsgFail);

                // A null or empty key leaves the stored key as it was, so a retry through
                // uploadPictureAgain (which passes null) keeps an existing key.
                if (imgKey != null && !TextUtils.isEmpty(imgKey)) {
                    imgItem.setImgKey(imgKey);
                }
            }

            imgItem.setPicId(picId);
            imgItem.setProcess(process);
        }
        mHouseEditViewBuilder.notifyImageListView(list);
    }

    /**
     * On retry the spinner is shown again and the detail is reloaded for the same houseId.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            super.onBack();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingLayout.showProgress();
            mPresenter.loadData(houseId);
        }
    };

    /**
     * Loads the shared dictionary data once per fragment. If it or its buildType list is null,
     * mBuildType and mBuildChildType stay null, and the type picker then has no data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArrayPassengerUtil = ArrayPassengerUtil.getInstance();
        mBaseAllData = AllDataUtil.loadBaseAllData(getActivity());
        if (mBaseAllData != null) {
            if (mBaseAllData.buildType != null) {
                mBuildType = mArrayPassengerUtil.getBuildType(mBaseAllData.buildType);
                mBuildChildType = mArrayPassengerUtil.getBuildChildType(mBaseAllData.buildType);
            }
            if (mBaseAllData.apartment != null) {
                // Fills the passenger util's three layout arrays used later by
                // showSelectRoomTypeView.
                mArrayPassengerUtil.setpPassengerHouseType(mBaseAllData.apartment);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root; the layout's own root attributes decide its sizing.
        View view = inflater.inflate(R.layout.ld_fragment_house_edit, null, false);
        // initView must run before initData, because initData hides mLookHouseBtn and configures
        // the builder that initView creates.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        SystemUtil.hideSoftInput(getActivity());
        super.onDestroy();
    }

    /**
     * When arguments are missing, houseId stays 0 and status stays 0; when present, the defaults
     * are -1 and 1.
     */
    private void initData() {
        if (getArguments() != null) {
            houseId = getArguments().getInt("house_id", -1);
            status = getArguments().getInt("status", 1);
        }
        if (status == 1) {
            mLookHouseBtn.setVisibility(View.GONE);
        }
        LdHouseImgItem imgItem = new LdHouseImgItem();
        imgItem.setHouseID(-1);
        photoList = new ArrayList<>();
        photoList.add(imgItem);
        // Example: with houseId 42 the path is LD_PATH/42/house_photo/, the directory onAddImg
        // creates and passes to the camera.
        parentPath = Constants.LD_PATH + File.separator
                + houseId + File.separator + "house_photo" + File.separator;

        LdHouseEditViewBuilder.Config config = new LdHouseEditViewBuilder.Config();
        config.setFragment(this);
        mHouseEditViewBuilder.setConfig(config);
        mHouseEditViewBuilder.updatePhotoData(photoList);
    }

    /**
     * Builds the form sections in a fixed order (video, photos, house info, point and comment) and
     * shows the loading spinner until the detail arrives.
     */
    private void initView(View view) {
        LinearLayout linearLayoutContainer = findView(view, R.id.id_layout_container);
        mHouseEditViewBuilder = new LdHouseEditViewBuilder(getActivity());
        mHouseEditViewBuilder.setIUi(this);
        mHouseEditViewBuilder.setPhotoUi(this);
        mHouseEditViewBuilder.setOrientation(LinearLayout.VERTICAL);
        mHouseEditViewBuilder.initVideoView()
                .initPhotoView()
                .initHouseInfoView()
                .initHousePointAndCommentView();

        mLoadingLayout = findView(view, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mLoadingLayout.showProgress();

        mTitleBarView = findView(view, R.id.id_house_edit_title_bar);
        mLookHouseBtn = findView(view, R.id.id_look_house_btn);
        mConfirmModifyBtn = findView(view, R.id.id_confirm_modify_btn);
        mConfirmModifyBtn.setOnClickListener(mOnClickListener);
        mLookHouseBtn.setOnClickListener(mOnClickListener);

        linearLayoutContainer.addView(mHouseEditViewBuilder);

        // The title bar's back action goes through the same confirmation as the hardware back key
        // in onKeyDown.
        mTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onScrollTop() {

            }

            @Override
            public void onBackClick() {
                cancelEditHouse();
            }

        });
    }

    /**
     * The flag is read when the dialog is built. If a video is uploading, a notice is put in front
     * of the question, and confirming also flags the builder to stop that upload. The activity
     * finishes right after cancelPic is requested, without waiting for its result.
     */
    private void cancelEditHouse() {
        final StringBuilder sb = new StringBuilder("确认取消编辑房源照片和视频?");
        videoUploading = mHouseEditViewBuilder.isVideoUploading();
        sb.insert(0, videoUploading ? "视频正在上传中，" : "");
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setDialogContext(sb.toString())
                .setBackAble(false)
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        if (videoUploading) {
                            //中止视频上传
                            mHouseEditViewBuilder.setUploadCancelled(true);
                        }
                        mPresenter.cancelPic(houseId);
                        getActivity().finish();
                    }

                    @Override
                    public void onNegativeBtnClick(String tag) {

                    }
                })
                .setSpaceAble(false);
        DialogExchangeModel dialogExchangeModel = builder.create();
        // Uses the activity's fragment manager, while showDialog and removeListItem use the child
        // manager.
        LFDialogOps.showDialogFragment(getFragmentManager(), dialogExchangeModel);
    }

    /**
     * Deletes the recorded video, named after the same houseId that onAddVideo passes as the file
     * name, then closes the screen.
     */
    @Override
    public void cancelUploadPhotoSuccess() {
        LdFileUtils.deleteFile(new File(Constants.VIDEO_HOUSE_PATH + "/" + houseId + ".mp4"));
        getActivity().finish();
    }


    /**
     * Two-level picker. The chosen first and second positions are mapped back into
     * mBaseAllData.buildType to get the type and child keys. The label shows both names joined by
     * a dash.
     */
    @Override
    public void showSelectHouseTypeView() {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        DialogSelModel model = new DialogSelModel();
        model.setTitleS("选择类型");
        model.setType(DialogListFragment.TYPE_SECOND_LAYOUT);
        model.setNumber(false);
        model.setFirstDatas(mBuildType);
        model.setMap(mBuildChildType);
        bundle.putSerializable("SELECT_MODEL", model);
        mDialogListFragment = DialogListFragment.getInts(bundle);
        // Captures the current array so the selection callback indexes the same names that were
        // shown.
        final String[] finalHouseType = mBuildType;
        mDialogListFragment.setSelectListener(new DialogListFragment.SelectListener() {
            @Override
            public void onSelected(DialogSelModel model) {
                if (model.getType() == DialogListFragment.TYPE_SECOND_LAYOUT) {
                    int firstPosition = model.getFirstPosition();
                    int secondPosition = model.getSecondPosition();
                    hType = mBaseAllData.buildType.get(firstPosition).buildTypeKey;
                    houseChildType = mBaseAllData.buildType.get(firstPosition).data.get(
                            secondPosition).houseChildKey;
                    mHouseEditViewBuilder.mHouseTypeText.setText(finalHouseType[firstPosition] + "-" + mBuildChildType.get(firstPosition)[secondPosition]);
                }
            }
        });

        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), mDialogListFragment,
                DialogListFragment.class.getCanonicalName(), R.id.id_dialog_select_frame);
    }

    /**
     * Three-column layout picker. Each column starts at the position of the loaded detail's count
     * in its array, or at 0 when that count is not listed.
     */
    @Override
    public void showSelectRoomTypeView() {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        DialogSelModel model = new DialogSelModel();
        model.setTitleS("选择户型");
        model.setType(DialogListFragment.TYPE_THIRD_LAYOUT);

        model.setmThirdlabel(mArrayPassengerUtil.mThirdlabel);
        model.setmThirdDatas1(mArrayPassengerUtil.passengerHouseType1);
        model.setFirstlabelcurrent(getHouseTypePosition(mHouseDetailInfo.bedroomSum + "", mArrayPassengerUtil.passengerHouseType1));
        model.setmThirdDatas2(mArrayPassengerUtil.passengerHouseType2);
        model.setSecondLabelcurrent(getHouseTypePosition(mHouseDetailInfo.livingRoomSum + "", mArrayPassengerUtil.passengerHouseType2));
        model.setmThirdDatas3(mArrayPassengerUtil.passengerHouseType3);
        model.setThirdLabelcurrent(getHouseTypePosition(mHouseDetailInfo.wcSum + "", mArrayPassengerUtil.passengerHouseType3));

        bundle.putSerializable("SELECT_MODEL", model);
        mDialogListFragment = DialogListFragment.getInts(bundle);
        mDialogListFragment.setSelectListener(new DialogListFragment.SelectListener() {
            @Override
            public void onSelected(DialogSelModel model) {
                if (model != null && model.getType() == DialogListFragment.TYPE_THIRD_LAYOUT) {
                    int firstPosition = model.getThirdFirstPosition();
                    int secondPosition = model.getThirdSecondPosition();
                    int thirdPosition = model.getThirdThirdPosition();
                    // Array entries must be numeric strings, since each chosen one is parsed into
                    // a count.
                    bedroomSum = Integer.valueOf(mArrayPassengerUtil.passengerHouseType1[firstPosition]);
                    livingRoomSum = Integer.valueOf(mArrayPassengerUtil.passengerHouseType2[secondPosition]);
                    wcSum = Integer.valueOf(mArrayPassengerUtil.passengerHouseType3[thirdPosition]);
                    // Values and labels interleave. For example, counts 3, 2 and 1 show as "3" +
                    // label0 + "2" + label1 + "1" + label2.
                    mHouseEditViewBuilder.mRoomTypeText.setText(mArrayPassengerUtil.passengerHouseType1[firstPosition] +
                            mArrayPassengerUtil.mThirdlabel[0] + mArrayPassengerUtil.passengerHouseType2[secondPosition] +
                            mArrayPassengerUtil.mThirdlabel[1] + mArrayPassengerUtil.passengerHouseType3[thirdPosition] +
                            mArrayPassengerUtil.mThirdlabel[2]);
                }
            }
        });
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), mDialogListFragment,
                DialogListFragment.class.getCanonicalName(), R.id.id_dialog_select_frame);
    }

    /**
     * Builds the display names and preselects the entry whose key matches the loaded renovation,
     * or entry 0 if none matches. The double-click guard runs after this loop.
     */
    @Override
    public void showSelectDecorateView() {
        final String[] finalDecorate = new String[mBaseAllData.decoration == null ? 0 : mBaseAllData.decoration.size()];
        int num = 0;
        for (int i = 0; i < finalDecorate.length; i++) {
            finalDecorate[i] = mBaseAllData.decoration.get(i).decorationValue;
            if (mBaseAllData.decoration.get(i).decorationKey == mHouseDetailInfo.renovation) {
                num = i;
            }
        }
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        DialogSelModel model = new DialogSelModel();
        model.setTitleS("选择装修情况");
        model.setDatas(finalDecorate);
        model.setCurrent(num);
        bundle.putSerializable("SELECT_MODEL", model);
        mDialogListFragment = DialogListFragment.getInts(bundle);
        mDialogListFragment.setSelectListener(new DialogListFragment.SelectListener() {
            @Override
            public void onSelected(DialogSelModel model) {
                int position = model.getPosition();
                String s = finalDecorate[position];
                // The list position maps back to the decoration key, which is what gets submitted.
                renovation = mBaseAllData.decoration.get(position).decorationKey;
                mHouseEditViewBuilder.mDecorateText.setText(s);
            }
        });
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), mDialogListFragment,
                DialogListFragment.class.getCanonicalName(), R.id.id_dialog_select_frame);
    }

    /**
     * Same pattern as the decoration picker, using face values and matching the loaded orientation
     * key.
     */
    @Override
    public void showSelectOrientationView() {
        final String[] orientation = new String[mBaseAllData.face == null ? 0 : mBaseAllData.face.size()];
        int num = 0;
        for (int i = 0; i < orientation.length; i++) {
            orientation[i] = mBaseAllData.face.get(i).faceValue;
            if (mBaseAllData.face.get(i).faceKey == mHouseDetailInfo.orientation) {
                num = i;
            }
        }
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        DialogSelModel model = new DialogSelModel();
        model.setTitleS("选择朝向");
        model.setDatas(orientation);
        model.setCurrent(num);
        bundle.putSerializable("SELECT_MODEL", model);
        mDialogListFragment = DialogListFragment.getInts(bundle);
        mDialogListFragment.setSelectListener(new DialogListFragment.SelectListener() {
            @Override
            public void onSelected(DialogSelModel model) {
                int position = model.getPosition();
                String s = orientation[position];
                orientationKey = mBaseAllData.face.get(position).faceKey;
                mHouseEditViewBuilder.mOrientationText.setText(s);
            }
        });
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), mDialogListFragment,
                DialogListFragment.class.getCanonicalName(), R.id.id_dialog_select_frame);
    }

    /**
     * No current entry is set, so the picker opens at its default position.
     */
    @Override
    public void showSelectPayYearView() {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        DialogSelModel model = new DialogSelModel();
        model.setTitleS("选择满几年");
        model.setDatas(new String[]{"未满两年", "满两年", "满五年",});
        bundle.putSerializable("SELECT_MODEL", model);
        mDialogListFragment = DialogListFragment.getInts(bundle);
        mDialogListFragment.setSelectListener(new DialogListFragment.SelectListener() {
            @Override
            public void onSelected(DialogSelModel model) {
                // Positions map to years: 0 → 0, 1 → 2, 2 → 5. Any other position leaves fullYears
                // and the label unchanged.
                switch (model.getPosition()) {
                    case 0:
                        fullYears = 0;
                        mHouseEditViewBuilder.mPayYearText.setText("未满两年");
                        break;
                    case 1:
                        fullYears = 2;
                        mHouseEditViewBuilder.mPayYearText.setText("满两年");
                        break;
                    case 2:
                        fullYears = 5;
                        mHouseEditViewBuilder.mPayYearText.setText("满五年");
                        break;
                    default:
                        break;
                }
            }
        });
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), mDialogListFragment,
                DialogListFragment.class.getCanonicalName(), R.id.id_dialog_select_frame);
    }

    /**
     * Records straight away when audio permission is already held; otherwise it asks and continues
     * in mRecordAudioPermissionResult.
     */
    @Override
    public void addVideoView() {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        if (PermissionManager.getInstance().hasPermission(getActivity(), Permission.RECORD_AUDIO)) {
            onAddVideo();
        } else {
            PermissionManager.getInstance().applyPermission(getActivity(),
                    Permission.RECORD_AUDIO, mRecordAudioPermissionResult);
        }
    }

    private PermissionResultAction mRecordAudioPermissionResult = new PermissionResultAction() {

        @Override
        public void onGranted() {
            onAddVideo();
        }

        @Override
        public void onDenied(ArrayList<String> permissions) {
            if (permissions != null && permissions.size() > 0) {
                PermissionManager.getInstance().setPermissionDialog(getActivity(), permissions.get(0));
            }
        }
    };

    /**
     * Request code 1 with type 1; the result comes back through onActivityResult as result code
     * 101.
     */
    private void onAddVideo() {
        Intent intent = new Intent(getActivity(), VideoRecordingAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mVideoFileName", houseId);
        bundle.putInt("mVideoType", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 is handled whatever the request code, and its extras go to the builder
        // as the new video data.
        if (resultCode == 101) {
            Bundle bundle = data.getExtras();
            mHouseEditViewBuilder.notifyData(bundle);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            Bundle bun = data.getBundleExtra("data");
            list = bun.getStringArrayList("filePaths");
            if (list != null && list.size() > 0) {
                for (String imgUrl : list) {
                    updateImageListView(imgUrl);
                }
            }
        }
    }

    /**
     * Each new item is marked uploading before it is appended after the placeholder and any
     * existing photos.
     */
    private void updateImageListView(String imgUrl) {
        LdHouseImgItem imgItem = new LdHouseImgItem();
        imgItem.setHouseID(houseId);
        imgItem.setImgUrl(imgUrl);
        imgItem.setUploading(true);
        photoList.add(imgItem);
        mHouseEditViewBuilder.updateImageListView(imgItem, photoList);
    }

    @Override
    protected void initPresenter() {
        // The fragment is passed twice, as the edit UI and as the photo UI callbacks.
        mPresenter = new LdHouseEditFragmentPresenter(getActivity(), this, this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.loadData(houseId);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<ViewServiceListener>();
        // The loading layout is the only listener, so request errors show its retry view, which
        // calls mServiceErrorOpsListener.
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public void updateDataSucceed() {
        // RESULT_OK tells the launching screen that the edit was saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Server images are appended after the local placeholder. The image list is read without a
     * null check, and each houseId string is parsed to an int. The builder then refreshes all
     * sections before the spinner is removed.
     */
    @Override
    public void loadDetailDataSucceed(LdGetHouseInfoModel houseInfo) {
        mHouseDetailInfo = houseInfo;
        mHouseEditViewBuilder.initData(houseInfo);
        if (houseInfo.imageMap.list.size() != 0) {
            for (LdGetHouseInfoModel.HouseImageModel img : houseInfo.imageMap.list) {
                LdHouseImgItem imgItem = new LdHouseImgItem();
                imgItem.setHouseID(Integer.valueOf(img.houseId));
                imgItem.setImgUrl(img.picUrl);
                imgItem.setImgName(img.desc);
                imgItem.setImgKey(img.imgKey);
                imgItem.setReviewState(img.flag);
                photoList.add(imgItem);
            }
        }
        mHouseEditViewBuilder.updateVideoData()
                .notifyImageListView(photoList)
                .updateHouseInfoView()
                .updateHousePointAndCommentView();
        mLoadingLayout.removeProgress();
    }

    /**
     * A failed load cancels pending pictures for the given house and closes the screen.
     */
    @Override
    public void loadDetailDataFailed(int houseId) {
        mPresenter.cancelPic(houseId);
        getActivity().finish();
    }

    /**
     * Returns the index of the first exact string match, or 0 when none matches. For example, "2"
     * in {"1","2","3"} gives 1, while "9" also gives 0, the same as a match at index 0.
     */
    private int getHouseTypePosition(String s, String[] str) {
        int position = 0;
        for (int i = 0; i < str.length; i++) {
            if (str[i].equals(s)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Checks run in this fixed order, so only the first failing field is reported. Price and area
     * must be numbers, as the submit parses them; the other fields need only be non-empty.
     */
    public boolean isHouseInfo() {
        if (!LdInputUtil.isNumber(mHouseEditViewBuilder.mSellPriceEdit.getText().toString())) {
            showDialog("请输入期望售价");
            return false;
        } else if (!LdInputUtil.isNumber(mHouseEditViewBuilder.mAreaEdit.getText().toString())) {
            showDialog("请输入面积");
            return false;
        } else if (TextUtils.isEmpty(mHouseEditViewBuilder.mHouseTypeText.getText().toString())) {
            showDialog("请输入类型");
            return false;
        } else if (TextUtils.isEmpty(mHouseEditViewBuilder.mFloorNumEdit.getText().toString())) {
            showDialog("请输入楼层");
            return false;
        } else if (TextUtils.isEmpty(mHouseEditViewBuilder.mRoomTypeText.getText().toString())) {
            showDialog("请输入户型");
            return false;
        } else if (TextUtils.isEmpty(mHouseEditViewBuilder.mDecorateText.getText().toString())) {
            showDialog("请输入装修");
            return false;
        } else if (TextUtils.isEmpty(mHouseEditViewBuilder.mOrientationText.getText().toString())) {
            showDialog("请输入朝向");
            return false;
        } else if (TextUtils.isEmpty(mHouseEditViewBuilder.mPayYearText.getText().toString())) {
            showDialog("请输入购买满几年");
            return false;
        } else if (TextUtils.isEmpty(mHouseEditViewBuilder.mHouseTitleText.getText().toString())) {
            showDialog("请输入房源标题");
            return false;
        } else if (TextUtils.isEmpty(mHouseEditViewBuilder.mSellPointEdit.getText().toString())) {
            showDialog("请输入卖点");
            return false;
        }
        return true;
    }

    /**
     * Single-button notice whose callback does nothing; it only reports the message.
     */
    public void showDialog(String s) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(s)
                .setBackAble(false)
                .setSingleText("确认")
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                    }
                })
                .setSpaceAble(false);
        DialogExchangeModel dialogExchangeModel = builder.create();
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModel);
    }

    /**
     * Uploads are tied to this screen's houseId, whatever house ID the item carries.
     */
    @Override
    public void uploadPhoto(LdHouseImgItem imgItem) {
        mPresenter.uploadPhoto(imgItem, houseId);
    }

    @Override
    public void uploadPhotoSucceed(LdHouseImgItem imgItem, LdHousePublishPhotoResponse response) {
        // Results that arrive after the activity is gone or finishing are dropped, so no dialog or
        // list update is attempted.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Both messages share one bundle, so the key and picId reach the item twice. The 300 ms
        // delay lets the full-progress state show before the item is marked complete.
        if (response.succeeded() && response.data != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("process", 100);
            bundle.putParcelable("imgItem", imgItem);
            bundle.putString("imgKey", response.data.getImgKey());
            bundle.putLong("picId", response.data.getPicId());

            Message msg = new Message();
            msg.what = UPDATE_PROCESS;
            msg.setData(bundle);
            handler.sendMessage(msg);

            Message msg1 = new Message();
            msg1.what = UPLOAD_COMPLETE;
            msg1.setData(bundle);
            handler.sendMessageDelayed(msg1, 300);

        } else {
            imgItem.setUploading(false);
            imgItem.setUploadFail(true);
            mHouseEditViewBuilder.notifyImageListView(photoList);
            showDialog("服务请求失败");
        }
    }

    @Override
    public void uploadPhotoFailed(LdHouseImgItem imgItem, LFServiceError error) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        imgItem.setUploading(false);
        imgItem.setUploadFail(true);
        mHouseEditViewBuilder.notifyImageListView(photoList);
        // Timeouts get a network hint; other errors show the server message.
        if (error.getErrorType() == EServiceErrorType.ERROR_TIMEOUT) {
            showDialog("网络不给力，检查后再试哟~");
        } else {
            showDialog("服务请求失败:" + error.getErrorMsg());
        }
    }

    /**
     * The placeholder is excluded from the count. For example, 13 list entries means 12 photos,
     * which hits the limit.
     */
    @Override
    public void onAddImg() {

        int size = photoList.size() - 1;

        if (size == 12) {
            ToastUtil.show(getActivity(), "最多只能上传12张图片");
            return;
        }

        File parentFile = new File(parentPath);

        // Creates the per-house photo folder before the camera is told to save there.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        Intent intent = new Intent(getActivity(), CameraAct.class);
        intent.putExtra("isForceLandscapeMode", true);
        intent.putExtra("parentPath", parentPath);
        // Passes the current count and the cap of 12 so the camera can limit how many more it
        // allows.
        intent.putExtra("currentChooseNum", size);
        intent.putExtra("maxChooseNum", 12);
        startActivityForResult(intent, 10000);
    }

    /**
     * The position is captured for the dialog callback, so it refers to the list as it was when
     * the dialog opened.
     */
    @Override
    public void removeListItem(final int position) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setDialogContext("确定删除图片?")
                .setBackAble(false)
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        deletePhoto(photoList, position);
                    }

                    @Override
                    public void onNegativeBtnClick(String tag) {
                    }
                })
                .setSpaceAble(false);
        DialogExchangeModel dialogExchangeModel = builder.create();

        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModel);
    }

    /**
     * Resets the item to uploading with process 0 and picId 0, keeps any existing key, then hands
     * it back to the builder.
     */
    @Override
    public void uploadPictureAgain(LdHouseImgItem imgItem) {
        modifyItemValue(photoList, imgItem, true,
                false, null, 0, 0);
        mHouseEditViewBuilder.updateImageListView(imgItem, photoList);
    }

    /**
     * Out-of-range positions are ignored. Photos with a server key are deleted through the
     * presenter. Local-only photos lose their file and are removed from the list at once.
     */
    public void deletePhoto(final ArrayList<LdHouseImgItem> photoList, int position) {
        if (photoList.size() <= position) {
            return;
        }

        String imgKey = photoList.get(position).getImgKey();

        if (imgKey != null && !TextUtils.isEmpty(imgKey)) {
            mPresenter.deletePhoto(photoList, position);
        } else {
            File file = new File(photoList.get(position).getImgUrl());
            if (file.exists()) {
                file.delete();
            }
            onDeletePhotoSuccess(position);
        }
    }

    /**
     * The bounds check repeats here because the presenter calls this later; removal shifts later
     * items down by one.
     */
    @Override
    public void onDeletePhotoSuccess(int position) {
        if (position >= photoList.size()) {
            return;
        }
        photoList.remove(position);

        mHouseEditViewBuilder.notifyImageListView(photoList);
    }

    /**
     * Called by the host for key events; only the back key is handled, and it opens the cancel
     * confirmation.
     */
    public void onKeyDown(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelEditHouse();
                break;
        }
    }
}
