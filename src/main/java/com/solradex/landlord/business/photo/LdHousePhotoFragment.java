/*
 * Edits the photos and videos of one house, identified by mHouseId, sorting photos into seven
 * categories: first photo, living room, bedroom, kitchen, toilet, deed and ID card. Each category
 * has an ArrayList of LdHouseImgItem whose index 0 is a placeholder, and that list is pushed to
 * its collect view after every change. The lists are filled from the fragment argument or the
 * photo-list request, and then from failed uploads kept in a content provider. New photos come
 * back from LdTakePhotoFragment and are uploaded one by one, with progress routed through the
 * Handler. The submit and back dialogs either finish the edit on the server or release it and
 * clear local files, rows and videos.
 */
package com.solradex.landlord.business.photo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.listener.OnRequestProcessLister;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.business.photo.utils.LdFileUtils;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.landlord.common.Constants;
import com.solradex.landlord.database.photo.LdHouseImageContract;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.request.details.LdReturnPhotoEditLockRequest;
import com.solradex.landlord.model.request.photo.LdFinishUploadPhotoRequest;
import com.solradex.landlord.model.request.photo.LdHousePhotoListRequest;
import com.solradex.landlord.model.request.photo.LdHousePublishPhotoRequest;
import com.solradex.landlord.model.request.photo.LdPhotoDeleteRequest;
import com.solradex.landlord.model.request.photo.LdUpdateImageDescRequest;
import com.solradex.landlord.model.response.photo.LdHousePhotoResponse;
import com.solradex.landlord.model.response.photo.LdHousePublishPhotoResponse;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.landlord.util.IOUtils;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.photo.LdHousePhotoCollectItemView;
import com.solradex.widget.video.LdHouseVideoCollectItemView;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 编辑房源    照片页
 */

@EFragment(resName = "ld_layout_house_photo")
public class LdHousePhotoFragment extends LdBaseFragment implements LdHousePhotoCollectItemView.PhotoCollectInterface,
        LdHousePhotoCollectItemView.ListModifyInterface {
    /**
     * House id used in the local folder path, in every request, and as the house_id filter and
     * value for the saved failed-upload rows.
     */
    @FragmentArg
    int mHouseId;
    /**
     * Only passed into the shared video config; no photo request here reads it.
     */
    @FragmentArg
    int mEstateId;
    /**
     * When non-null at afterView, these items are shown without fetching the list; otherwise
     * getPhotoData replaces this field with the list from the response.
     */
    @FragmentArg
    ArrayList<LdHousePhotoResponse.PhotoModel> photoEntityArrayList;
    /**
     * Both video views get the same Config object in afterView, so the fragment, ids and dialog
     * listener are identical for the estate and house video.
     */
    @ViewById(resName = "estateVcv")
    LdHouseVideoCollectItemView mEstateVcv;
    @ViewById(resName = "houseVcv")
    LdHouseVideoCollectItemView mHouseVcv;
    // 首图房源照片集合
    @ViewById(resName = "house_photo_firstphoto")
    LdHousePhotoCollectItemView firstHousePhotoItem;
    // 卧室房源照片集合
    @ViewById(resName = "house_photo_bedroomphoto")
    LdHousePhotoCollectItemView bedRoomHousePhotoItem;
    // 客厅门厅房源照片集合
    @ViewById(resName = "house_photo_livingroomphoto")
    LdHousePhotoCollectItemView livingRoomHousePhotoItem;
    // 厨房集合
    @ViewById(resName = "house_photo_kitchenphoto")
    LdHousePhotoCollectItemView kitchenHousePhotoItem;
    // 卫生间照片集合
    @ViewById(resName = "house_photo_toiletphoto")
    LdHousePhotoCollectItemView toiletHousePhotoItem;
    // 房产证
    @ViewById(resName = "house_photo_deed")
    LdHousePhotoCollectItemView deedTypeHousePhotoItem;
    @ViewById(resName = "house_photo_idcard")
    LdHousePhotoCollectItemView idcardTypeHousePhotoItem;

    /**
     * Hidden when the fetched review flag is anything other than 1, so a submit is then only
     * possible if the argument path was used.
     */
    @ViewById(resName = "house_photo_submit")
    TextView tvHousePhotoSubmit;

    // 保存照片路径
    private String LD_PHOTO_HOUSE;
    private String firstPhotoParentPath;
    private String bedRoomParentPath;
    private String balconyParentPath;
    private String parlourParentPath;
    private String toiletParentPath;
    private String kitchenParentPath;
    private String deedParentPath;
    private String idcardParentPath;
    // 图片实体类
    private ArrayList<LdHouseImgItem> firstPhotoBList;
    private ArrayList<LdHouseImgItem> bedRoomBList;
    private ArrayList<LdHouseImgItem> toiletBList;
    private ArrayList<LdHouseImgItem> kitchenBList;
    private ArrayList<LdHouseImgItem> parlourBList;
    private ArrayList<LdHouseImgItem> deedBList;
    private ArrayList<LdHouseImgItem> idcardBList;

    /**
     * Static, so the value set by the most recent successful photo-list response is seen by every
     * instance of this class.
     */
    public static boolean mIsReviewNotPass = false;
    /**
     * Kept after a successful fetch; the images flag, the photo list and both video lists are read
     * from it.
     */
    private LdHousePhotoResponse.Data responseData;
    private WindowManager mWindowManager;
    private ImageView mDragImageView;
    private View firstView;
    /**
     * Both layout parameter sets are filled in initWindowManager with the same values.
     */
    private android.view.WindowManager.LayoutParams mDragViewWindowParams;
    private android.view.WindowManager.LayoutParams mFirstViewWindowParams;
    private ImageView mFirstImageView;
    private View positionView;

    /**
     * Together with mPhotoScroll, supplies the offsets summed in getLivingPhotoTop.
     */
    @ViewById(resName = "house_photo_center_layout")
    LinearLayout mCenterLayout;
    @ViewById(resName = "house_photo_scroll")
    ScrollView mPhotoScroll;

    /**
     * 缩略图大小
     */
    private static final int mThumbImgSize = 200;
    /**
     * Message codes for the handler: uploadPhoto posts UPDATE_PROCESS and UPLOAD_COMPLETE, while
     * MOVE_VIEW and HIDE_VIEW fall into cases that do nothing.
     */
    private static final int UPDATE_PROCESS = 1;
    private static final int UPLOAD_COMPLETE = 2;
    private static final int MOVE_VIEW = 3;
    private static final int HIDE_VIEW = 4;

    // 照片类型
    private static final int FIRST_PHOTO = 1;
    private static final int PARLOUR = 2;
    private static final int BEDROOM = 3;
    private static final int KITCHEN = 4;
    private static final int TOILET = 5;
    private static final int DEED = 9;
    private static final int IDCARD = 10;

    /**
     * Created with the no-argument constructor, so it delivers messages on the looper of the
     * thread that constructs the fragment; updateImageItem therefore runs there rather than on the
     * request callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message carries the same four keys; a message without a bundle yields an empty
            // one, which the two no-op cases tolerate.
            Bundle bundle = msg.getData();
            LdHouseImgItem imgItem = (LdHouseImgItem) bundle.getParcelable("imgItem");
            int process = bundle.getInt("process");
            String imgKey = bundle.getString("imgKey");
            long picId = bundle.getLong("picId");

            switch (msg.what) {
                case UPDATE_PROCESS:
                    // Progress update: the item stays marked as uploading and shows the given
                    // percentage.
                    updateImageItem(imgItem, true, false, imgKey, picId, process);
                    break;


                case UPLOAD_COMPLETE:
                    // Final step of a successful upload: clears the uploading flag and fixes
                    // progress at 100.
                    updateImageItem(imgItem, false, false, imgKey, picId, 100);
                    break;

                case MOVE_VIEW://移动view
                    break;

                case HIDE_VIEW://隐藏view
                    break;
            }
        }
    };

    @AfterViews
    public void afterView() {
        // Order matters: paths must exist before a picker is opened, and the lists must be created
        // before updateData or queryFailPhoto append to them.
        initParentPath();
        initPhotoListAdapter();
        initHousePhotoItem();
        initWindowManager();

        // One config serves both video views, and its dialog listener forwards both dialog forms
        // to this fragment's showDialog overloads.
        LdHouseVideoCollectItemView.Config config = new LdHouseVideoCollectItemView.Config();
        config.setFragment(this);
        config.setHouseId(mHouseId);
        config.setEstateId(mEstateId);
        config.setOnShowDialogListener(new LdHouseVideoCollectItemView.OnShowDialogListener() {
            @Override
            public void onShowDialog(String content) {
                LdHousePhotoFragment.this.showDialog(content);
            }

            @Override
            public void onShowDialog(String content, String confirm, String cancel, OnClickListener onConfirmClick) {
                LdHousePhotoFragment.this.showDialog(content, confirm, cancel, onConfirmClick);
            }
        });

        mHouseVcv.setConfig(config);
        mHouseVcv.initVideoPath();

        mEstateVcv.setConfig(config);
        mEstateVcv.initVideoPath();

        // Either way the saved failed uploads for this house and user are appended by
        // queryFailPhoto, so they show even without a network fetch.
        if (photoEntityArrayList != null) {
            updateData();
            queryFailPhoto();
        } else {
            getPhotoData();
            queryFailPhoto();
        }

    }

    private void getPhotoData() {
        // The user id is narrowed to int for the request, as in every other request built here.
        LdHousePhotoListRequest housePhotoListRequest = new LdHousePhotoListRequest();
        housePhotoListRequest.setGuestId((int) LFUserInfoOps.getUserId());
        housePhotoListRequest.setHouseId(mHouseId);

        loadData(housePhotoListRequest, LdHousePhotoResponse.class, new OnReceivedDataListener<LdHousePhotoResponse>() {

            @Override
            public void onReceivedData(LdHousePhotoResponse response) {
                if (response.succeeded()) {
                    responseData = response.getData();
                    // A flag of 1 marks the review as passed; any other value sets
                    // mIsReviewNotPass and hides the submit button.
                    mIsReviewNotPass = responseData.getImages().getFlag() == 1 ? false : true;
                    tvHousePhotoSubmit.setVisibility(mIsReviewNotPass ? View.GONE : View.VISIBLE);

                    // The fetched list becomes the field, then updateData appends its items; the
                    // video views get their own models and redo their paths.
                    photoEntityArrayList = responseData.getImages().getList();
                    updateData();
                    mHouseVcv.setModel(responseData.getHouseVideoResponses());
                    mHouseVcv.initVideoPath();

                    mEstateVcv.setModel(responseData.getEstateVideoResponses());
                    mEstateVcv.initVideoPath();

                } else {
                    // The dialog's only action closes this fragment, so a failed fetch leaves the
                    // page.
                    showDialog(response.getMessage(), "我知道了", "", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            remove();
                        }
                    });
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {

                // Locally saved failures were already shown by afterView, so they stay visible when
                // the photo list cannot be fetched.

                showDialog(getVolleyErrorMessage(error));
            }
        }, new LdLoadingLayout(getActivity(), R.id.loadview, R.layout.ld_loading_layout_transparent, 0));
    }

    /**
     * Converts each PhotoModel into an LdHouseImgItem, appends it to the list for its imgType and
     * refreshes that category view after each append; an empty list changes nothing.
     */
    private void updateData() {
        if (photoEntityArrayList.size() != 0) {
            for (LdHousePhotoResponse.PhotoModel entity : photoEntityArrayList) {
                int photoType = entity.getImgType();
                LdHouseImgItem imgItem = new LdHouseImgItem();
                imgItem.setHouseID(entity.getHouseId());
                imgItem.setImgStype(photoType);
                imgItem.setImgUrl(entity.getPicUrl());
                imgItem.setImgName(entity.getDesc());
                imgItem.setImgKey(entity.getImgKey());
                // The server flag is kept as the item's review state, while new local photos get
                // review state 1 in updateImageListView.
                imgItem.setReviewState(entity.getFlag());

                switch (photoType) {
                    case FIRST_PHOTO:
                        firstPhotoBList.add(imgItem);
                        firstHousePhotoItem.updateImgList(firstPhotoBList);
                        break;

                    case PARLOUR:
                        parlourBList.add(imgItem);
                        livingRoomHousePhotoItem.updateImgList(parlourBList);
                        break;
                    case BEDROOM:
                        bedRoomBList.add(imgItem);
                        bedRoomHousePhotoItem.updateImgList(bedRoomBList);
                        break;
                    case KITCHEN:
                        kitchenBList.add(imgItem);
                        kitchenHousePhotoItem.updateImgList(kitchenBList);
                        break;
                    case TOILET:
                        toiletBList.add(imgItem);
                        toiletHousePhotoItem.updateImgList(toiletBList);
                        break;
                    case DEED:
                        deedBList.add(imgItem);
                        deedTypeHousePhotoItem.updateImgList(deedBList);
                        break;
                    case IDCARD:
                        idcardBList.add(imgItem);
                        idcardTypeHousePhotoItem.updateImgList(idcardBList);
                        break;
                }

            }
        }

    }

    /**
     * 初始化路径
     */
    private void initParentPath() {
        // Folder layout is LD_PATH/houseId/category/, e.g. house 42 gives LD_PATH +
        // "/42/bed_room/" for bedroom photos, each path ending in a separator.
        LD_PHOTO_HOUSE = Constants.LD_PATH + File.separator + mHouseId + File.separator;
        firstPhotoParentPath = LD_PHOTO_HOUSE + "first_photo" + File.separator;
        bedRoomParentPath = LD_PHOTO_HOUSE + "bed_room" + File.separator;
        kitchenParentPath = LD_PHOTO_HOUSE + "kitchen" + File.separator;
        balconyParentPath = LD_PHOTO_HOUSE + "balcony" + File.separator;
        parlourParentPath = LD_PHOTO_HOUSE + "parlour" + File.separator;
        toiletParentPath = LD_PHOTO_HOUSE + "toilet" + File.separator;
        deedParentPath = LD_PHOTO_HOUSE + "deed" + File.separator;
        idcardParentPath = LD_PHOTO_HOUSE + "idcard" + File.separator;
    }


    /**
     * Init HousePhotoItem
     */
    private void initHousePhotoItem() {
        // Each view gets its category code, title and this fragment as both callback receivers, so
        // add, remove, describe and retry calls come back with the photoType used to pick the
        // list.
        firstHousePhotoItem.setPhotoType(LdHousePhotoFragment.FIRST_PHOTO);
        firstHousePhotoItem.setPhotoTypeTitle("首张图片");
        firstHousePhotoItem.setPhotoCollectInterface(LdHousePhotoFragment.this);
        firstHousePhotoItem.setListModifyInterface(this);

        bedRoomHousePhotoItem.setPhotoType(LdHousePhotoFragment.BEDROOM);
        bedRoomHousePhotoItem.setPhotoTypeTitle("卧室");
        bedRoomHousePhotoItem.setPhotoCollectInterface(LdHousePhotoFragment.this);
        bedRoomHousePhotoItem.setListModifyInterface(this);

        kitchenHousePhotoItem.setPhotoType(LdHousePhotoFragment.KITCHEN);
        kitchenHousePhotoItem.setPhotoTypeTitle("厨房");
        kitchenHousePhotoItem.setPhotoCollectInterface(LdHousePhotoFragment.this);
        kitchenHousePhotoItem.setListModifyInterface(this);

        livingRoomHousePhotoItem.setPhotoType(LdHousePhotoFragment.PARLOUR);
        livingRoomHousePhotoItem.setPhotoTypeTitle("客厅");
        livingRoomHousePhotoItem.setPhotoCollectInterface(LdHousePhotoFragment.this);
        livingRoomHousePhotoItem.setListModifyInterface(this);

        toiletHousePhotoItem.setPhotoType(LdHousePhotoFragment.TOILET);
        toiletHousePhotoItem.setPhotoTypeTitle("卫生间");
        toiletHousePhotoItem.setPhotoCollectInterface(LdHousePhotoFragment.this);
        toiletHousePhotoItem.setListModifyInterface(this);

        deedTypeHousePhotoItem.setPhotoType(LdHousePhotoFragment.DEED);
        deedTypeHousePhotoItem.setPhotoTypeTitle("房产证");
        deedTypeHousePhotoItem.setPhotoCollectInterface(LdHousePhotoFragment.this);
        deedTypeHousePhotoItem.setListModifyInterface(this);

        idcardTypeHousePhotoItem.setPhotoType(LdHousePhotoFragment.IDCARD);
        idcardTypeHousePhotoItem.setPhotoTypeTitle("户主身份证");
        idcardTypeHousePhotoItem.setPhotoCollectInterface(LdHousePhotoFragment.this);
        idcardTypeHousePhotoItem.setListModifyInterface(this);
    }

    /**
     * Init photo list adapter
     */
    private void initPhotoListAdapter() {
        // A single placeholder with house id -1 is put at index 0 of all seven lists, before any
        // real photo is appended.
        LdHouseImgItem mHouseImgItem = new LdHouseImgItem();
        mHouseImgItem.setHouseID(-1);

        // 首图
        firstPhotoBList = new ArrayList<>();
        firstPhotoBList.add(mHouseImgItem);
        firstHousePhotoItem.updateImgList(firstPhotoBList);
        // 卧室
        bedRoomBList = new ArrayList<>();
        bedRoomBList.add(mHouseImgItem);
        bedRoomHousePhotoItem.updateImgList(bedRoomBList);

        // 厨房
        kitchenBList = new ArrayList<>();
        kitchenBList.add(mHouseImgItem);
        kitchenHousePhotoItem.updateImgList(kitchenBList);

        // 客厅门厅
        parlourBList = new ArrayList<>();
        parlourBList.add(mHouseImgItem);
        livingRoomHousePhotoItem.updateImgList(parlourBList);

        // 卫生间
        toiletBList = new ArrayList<>();
        toiletBList.add(mHouseImgItem);
        toiletHousePhotoItem.updateImgList(toiletBList);

        // 房产证
        deedBList = new ArrayList<>();
        deedBList.add(mHouseImgItem);
        deedTypeHousePhotoItem.updateImgList(deedBList);

        // 户主身份证
        idcardBList = new ArrayList<>();
        idcardBList.add(mHouseImgItem);
        idcardTypeHousePhotoItem.updateImgList(idcardBList);
    }

    /**
     * Called by a collect view's add action; opens the picker with the folder for that category.
     */
    @Override
    public void onAddImg(int photoType) {

        switch (photoType) {
            case FIRST_PHOTO:
                // Size below 2 means only the placeholder is present; with placeholder plus one
                // first photo the size is 2 and the toast is shown instead of the picker.
                if (firstPhotoBList.size() < 2) {
                    showSelectPhotoFragment(photoType, firstPhotoParentPath);
                } else {
                    ToastUtil.show(getActivity(), "首图最多只能为一张");
                }
                break;
            case PARLOUR:
                showSelectPhotoFragment(photoType, parlourParentPath);
                break;
            case BEDROOM:
                showSelectPhotoFragment(photoType, bedRoomParentPath);
                break;
            case KITCHEN:
                showSelectPhotoFragment(photoType, kitchenParentPath);
                break;
            case TOILET:
                showSelectPhotoFragment(photoType, toiletParentPath);
                break;
            case DEED:
                showSelectPhotoFragment(photoType, deedParentPath);
                break;
            case IDCARD:
                showSelectPhotoFragment(photoType, idcardParentPath);
                break;
        }
    }

    /**
     * Ensures the category folder exists, then opens LdTakePhotoFragment with it and collects the
     * returned path or paths.
     */
    private void showSelectPhotoFragment(final int photoType, String parentPath) {

        File parentFile = new File(parentPath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        LdBaseFragmentV2.SelectListener<Object> selectListener = new LdBaseFragmentV2.SelectListener<Object>() {

            @Override
            public void onSelected(Object result) {
                // The picker may return a single String or an ArrayList of paths; any other
                // result, or a cancel, adds nothing.
                if (result instanceof String) {
                    String photoPath = (String) result;
                    if (photoPath != null
                            && !TextUtils.isEmpty(photoPath)) {
                        // Each non-empty path becomes a new item that is shown and uploaded at
                        // once.
                        updateImageListView(photoType, photoPath);
                    }
                } else if (result instanceof ArrayList) {
                    // Unchecked cast: the elements are treated as Strings without a check.
                    ArrayList<String> photoPathList = (ArrayList<String>) result;
                    for (String photoPath : photoPathList) {
                        if (photoPath != null
                                && !TextUtils.isEmpty(photoPath)) {
                            updateImageListView(photoType, photoPath);
                        }
                    }
                }
            }

            @Override
            public void onCanceled() {

            }
        };

        Bundle argsBundle = new Bundle();
        argsBundle.putString("parentPath", parentPath);
        // Multi-selection is requested for every category except the first photo, matching the
        // single-photo limit checked in onAddImg.
        argsBundle.putBoolean("isChooseList", photoType == FIRST_PHOTO ? false : true);
        argsBundle.putInt("photoType", photoType);

        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        // The picker is shown with the SHOW_ADD_HIDE jump mode, with the bundle and listener
        // attached.
        jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdTakePhotoFragment.class))
                .setManager(getActivity().getSupportFragmentManager())
                .setData(argsBundle)
                .setSelectListener(selectListener)
                .create()
                .jump(LdBaseFragmentV2.SHOW_ADD_HIDE);
    }

    /**
     * The UiThread annotation makes the dialog run on the main thread whatever thread calls it.
     */
    @UiThread
    public void showFirstPhotoDialog() {
        showDialog("首图只能为一张");
    }

    /**
     * Builds an item whose imgUrl is the local file path, marks it as uploading, appends it to its
     * category list, refreshes the view and starts the upload.
     */
    private void updateImageListView(int photoType, String imagePath) {
        LdHouseImgItem imgItem = new LdHouseImgItem();
        imgItem.setHouseID(mHouseId);
        imgItem.setImgStype(photoType);
        imgItem.setImgUrl(imagePath);
        imgItem.setUploading(true);
        // New local photos start with review state 1.
        imgItem.setReviewState(1);

        switch (photoType) {
            case FIRST_PHOTO:
                firstPhotoBList.add(imgItem);
                firstHousePhotoItem.updateImgList(firstPhotoBList);
                break;
            case PARLOUR:
                parlourBList.add(imgItem);
                livingRoomHousePhotoItem.updateImgList(parlourBList);
                break;
            case BEDROOM:
                bedRoomBList.add(imgItem);
                bedRoomHousePhotoItem.updateImgList(bedRoomBList);
                break;
            case KITCHEN:
                kitchenBList.add(imgItem);
                kitchenHousePhotoItem.updateImgList(kitchenBList);
                break;
            case TOILET:
                toiletBList.add(imgItem);
                toiletHousePhotoItem.updateImgList(toiletBList);
                break;
            case DEED:
                deedBList.add(imgItem);
                deedTypeHousePhotoItem.updateImgList(deedBList);
                break;
            case IDCARD:
                idcardBList.add(imgItem);
                idcardTypeHousePhotoItem.updateImgList(idcardBList);
                break;
        }

        // The upload begins only after the item is in its list, so the handler and modifyItemValue
        // can find it there.
        uploadPhoto(imgItem);
    }

    /**
     * Reads the whole file into the request, sends it with the item's category, description and
     * house id, and routes progress, success and failure back onto the item.
     */
    private void uploadPhoto(final LdHouseImgItem imgItem) {
        LdHousePublishPhotoRequest housePublishPhotoRequest = new LdHousePublishPhotoRequest();

        housePublishPhotoRequest.setFileBytes(IOUtils.getBytesFromFile(imgItem.getImgUrl()));
        housePublishPhotoRequest.setImgType(imgItem.getImgStype());
        housePublishPhotoRequest.setHouseId(mHouseId);
        housePublishPhotoRequest.setDesc(imgItem.getImgName());
        housePublishPhotoRequest.setGuestId((int) LFUserInfoOps.getUserId());

        loadData(housePublishPhotoRequest, LdHousePublishPhotoResponse.class, new OnReceivedDataListener<LdHousePublishPhotoResponse>() {

                    @Override
                    public void onReceivedData(LdHousePublishPhotoResponse response) {

                        // If the activity is gone or finishing, the result is dropped: no list
                        // update and no database change.
                        if (getActivity() == null || getActivity().isFinishing()) {

                        } else {
                            if (response.succeeded() && response.data != null) {

                                // On success the same bundle goes out twice: first as
                                // UPDATE_PROCESS at 100 percent, then 300 ms later as
                                // UPLOAD_COMPLETE, which clears the uploading flag and records the
                                // server key and picture id.
                                Bundle bundle = new Bundle();
                                bundle.putInt("process", 100);
                                bundle.putParcelable("imgItem", imgItem);
                                bundle.putString("imgKey", response.data.getImgKey());
                                bundle.putLong("picId", response.data.getPicId());

                                Message processMsg = new Message();
                                processMsg.what = UPDATE_PROCESS;
                                processMsg.setData(bundle);
                                handler.sendMessage(processMsg);

                                Message completeMsg = new Message();
                                completeMsg.what = UPLOAD_COMPLETE;
                                completeMsg.setData(bundle);
                                handler.sendMessageDelayed(completeMsg, 300);

                                // 上传成功 删除失败数据
                                deleteFailPhoto(imgItem);
                            } else {
                                // A non-success response or a missing data object is treated as
                                // failure: the item is marked failed with progress 0, and its
                                // path, type and name are saved so queryFailPhoto can restore it
                                // later.
                                updateImageItem(imgItem, false, true, null, 0, 0);
                                insertFailPhoto(imgItem);  // 上传失败存入数据库
                            }
                        }
                    }
                }, new OnReceivedErrorListener() {

                    @Override
                    public void onReceivedError(PeonyError error) {

                        if (getActivity() == null || getActivity().isFinishing()) {

                        } else {
                            updateImageItem(imgItem, false, true, null, 0, 0);
                            insertFailPhoto(imgItem);  // 上传失败存入数据库
                            // Error type 10 gets the fixed connection message; any other type
                            // shows the error's own message after a prefix.
                            if (error.getErrorType() == 10) {
                                showDialog("网络不给力，检查后再试哟~");
                            } else {
                                showDialog("服务请求失败:" + error.getMessage());
                            }

                        }
                    }
                }, null,
                new OnRequestProcessLister() {

                    @Override
                    public void onProcess(int process) {
                        try {
                            Bundle bundle = new Bundle();
                            // Progress 100 from the transport is shown as 99, so only the success
                            // response path sets 100; e.g. 100 becomes 99 while 45 stays 45.
                            bundle.putInt("process", process == 100 ? 99 : process);
                            bundle.putParcelable("imgItem", imgItem);
                            // Progress messages carry an empty key and picture id 0, since the
                            // server has not returned them yet.
                            bundle.putString("imgKey", "");
                            bundle.putLong("picId", 0);

                            Message processMsg = new Message();
                            processMsg.what = UPDATE_PROCESS;
                            processMsg.setData(bundle);
                            handler.sendMessage(processMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传失败的图片显示到界面上
     */
    private void queryFailPhoto() {
        // Loads the failed uploads saved for this house and the current user and appends each one,
        // marked as failed, to the list of its stored type.
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query
                    (LdHouseImageContract.CONTENT_URI, null, "house_id =?  AND agent_id =? ",
                            new String[]{String.valueOf(mHouseId), String.valueOf((int) LFUserInfoOps.getUserId())}
                            , null);

            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                LdHouseImgItem imgItem = new LdHouseImgItem();
                String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                String imageName = cursor.getString(cursor.getColumnIndex("image_name"));
                // image_type is read as a string and parsed, so a non-numeric value throws and
                // ends the loop in the catch below, keeping the rows already added.
                int imageType = Integer.parseInt(cursor.getString(cursor.getColumnIndex("image_type")));

                imgItem.setHouseID(mHouseId);
                imgItem.setUploadFail(true);
                imgItem.setImgName(imageName);
                imgItem.setImgUrl(imageUrl);
                imgItem.setImgStype(imageType);

                insertFailPhoto2List(imgItem);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Routes a restored failed item to the list and view of its category, using the same switch as
     * the other add paths.
     */
    private void insertFailPhoto2List(LdHouseImgItem imgItem) {
        int photoType = imgItem.getImgStype();
        switch (photoType) {
            case FIRST_PHOTO:
                firstPhotoBList.add(imgItem);
                firstHousePhotoItem.updateImgList(firstPhotoBList);
                break;
            case PARLOUR:
                parlourBList.add(imgItem);
                livingRoomHousePhotoItem.updateImgList(parlourBList);
                break;
            case BEDROOM:
                bedRoomBList.add(imgItem);
                bedRoomHousePhotoItem.updateImgList(bedRoomBList);
                break;
            case KITCHEN:
                kitchenBList.add(imgItem);
                kitchenHousePhotoItem.updateImgList(kitchenBList);
                break;
            case TOILET:
                toiletBList.add(imgItem);
                toiletHousePhotoItem.updateImgList(toiletBList);
                break;
            case DEED:
                deedBList.add(imgItem);
                deedTypeHousePhotoItem.updateImgList(deedBList);
                break;
            case IDCARD:
                idcardBList.add(imgItem);
                idcardTypeHousePhotoItem.updateImgList(idcardBList);
                break;

        }

    }

    /**
     * 保存失败照片
     *
     * @param imgItem
     */
    private void insertFailPhoto(LdHouseImgItem imgItem) {
        // Columns written here are the ones queryFailPhoto filters on and reads back; agent_id
        // holds the current user id.
        ContentValues values = new ContentValues();
        values.put("agent_id", (int) LFUserInfoOps.getUserId());
        values.put("house_id", mHouseId);
        values.put("image_url", imgItem.getImgUrl());
        values.put("image_type", imgItem.getImgStype());
        values.put("image_name", imgItem.getImgName());

        getActivity().getContentResolver().insert(LdHouseImageContract.CONTENT_URI, values);
    }

    /**
     * 删除上传成功的图片数据
     */
    private void deleteFailPhoto(LdHouseImgItem imgItem) {
        // Deletes by image_url alone, so every saved row with that path is removed whatever its
        // house or user.
        String imageUrl = imgItem.getImgUrl();
        getActivity().getContentResolver().delete(LdHouseImageContract.CONTENT_URI, "image_url =? ", new String[]{imageUrl});
    }

    /**
     * 按房源id 删除房源照片数据
     */
    private void deleteHousePhoto() {
        // Removes all saved failure rows for this house, for any user; used when the user confirms
        // leaving the editor.
        getActivity().getContentResolver().delete(LdHouseImageContract.CONTENT_URI, "house_id =? ", new String[]{Integer.toString(mHouseId)});
    }

    /**
     * update Item Value
     *
     * @param imgItem
     */
    private void updateImageItem(LdHouseImgItem imgItem, boolean isUploading, boolean isUploadFail, String imageKey, long picId, int process) {
        // Picks the list for the item's category, updates the item's upload state there and
        // refreshes that view.
        int photoType = imgItem.getImgStype();
        switch (photoType) {
            case FIRST_PHOTO:
                modifyItemValue(firstPhotoBList, imgItem, isUploading, isUploadFail, imageKey, picId, process);
                firstHousePhotoItem.updateImgList(firstPhotoBList);
                break;

            case PARLOUR:
                modifyItemValue(parlourBList, imgItem, isUploading, isUploadFail, imageKey, picId, process);
                livingRoomHousePhotoItem.updateImgList(parlourBList);
                break;
            case BEDROOM:
                modifyItemValue(bedRoomBList, imgItem, isUploading, isUploadFail, imageKey, picId, process);
                bedRoomHousePhotoItem.updateImgList(bedRoomBList);
                break;
            case KITCHEN:
                modifyItemValue(kitchenBList, imgItem, isUploading, isUploadFail, imageKey, picId, process);
                kitchenHousePhotoItem.updateImgList(kitchenBList);
                break;
            case TOILET:
                modifyItemValue(toiletBList, imgItem, isUploading, isUploadFail, imageKey, picId, process);
                toiletHousePhotoItem.updateImgList(toiletBList);
                break;
            case DEED:
                modifyItemValue(deedBList, imgItem, isUploading, isUploadFail, imageKey, picId, process);
                deedTypeHousePhotoItem.updateImgList(deedBList);
                break;
            case IDCARD:
                modifyItemValue(idcardBList, imgItem, isUploading, isUploadFail, imageKey, picId, process);
                idcardTypeHousePhotoItem.updateImgList(idcardBList);
                break;
        }
    }

    /**
     * modify Item Value
     *
     * @param imageItem
     * @param isUploading
     */
    private void modifyItemValue(ArrayList<LdHouseImgItem> imageList, LdHouseImgItem imageItem, boolean isUploading, boolean isUploadFail, String imageKey, long picId, int process) {
        String imageUrl = imageItem.getImgUrl();

        for (LdHouseImgItem item : imageList) {
            if (item.getImgUrl() == imageUrl) {
                imageItem.setUploading(isUploading);
                imageItem.setUploadFail(isUploadFail);
                if (imageKey != null && !TextUtils.isEmpty(imageKey))
                    imageItem.setImgKey(imageKey);
            }
            imageItem.setPicId(picId);
            imageItem.setProcess(process);
        }
    }

    @Override
    public void removeListItem(final int position, final int photoType) {
        showDialog("确定删除图片？", "确定", "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (photoType) {
                    case FIRST_PHOTO:
                        deletePhoto(firstPhotoBList, position);
                        break;
                    case PARLOUR:
                        deletePhoto(parlourBList, position);
                        break;
                    case BEDROOM:
                        deletePhoto(bedRoomBList, position);
                        break;
                    case KITCHEN:
                        deletePhoto(kitchenBList, position);
                        break;
                    case TOILET:
                        deletePhoto(toiletBList, position);
                        break;
                    case DEED:
                        deletePhoto(deedBList, position);
                        break;
                    case IDCARD:
                        deletePhoto(idcardBList, position);
                        break;
                }
            }
        });
    }

    @Override
    public void onAddDescription(final int position, final String description, final int photoType) {
        LdUpdateImageDescRequest updateImageDescRequest = new LdUpdateImageDescRequest();
        updateImageDescRequest.setGuestId((int) LFUserInfoOps.getUserId());
        updateImageDescRequest.setHouseId((long) mHouseId);

        switch (photoType) {
            case FIRST_PHOTO:
                updateImageDescRequest.setImgKey(firstPhotoBList.get(position).getImgKey());
                break;
            case PARLOUR:
                updateImageDescRequest.setImgKey(parlourBList.get(position).getImgKey());
                break;
            case BEDROOM:
                updateImageDescRequest.setImgKey(bedRoomBList.get(position).getImgKey());
                break;
            case KITCHEN:
                updateImageDescRequest.setImgKey(kitchenBList.get(position).getImgKey());
                break;
            case TOILET:
                updateImageDescRequest.setImgKey(toiletBList.get(position).getImgKey());
                break;
            case DEED:
                updateImageDescRequest.setImgKey(deedBList.get(position).getImgKey());
                break;
            case IDCARD:
                updateImageDescRequest.setImgKey(idcardBList.get(position).getImgKey());
                break;
        }
        // For a type outside the seven the image key is never set, but the request is still sent.
        updateImageDescRequest.setDesc(description);
        loadData(updateImageDescRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
            @Override
            public void onReceivedData(LdBaseResponse response) {
                if (response.succeeded()) {
                    // The local list is changed only after a successful response; a failure shows
                    // the server message and leaves the name unchanged.
                    updateHouseImageDesc(position, description, photoType);
                } else {
                    showDialog(response.getMessage());
                }
            }
        }, new LdLoadingLayout(getActivity(), R.id.loadview));
    }

    /**
     * 判断是否允许操作图片，上传中的图片不允许修改
     *
     * @param position
     * @param photoType
     * @return
     */
    private boolean isCanChange(int position, int photoType, String msg) {
        // Returns false and shows msg when the item is still uploading; otherwise returns true,
        // including when no item is found.
        boolean result;
        LdHouseImgItem imgItem = getImageItemByType(position, photoType);

        if (imgItem != null && imgItem.isUploading()) {
            showDialog(msg, "确认", null, null);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    private LdHouseImgItem getImageItemByType(int position, int photoType) {
        LdHouseImgItem imgItem = null;
        switch (photoType) {
            case FIRST_PHOTO:
                imgItem = parlourBList.get(1);
                break;
            case PARLOUR:
                imgItem = parlourBList.get(position);
                break;
            case BEDROOM:
                imgItem = bedRoomBList.get(position);
                break;
            case KITCHEN:
                imgItem = kitchenBList.get(position);
                break;
            case TOILET:
                imgItem = toiletBList.get(position);
                break;
            case DEED:
                imgItem = deedBList.get(position);
                break;
            case IDCARD:
                imgItem = idcardBList.get(position);
                break;
        }
        // Null for a type outside the seven categories, which isCanChange treats as changeable.
        return imgItem;
    }

    /**
     * Prepares two identical overlay parameter sets: translucent, anchored top-left, 55 percent
     * alpha, sized to content, and neither focusable nor touchable, so touches reach the views
     * beneath.
     */
    private void initWindowManager() {
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mDragViewWindowParams = new WindowManager.LayoutParams();
        mDragViewWindowParams.format = PixelFormat.TRANSLUCENT;
        mDragViewWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        mDragViewWindowParams.alpha = 0.55f;
        mDragViewWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mDragViewWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDragViewWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        mFirstViewWindowParams = new WindowManager.LayoutParams();
        mFirstViewWindowParams.format = PixelFormat.TRANSLUCENT;
        mFirstViewWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFirstViewWindowParams.alpha = 0.55f;
        mFirstViewWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mFirstViewWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFirstViewWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }


    /**
     * 获取照片集合中图片列表顶部在当前可见区域中的位置
     *
     * @param ldHousePhotoCollectItemView
     * @return
     */
    private int getLivingPhotoTop(LdHousePhotoCollectItemView ldHousePhotoCollectItemView) {

        // Sums the scroll view top, the center layout top, the collect view top and its header
        // height, then subtracts the scroll offset; e.g. 100 + 20 + 300 + 50 - 120 = 350.
        int scrollTop = mPhotoScroll.getTop();
        int centerTop = mCenterLayout.getTop();
        int livingTop = ldHousePhotoCollectItemView.getTop();

        int itemTopHeight = ldHousePhotoCollectItemView.mTopLayout.getMeasuredHeight();

        int scrollY = mPhotoScroll.getScrollY();

        int result = scrollTop + centerTop + livingTop + itemTopHeight - scrollY;

        return result;
    }


    /**
     * 添加描述
     *
     * @param position
     * @param description
     * @param photoType
     */
    private void addDescription(final int position, final String description, final int photoType, String msg) {
        // Same request flow as onAddDescription, but it runs only when isCanChange allows it, so
        // an uploading photo shows msg instead.
        if (isCanChange(position, photoType, msg)) {

            LdUpdateImageDescRequest updateImageDescRequest = new LdUpdateImageDescRequest();
            updateImageDescRequest.setGuestId((int) LFUserInfoOps.getUserId());
            updateImageDescRequest.setHouseId((long) mHouseId);

            switch (photoType) {
                case FIRST_PHOTO:
                    updateImageDescRequest.setImgKey(firstPhotoBList.get(position).getImgKey());
                    break;
                case PARLOUR:
                    updateImageDescRequest.setImgKey(parlourBList.get(position).getImgKey());
                    break;
                case BEDROOM:
                    updateImageDescRequest.setImgKey(bedRoomBList.get(position).getImgKey());
                    break;
                case KITCHEN:
                    updateImageDescRequest.setImgKey(kitchenBList.get(position).getImgKey());
                    break;
                case TOILET:
                    updateImageDescRequest.setImgKey(toiletBList.get(position).getImgKey());
                    break;
                case DEED:
                    updateImageDescRequest.setImgKey(deedBList.get(position).getImgKey());
                    break;
                case IDCARD:
                    updateImageDescRequest.setImgKey(idcardBList.get(position).getImgKey());
                    break;
            }
            updateImageDescRequest.setDesc(description);
            loadData(updateImageDescRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
                @Override
                public void onReceivedData(LdBaseResponse response) {
                    if (response.succeeded()) {
                        updateHouseImageDesc(position, description, photoType);
                    } else {
                        showDialog(response.getMessage());
                    }
                }
            }, new LdLoadingLayout(getActivity(), R.id.loadview));
        }
    }

    /**
     * 更新图片描述
     *
     * @param position
     * @param description
     * @param photoType
     */
    private void updateHouseImageDesc(int position, String description, int photoType) {
        // Sets the new description as the item's name in its list and refreshes that view;
        // position must be valid for the list or get throws.
        switch (photoType) {
            case FIRST_PHOTO:
                firstPhotoBList.get(position).setImgName(description);
                firstHousePhotoItem.updateImgList(firstPhotoBList);
                break;
            case PARLOUR:
                parlourBList.get(position).setImgName(description);
                livingRoomHousePhotoItem.updateImgList(parlourBList);
                break;
            case BEDROOM:
                bedRoomBList.get(position).setImgName(description);
                bedRoomHousePhotoItem.updateImgList(bedRoomBList);
                break;
            case KITCHEN:
                kitchenBList.get(position).setImgName(description);
                kitchenHousePhotoItem.updateImgList(kitchenBList);
                break;
            case TOILET:
                toiletBList.get(position).setImgName(description);
                toiletHousePhotoItem.updateImgList(toiletBList);
                break;
            case DEED:
                deedBList.get(position).setImgName(description);
                deedTypeHousePhotoItem.updateImgList(deedBList);
                break;
            case IDCARD:
                idcardBList.get(position).setImgName(description);
                idcardTypeHousePhotoItem.updateImgList(idcardBList);
                break;
        }
    }

    /**
     * 重新上传图片
     *
     * @param imgItem
     */

    @Override
    public void uploadPictureAgain(LdHouseImgItem imgItem) {
        // Retry entry point from a collect view: marks the item as uploading, refreshes its
        // category view and hands the item to uploadPhoto.
        int photoType = imgItem.getImgStype();
        imgItem.setUploading(true);

        LdHousePublishPhotoRequest housePublishPhotoRequest = new LdHousePublishPhotoRequest();

        housePublishPhotoRequest.setFileBytes(IOUtils.getBytesFromFile(imgItem.getImgUrl()));
        housePublishPhotoRequest.setImgType(imgItem.getImgStype());
        housePublishPhotoRequest.setHouseId(mHouseId);
        housePublishPhotoRequest.setDesc(imgItem.getImgName());
        housePublishPhotoRequest.setGuestId((int) LFUserInfoOps.getUserId());

        switch (photoType) {
            case FIRST_PHOTO:
                // Clears the failed state, sets uploading, and resets picture id and progress to 0
                // before the upload starts.
                modifyItemValue(firstPhotoBList, imgItem, true, false, null, 0, 0);
                firstHousePhotoItem.updateImgList(firstPhotoBList);
                break;

            case PARLOUR:
                modifyItemValue(parlourBList, imgItem, true, false, null, 0, 0);
                livingRoomHousePhotoItem.updateImgList(parlourBList);
                break;
            case BEDROOM:
                modifyItemValue(bedRoomBList, imgItem, true, false, null, 0, 0);
                bedRoomHousePhotoItem.updateImgList(bedRoomBList);
                break;
            case KITCHEN:
                modifyItemValue(kitchenBList, imgItem, true, false, null, 0, 0);
                kitchenHousePhotoItem.updateImgList(kitchenBList);
                break;
            case TOILET:
                modifyItemValue(toiletBList, imgItem, true, false, null, 0, 0);
                toiletHousePhotoItem.updateImgList(toiletBList);
                break;
            case DEED:
                modifyItemValue(deedBList, imgItem, true, false, null, 0, 0);
                deedTypeHousePhotoItem.updateImgList(deedBList);
                break;
            case IDCARD:
                modifyItemValue(idcardBList, imgItem, true, false, null, 0, 0);
                idcardTypeHousePhotoItem.updateImgList(idcardBList);
                break;
        }
        // uploadPhoto builds and sends its own request from the item.
        uploadPhoto(imgItem);
    }

    /**
     * 删除照片
     */
    public void deletePhoto(final ArrayList<LdHouseImgItem> photoList, final int position) {
        // A position past the end does nothing; otherwise the item's key decides between a server
        // delete and a local delete.
        if (photoList.size() > position) {
            final String imageKey = photoList.get(position).getImgKey();
            final int imageType = photoList.get(position).getImgStype();

            if (imageKey != null && !TextUtils.isEmpty(imageKey)) { //有ImageKey 说明照片已经上传成功 走网络删除照片
                LdPhotoDeleteRequest mPhotoDeleteRequest = new LdPhotoDeleteRequest();
                mPhotoDeleteRequest.setImgKey(photoList.get(position).getImgKey());
                mPhotoDeleteRequest.setGuestId((int) LFUserInfoOps.getUserId());
                mPhotoDeleteRequest.setImgeType(photoList.get(position).getImgStype());
                loadData(mPhotoDeleteRequest, LdBaseResponse.class,
                        new OnReceivedDataListener<LdBaseResponse>() {
                            @Override
                            public void onReceivedData(LdBaseResponse response) {
                                if (response.succeeded()) {
                                    // The type and position were captured before the request, and
                                    // onDeletePhotoSuccess checks the position against the list
                                    // again.
                                    onDeletePhotoSuccess(imageType, position);
                                } else {
                                    showDialog(response.getMessage());
                                }
                            }
                        });
            } else { //没有ImageKey 说明照片没有上传成功 直接删除本地照片
                // Local-only photo: the file is removed if present, its saved failure row is
                // deleted, and the list entry goes at once without a request.
                File photoFile = new File(photoList.get(position).getImgUrl());

                if (photoFile.exists()) {
                    photoFile.delete();
                }

                deleteFailPhoto(photoList.get(position));
                onDeletePhotoSuccess(imageType, position);
            }

        }
    }

    /**
     * 照片删除成功
     *
     * @param photoType
     * @param position
     */
    private void onDeletePhotoSuccess(int photoType, int position) {
        // Removes the entry at position from the category list and refreshes the view; a position
        // no longer inside the list is ignored.
        switch (photoType) {
            case FIRST_PHOTO:
                if (position < firstPhotoBList.size()) {
                    firstPhotoBList.remove(position);
                    firstHousePhotoItem.updateImgList(firstPhotoBList);
                }
                break;
            case PARLOUR:
                if (position < parlourBList.size()) {
                    parlourBList.remove(position);
                    livingRoomHousePhotoItem.updateImgList(parlourBList);
                }
                break;
            case BEDROOM:
                if (position < bedRoomBList.size()) {
                    bedRoomBList.remove(position);
                    bedRoomHousePhotoItem.updateImgList(bedRoomBList);
                }
                break;
            case KITCHEN:
                if (position < kitchenBList.size()) {
                    kitchenBList.remove(position);
                    kitchenHousePhotoItem.updateImgList(kitchenBList);
                }
                break;
            case TOILET:
                if (position < toiletBList.size()) {
                    toiletBList.remove(position);
                    toiletHousePhotoItem.updateImgList(toiletBList);
                }
                break;
            case DEED:
                if (position < deedBList.size()) {
                    deedBList.remove(position);
                    deedTypeHousePhotoItem.updateImgList(deedBList);
                }
                break;
            case IDCARD:
                if (position < idcardBList.size()) {
                    idcardBList.remove(position);
                    idcardTypeHousePhotoItem.updateImgList(idcardBList);
                }
                break;
        }
    }

    @Override
    public boolean canFragmentGoBack(int requestCode) {

        showBackDialog();
        return false;
    }

    @Click(resName = "ld_perfect_back")
    public void backClick() {
        showBackDialog();
    }

    @Click(resName = "house_photo_submit")
    public void summit() {
        // Repeated taps within the double-click window are ignored.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        // Checks run in a fixed order: any failed photo blocks submission, then the first-photo
        // and bedroom lists each need placeholder plus one (size >= 2), then the house and estate
        // videos are checked.
        if (hasUploadFail(firstPhotoBList) ||
                hasUploadFail(bedRoomBList) ||
                hasUploadFail(kitchenBList) ||
                hasUploadFail(parlourBList) ||
                hasUploadFail(toiletBList) ||
                hasUploadFail(deedBList) ||
                hasUploadFail(idcardBList)) {
            showDialog("部分照片上传失败\n删除或点击重试后提交");
        } else if (firstPhotoBList != null && firstPhotoBList.size() >= 2) {
            if (bedRoomBList != null && bedRoomBList.size() >= 2) {

                // House video ready checked before estate video ready, then house failure before
                // estate failure; only the first matching case shows a dialog. In each, the first
                // listener submits anyway and the second starts the video upload.
                if (mHouseVcv.isRedayUpload()) {
                    showDialog("提示", "请先上传房源视频", "暂不上传", "立刻上传", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            completeEditPhoto();
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHouseVcv.getVideoUploadInfo();
                        }
                    });

                } else if (mEstateVcv.isRedayUpload()) {
                    showDialog("提示", "请先上传小区视频", "暂不上传", "立刻上传", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            completeEditPhoto();
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEstateVcv.getVideoUploadInfo();
                        }
                    });
                } else if (mHouseVcv.isVideoUploadFail()) {
                    showDialog("提示", "上传房源视频失败", "暂不上传", "重新上传", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            completeEditPhoto();
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHouseVcv.getVideoUploadInfo();
                        }
                    });
                } else if (mEstateVcv.isVideoUploadFail()) {
                    showDialog("提示", "上传小区视频失败", "暂不上传", "重新上传", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            completeEditPhoto();
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEstateVcv.getVideoUploadInfo();
                        }
                    });
                } else {

                    //打点
                    AnalyticsOps.addClickEvent(this, EventName._193_Submit);

                    completeEditPhoto();
                }
            } else {
                showDialog("请先上传卧室图片，最少要有一张");
            }
        } else {
            showDialog("请先上传首张图片，最少要有一张");
        }
    }

    private void completeEditPhoto() {
        // Submits straight away only when both video upload buttons are clickable and no photo is
        // still uploading.
        if (mHouseVcv.getUploadVideoBtn().isClickable()
                && mEstateVcv.getUploadVideoBtn().isClickable()
                && !hasUploading(firstPhotoBList)
                && !hasUploading(bedRoomBList)
                && !hasUploading(kitchenBList)
                && !hasUploading(parlourBList)
                && !hasUploading(toiletBList)
                && !hasUploading(deedBList)
                && !hasUploading(idcardBList)
                ) {
            completePhoto();
        } else {
            // Confirming submits anyway only if getSuccessCount of the living-room list is at
            // least 1; otherwise a further dialog asks for a living-room photo.
            showDialog("部分照片或视频正在上传，确认提交？正在上传的照片或视频将不保存", "确认", "取消", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getSuccessCount(parlourBList) < 1) {
                        showDialog("上传客厅至少一张", "确认", null, null);
                    } else {
                        completePhoto();
                    }
                }
            });

        }
    }

    /**
     * 验证上传失败照片
     *
     * @return
     */
    private boolean hasUploadFail(ArrayList<LdHouseImgItem> imageList) {
        // Stops at the first item marked as failed.
        boolean result = false;

        for (LdHouseImgItem imageItem : imageList) {
            if (imageItem.isUploadFail()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 验证正在上传照片
     *
     * @return
     */
    private boolean hasUploading(ArrayList<LdHouseImgItem> imageList) {
        // Stops at the first item still marked as uploading.
        boolean result = false;

        for (LdHouseImgItem imageItem : imageList) {
            if (imageItem.isUploading()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Counts every list entry, the placeholder included, minus those still uploading; e.g.
     * placeholder plus two photos with one uploading gives 3 - 1 = 2.
     */
    private int getSuccessCount(ArrayList<LdHouseImgItem> imageList) {
        int totalCount = imageList.size();
        for (LdHouseImgItem imageItem : imageList) {
            if (imageItem.isUploading()) {
                totalCount--;
            }
        }
        return totalCount;
    }

    /**
     * Tells the server the edit is finished; on success it shows a toast, deletes the house
     * folder, sets RESULT_OK on the activity and closes the fragment.
     */
    private void completePhoto() {
        LdFinishUploadPhotoRequest finishUploadPhotoRequest = new LdFinishUploadPhotoRequest();
        finishUploadPhotoRequest.setHouseId(mHouseId);
        finishUploadPhotoRequest.setGuestId((int) LFUserInfoOps.getUserId());
        loadData(finishUploadPhotoRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
                    @Override
                    public void onReceivedData(LdBaseResponse response) {
                        // If the activity is gone or finishing, the response is ignored and
                        // nothing is deleted.
                        if (getActivity() == null || getActivity().isFinishing()) {

                        } else {
                            if (response.succeeded()) {
                                ToastUtil.show(getActivity(), "提交成功");
                                deleteHouseFile();
                                getActivity().setResult(Activity.RESULT_OK);
                                remove();
                            } else {
                                showDialog(response.getMessage());
                            }
                        }
                    }
                }, new LdLoadingLayout(getActivity(), R.id.loadview)
        );
    }

    /**
     * 完成编辑 删除照片文件
     */
    private void deleteHouseFile() {
        // Deletes the whole per-house folder, so every category folder and any photo file still
        // there is removed.
        File houseFile = new File(LD_PHOTO_HOUSE);
        if (houseFile.exists()) {
            LdFileUtils.deleteFile(houseFile);
        }
    }

    /**
     * 显示取消编辑对话框
     */
    public void showBackDialog() {
        // The prompt gains a prefix when either video is uploading; on confirm it sends the
        // request that returns the edit lock, cancels both video uploads and closes the page.
        StringBuilder content = new StringBuilder("确认取消编辑房源照片和视频?");
        content.insert(0, mHouseVcv.isVideoUploading() || mEstateVcv.isVideoUploading() ? "视频正在上传中，" : "");
        showDialog(content.toString(), "确定", "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LdReturnPhotoEditLockRequest cancelUploadPhotoRequest = new LdReturnPhotoEditLockRequest();
                cancelUploadPhotoRequest.setGuestId((int) LFUserInfoOps.getUserId());
                cancelUploadPhotoRequest.setHouseId((long) mHouseId);

                loadData(cancelUploadPhotoRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
                    @Override
                    public void onReceivedData(LdBaseResponse response) {
                        // Runs on any data response without checking success: removes this house's
                        // saved failure rows and both video files, each named after the house id.
                        deleteHousePhoto();
                        LdFileUtils.deleteFile(new File(Constants.VIDEO_HOUSE_PATH + "/" + mHouseId + ".mp4"));
                        LdFileUtils.deleteFile(new File(Constants.VIDEO_ESTATE_PATH + "/" + mHouseId + ".mp4"));
                    }
                }, new OnReceivedErrorListener() {
                    @Override
                    public void onReceivedError(PeonyError error) {

                    }
                }, new LdLoadingLayout(getActivity(), R.id.loadview));

                // Cancelling both video views and removing the fragment happen right after the
                // request is issued, not from its callback.
                mHouseVcv.setUploadCancelled(true);
                mEstateVcv.setUploadCancelled(true);

                remove();
            }
        });
    }
}
