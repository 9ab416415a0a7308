/*
 * Shows a new-house detail panel that slides up over a map from a tapped map bubble, and passes
 * user actions to a NewHouseDetailPresenter. getInts stores the arguments. onCreateView reads them
 * through initValue and binds views in initControl, which parks the ScrollDownLayout at its exit
 * offset. initLoadData then scrolls it open. On the first OPENED finish, a host implementing
 * SUserBubbleInterface moves its marker, and only then does the presenter load the detail, which
 * comes back through onRefreshViewData. Scroll callbacks fade the title bar and the bottom action
 * bar, and keep the video frame aligned with the content through mScrollViewTopMargin,
 * mScrollViewTop and mCurTopMargin. Closing runs a scroll-to-exit animation that ends in
 * closeMapDetailFragmentNoAnim, which removes the fragment by TAG and resets the marker.
 */
package com.solradex.user.business.newhouse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.scrollview.ContentScrollView;
import com.solradex.widget.scrollview.ScrollDownLayout;
import com.solradex.base.model.Coordinate;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.user.SUserBubbleInterface;
import com.solradex.plug.core.listener.user.SUserMoveCallback;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseDetailUI;
import com.solradex.user.bridge.presenter.NewHouseDetailPresenter;
import com.solradex.user.business.detail.ownhouse.HouseDetailPic;
import com.solradex.user.business.house.InputPopupWindow;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseTypeImageModel;
import com.solradex.user.business.model.NewHouseDetailInfo;
import com.solradex.user.business.model.PhoneModel;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图气泡楼盘详情
 */
public class MapBubbleNewHouseDetailFragment extends LFBaseServiceFragment implements View.OnClickListener, INewHouseDetailUI {
    /**
     * Tag passed to LFFragmentOps.removeFragment when the panel closes, so the fragment must have
     * been added under this same tag for that removal to find it.
     */
    public static String TAG = MapBubbleNewHouseDetailFragment.class.getCanonicalName();

    /** UI **/
    public View rootView;

    /** 加载进度条 */
    private LFLoadingLayout mLoadingLayout;

    /** Detail Pic container */
    private LFLoadingLayout mLoadingLayoutPic;
    /**
     * 状态栏、标题栏
     **/
    private LFFitStatusBarLayout mLFFitStatusBarLayout;
    /**
     * Starts INVISIBLE, is shown on reaching CLOSED and is faded by scroll progress; its title is
     * the district text built in onRefreshViewData.
     */
    private LFTitleBarView mLFTitleBarView;

    /** 二级Title */
    private TextView mTxtSecondTitle;

    /** 收藏按钮 */
    private WKClickView mCollectBtn;
    /** 分享、预约、确认访问、电话按钮 */
    private WKClickView mShareBtn;
    /**
     * For an off-shelf listing the call button is hidden along with collect and share;
     * onRefreshViewData shows them again for a visible one.
     */
    private WKClickView mMakeCallBtn;
    /**
     * Stays tappable once booked, so a second tap opens the booking records instead of the confirm
     * window.
     */
    private WKClickView mBookingRoomBtn;

    /** 预约、确认访问文本 */
    private TextView mBookingRoomText;

    /** 预约按钮原始背景与图标 */
    private Drawable mBookingRoomBg;
    /**
     * The left, top, right and bottom compound drawables of mBookingRoomText, captured in
     * initControl before any styling. onRefreshViewData clears them for an off-shelf listing and
     * restores them from here when a later listing is visible again. mBookingRoomBg is kept for
     * the same reason.
     */
    private Drawable[] mBookingRoomDrawables;

    /** 电话、分享、预约看房、关注底部视图 */
    private View mViewCallPhoneBtn;

    /** 图片底部信息视图 */
    private TextView mTxtTotalPrice, mTxtOther;

    /**
     * Price and area overlay at the bottom of the 16:9 picture area; setPicBottomViewInfo hides it
     * while there is no detail data.
     */
    private FrameLayout mFramePicBottom;

    /** 滚动控件 */
    private ScrollDownLayout mScrollDownLayout;

    /** 内容滚动控件 */
    private ContentScrollView mContentScrollView;

    /** 新房内容布局容器 */
    private LinearLayout mLinDetailContainer;

    /**
     * 新房详情视图管理类
     **/
    private NewHouseDetailViewBuilder mNewHouseDetailViewBuilder;

    /** 视频播放器 */
    private SuperVideoPlayer mSuperVideoPlayer;

    /** 黑背景 */
    private TextView mTxtBgVideo;

    /** 播放器控件 */
    private FrameLayout mFrameLayoutVideo;

    /** 坐标系 */
    private Coordinate mCurrCoordinate;

    /** 楼盘数据 **/
    private NewHouseDetailInfo mNewHouseDetailInfo;

    /** 楼盘ID */
    private int mEId;
    /** 楼盘地址 */
    private String mAddress = "";
    /** 楼盘标题 */
    private String mTitle = "";

    /**
     * Kept by showCallActionDialog so that mCallActionCallBack can dial the same model after the
     * user confirms.
     */
    private PhoneModel phoneModel;
    /**
     * 确认访问窗口
     **/
    private InputPopupWindow mDemandPopupWindow;

    /**
     * 新房详情逻辑处理器
     **/
    private NewHouseDetailPresenter mDetailPresenter;

    /** 首次加载标识 */
    private boolean mIsFirstLoadList = true;

    /**
     * Set in onRefreshViewData and cleared in reLoadData; scroll callbacks show the bottom action
     * bar only while it is true, so the bar does not appear over a panel with no data.
     */
    private boolean isLoadDetailFinish = false;

    /**
     * 标识是否是点击图片打开详情
     **/
    private boolean mIsClick = false;

    /** 背景视图 **/
    private View mPopupShadeView;

    /**
     * Built in onRefreshViewData as district name, a space, then town; reLoadData puts the last
     * built value back on the title bar until the new data arrives.
     */
    private String district;

    /**
     *  ---------------------------- Scroll Layout Widget ----------------------------
     */

    private int mCurTopMargin = -1;
    /**
     * Last TopMargin reported by onScrollProgressChanged. Added to mScrollViewTop it gives
     * mCurTopMargin, the offset the video frame follows. All three fields stay at -1 until the
     * first scroll callback.
     */
    private int mScrollViewTopMargin = -1;
    /**
     * Negated scrollY of mContentScrollView, so scrolling the content up by 120 px stores -120 and
     * moves the video frame up by the same amount.
     */
    private int mScrollViewTop = -1;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment; getInts is
     * the path that also attaches the arguments.
     */
    public MapBubbleNewHouseDetailFragment() {
    }

    @Override
    public void onClick(View v) {
        // A tap that Avoid2Click reports as a fast repeat is dropped, so a quick double tap is
        // handled only once.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // The presenter fetches the number for mEId; showCallActionDialog and onGetCallPhone are
        // the callbacks in this fragment that show and dial it.
        if (id == R.id.btn_detail_make_call) { // 打电话
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_dhzx");
            makeCallAction();
        } else if (id == R.id.btn_detail_booking_room) { // 预约看房
            // The request code passed here is the one onActivityResult checks, calling
            // showConfirmWindow(true) after a RESULT_OK return.
            if (mDetailPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_ORDER.CODE)) {
                // Only bookingStatus 1 leads to the records screen; any other value opens the
                // confirm flow.
                if (mNewHouseDetailInfo.bookingStatus == 1) {  // 已预约，跳转预约记录
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_yyjl");
                    Intent intent = new Intent(getActivity(), LFUserHomeActivity.class);
                    intent.putExtra("ACTION_KEY", 34);
                    startActivity(intent);
                } else {
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_ttkf");
                    showConfirmWindow(true);
                }
            }
        } else if (v.getId() == R.id.view_house_share_btn) {
            // 分享
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_fx");
            mDetailPresenter.shareByWeiXin();
        } else if (v.getId() == R.id.view_house_detail_collect_btn) {
            // 收藏
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_sc");
            // Whether this adds or removes a favourite depends on the presenter's isCollect flag,
            // not on hasCollect from the detail data.
            collect();
        }
    }

    /**
     * 前往登录页面
     *
     * @param requestCode
     */
    @Override
    public void GotoLogin(int requestCode) {
        Bundle mBundle = new Bundle();
        Intent mLoginIntent = new Intent(getActivity(), LoginActivity.class);
        mLoginIntent.putExtras(mBundle);
        // Started through the activity rather than the fragment, so the login result reaches the
        // activity's onActivityResult; this fragment's onActivityResult sees it only if the
        // activity passes it on.
        getActivity().startActivityForResult(mLoginIntent, requestCode);
    }

    /**
     * 设置新房详情数据
     *
     * @param mNewHouseDetailInfo
     */
    @Override
    public void onRefreshViewData(NewHouseDetailInfo mNewHouseDetailInfo) {
        // Re-enables dragging, which the first load and reLoadData turn off, and replaces the
        // picture spinner with the content.
        mScrollDownLayout.setEnable(true);
        isLoadDetailFinish = true;
        mLoadingLayoutPic.removeProgress();
        mLinDetailContainer.setVisibility(View.VISIBLE);
        this.mNewHouseDetailInfo = mNewHouseDetailInfo;
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is non-empty. District "North" with town "Lake" gives
        // "North Lake", district empty with town "Lake" gives "Lake", and both empty gives an
        // empty title.
        district = builder.append((mNewHouseDetailInfo.getDistrictName() != null && !"".equalsIgnoreCase(mNewHouseDetailInfo.getDistrictName())) ? (mNewHouseDetailInfo.getDistrictName() + " ") : "").
                append(mNewHouseDetailInfo.town != null && !"".equalsIgnoreCase(mNewHouseDetailInfo.town) ? mNewHouseDetailInfo.town : "").toString();
        mLFTitleBarView.setTitleBarTitle(district);
        mNewHouseDetailViewBuilder.updateAllData(mNewHouseDetailInfo);

        // The action bar is revealed here only in the CLOSED state; in other states
        // onScrollFinished shows it once the panel reaches CLOSED and isLoadDetailFinish is true.
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
            mViewCallPhoneBtn.setVisibility(View.VISIBLE);
        }

        setPicBottomViewInfo();


        // In both branches the button stays enabled; only the label's enabled state changes, so a
        // booked listing shows the disabled text style but can still be tapped.
        if (this.mNewHouseDetailInfo.bookingStatus == 1) { // 已预约
            mBookingRoomText.setText("已预约");
            findView(rootView, R.id.btn_detail_booking_room).setEnabled(true);
            mBookingRoomText.setEnabled(false);
        } else {
            mBookingRoomText.setText("预约看房");
            findView(rootView, R.id.btn_detail_booking_room).setEnabled(true);
            mBookingRoomText.setEnabled(true);
        }
        // An xfVisible of "2", compared ignoring case, marks the listing as off-shelf. The listing
        // then loses its booking icons, gets a grey button and has its other actions hidden. The
        // else branch restores the saved background and drawables because reLoadData can reuse
        // this fragment for another listing. The setEnabled(true) calls above on the same button
        // id undo the disable for the next listing.
        if (this.mNewHouseDetailInfo.xfVisible != null && this.mNewHouseDetailInfo.xfVisible.equalsIgnoreCase("2")) { // 不可见
            mBookingRoomText.setText("该房源已下架");
            mBookingRoomText.setCompoundDrawables(null, null, null, null);
            mBookingRoomBtn.setBackgroundColor(getResources().getColor(R.color.app_text_color_nine));
            mMakeCallBtn.setVisibility(View.GONE);
            mCollectBtn.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            mBookingRoomBtn.setEnabled(false);
        } else {
            mBookingRoomText.setCompoundDrawables(mBookingRoomDrawables[0], mBookingRoomDrawables[1], mBookingRoomDrawables[2], mBookingRoomDrawables[3]);
            mBookingRoomBtn.setBackgroundDrawable(mBookingRoomBg);
            mMakeCallBtn.setVisibility(View.VISIBLE);
            mCollectBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
        }
        // The collect icon's selected state follows hasCollect from the server on every refresh.
        if (this.mNewHouseDetailInfo.hasCollect) {
            findView(rootView, R.id.img_house_detail_collect).setSelected(true);
        } else {
            findView(rootView, R.id.img_house_detail_collect).setSelected(false);
        }
    }

    /**
     * Confirm Window
     **/
    public void showConfirmWindow(boolean isAddSeeHouseClick) {
        // A stored user name leads to a plain confirm dialog. Without one, an input popup from the
        // presenter is shown, and a second call while it is open closes it instead.
        if (!TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getUserName())) {
            showConfirmGuestAddHouseDialog();
        } else {
            // The popup and the shade view are created on first use and then reused; the popup
            // content is rebuilt on every show using isAddSeeHouseClick.
            if (mDemandPopupWindow == null) {
                mDemandPopupWindow = mDetailPresenter.initDemandPopupWindow(getActivity());
            }
            if (mPopupShadeView == null) {
                mPopupShadeView = findView(rootView, R.id.new_house_detail_popup_shade_view);
            }
            if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
                mDemandPopupWindow.dismiss();
            } else {
                mDemandPopupWindow.setContentView(mDetailPresenter.initConfirmPopupView(isAddSeeHouseClick));
                mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The shade view serves only as the anchor window for showAtLocation; the popup is
                // centred on screen.
                mDemandPopupWindow.showAtLocation(mPopupShadeView, Gravity.CENTER, 0, 0);
                mDetailPresenter.showPopupShadow(mPopupShadeView, true);
            }
        }

    }

    /**
     * 有用户名之后，的提示框
     */
    private void showConfirmGuestAddHouseDialog() {
        Resources res = getResources();
        // The tag "GUEST_ADD_HOUSE" travels with the dialog and is what mGuestAddHouseCallBack
        // checks before acting.
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_ADD_HOUSE");
        dialogExchangeModelBuilder.setPositiveText(res.getString(R.string.ok)).
                setNegativeText(res.getString(R.string.cancel)).
                setDialogContext("确认约看此房源?").
                setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack).
                setBackAble(true).
                setSpaceAble(true);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModelBuilder.create());
    }

    @Override
    public void closeConfirmWindow() {
        // Dismisses only an open popup, then hides the shade through the presenter whether or not
        // a popup was open.
        if(mDemandPopupWindow!=null && mDemandPopupWindow.isShowing()){
            mDemandPopupWindow.dismiss();
        }
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }


    @Override
    public void popupWindowOnDismiss() {
        // Same steps as closeConfirmWindow, used when the presenter reports that the popup was
        // dismissed.
        if(mDemandPopupWindow!=null && mDemandPopupWindow.isShowing()){ // cancel shade window
            mDemandPopupWindow.dismiss();
        }
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    @Override
    public void updateUserInfo(String userName, int userSex) {
        // Writes name and sex into the shared user info and persists it; after this,
        // showConfirmWindow takes the dialog path because the user name is no longer empty.
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(userSex);
        LFUserInfoOps.updateUserInfo(LFUserInfoOps.getUserInfo());
    }

    /**
     * Confirming the guest booking hands the current detail to the presenter; cancelling only
     * records an analytics event.
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tags) {
            // 确认
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_qrkf");
            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(tags)) {
                mDetailPresenter.guestSeeHouseComplete(mNewHouseDetailInfo);
            }
        }

        @Override
        public void onNegativeBtnClick(String tags) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_xfxq_yykf_qd");
        }
    };

    /**
     * Confirming a call dials the phoneModel saved by showCallActionDialog; cancelling only
     * records an analytics event.
     */
    private ExecuteDialogFragmentCallBack mCallActionCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tags) {
            // 确认
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_qrzx");
            if ("CALL_ACTION".equalsIgnoreCase(tags)) {
                onGetCallPhone(phoneModel);
            }
        }

        @Override
        public void onNegativeBtnClick(String tags) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_xfxq_dhzx_qx");
        }
    };

    @Override
    public void onGetCallPhone(PhoneModel phoneModel) {
        // Clears the loading spinner first, so a failed lookup does not leave it on screen.
        // Dialing goes through LFBaseActivity.makeCall with the host and extension numbers, so the
        // host activity has to be an LFBaseActivity. A null model or an empty host number shows a
        // retry toast instead.
        mLoadingLayout.removeProgress();
        if (phoneModel != null && !TextUtils.isEmpty(phoneModel.getHostNumber())) {
            ((LFBaseActivity) getActivity()).makeCall(phoneModel.getHostNumber(), phoneModel.getExtensionNumber());
        } else {
            Toast.makeText(getActivity(), "获取电话号码失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerFailed(String errorMsg) {
        // Falls back to a default message for a null or empty error; the dialog's only button
        // closes this fragment.
        showErrorDialog(TextUtils.isEmpty(errorMsg) ? "加载数据出错" : errorMsg);
    }

    /**
     * OPENED and CLOSED each use their own exit animation, and any other state removes the
     * fragment at once. The animations end in onScrollFinished with EXIT, which removes the
     * fragment only after the first load has started.
     */
    public void fragmentClose(){
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
            mScrollDownLayout.scrollOpenToExit();
        } else if(mScrollDownLayout.getCurrentStatus()== ScrollDownLayout.Status.CLOSED){
            mScrollDownLayout.scrollCloseToExit();
        }else{
            closeMapDetailFragmentNoAnim();
        }
    }

    public void reLoadData(Bundle mBundle){
        // The new "id" string is compared with mEId as text. With mEId 1024, a bundle id of "1024"
        // changes nothing and "2048" resets and reloads. initValue runs first so loadHouseDetail
        // gets the new id. Clearing mNewHouseDetailInfo before setPicBottomViewInfo hides the
        // price overlay. mIsFirstLoadList is not reset, so the load starts right away without
        // moving the marker.
        if(mBundle != null && !(mEId+"").equalsIgnoreCase(mBundle.getString("id"))){
            initValue(mBundle);
            mScrollDownLayout.setEnable(false);
            mNewHouseDetailViewBuilder.closeVideo();
            mNewHouseDetailViewBuilder.clearData();
            mLoadingLayout.showProgress();
            mLoadingLayoutPic.showProgress();
            mTxtSecondTitle.setText(mTitle);
            mLFTitleBarView.setTitleBarTitle(district);
            mNewHouseDetailInfo = null;
            isLoadDetailFinish = false;
            mViewCallPhoneBtn.setVisibility(View.GONE);
            setPicBottomViewInfo();
            mDetailPresenter.loadHouseDetail(mEId);
        }
    }

    /**
     * 点击户型图，打开户型图集
     * @param strUrl
     */
    public void onClickHouseType(String strUrl) {
        // Finds the tapped URL among the house-type image keys and opens the gallery at that
        // position; keys [a, b, c] and url b give index 1. A URL that is not in the list opens
        // nothing.
        if (TextUtils.isEmpty(strUrl)) return;
        int index = getHouseTypeImageUrl().indexOf(strUrl);
        if (index >= 0) {
            jumpToImageGallery(index, mNewHouseDetailInfo.getHouseTypeImages(), null);
        }
    }

    public void onClickMapView(boolean isSell) {
        // Opens the map plug's surrounding-area screen with the listing's city and coordinate;
        // isSell is passed through unchanged.
        Plugs.getInstance().createMapPlug().startAroundMapActivity(getActivity(), mNewHouseDetailInfo.cityName, mNewHouseDetailInfo.getCoordinate(), isSell);
    }

    /**
     * 横屏时消费返回事件并恢复视频
     */
    public boolean isConsumptionGoBack(){
        // Returns true only in landscape, after resetting the video, so the caller can treat a
        // back press there as used up instead of closing the panel.
        boolean isGoBack = false;
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            mNewHouseDetailViewBuilder.resetVideo();
            isGoBack = true;
        }
        return isGoBack;
    }

    /**
     * The int parameter is sent as key_image_index, and the list as key_image_url_list; a null or
     * empty list shows a toast instead of opening the gallery.
     */
    private void jumpToImageGallery(int url, ArrayList<HouseTypeImageModel> imgList, View imgView) {
        if (imgList == null || imgList.size() == 0) {
            Toast.makeText(getActivity(), "房源照片更新中", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), HouseTypeGalleryActivity.class);
            intent.putExtra("key_image_index", url);
            intent.putExtra("key_image_url_list", imgList);
            startActivity(intent);
        }
    }

    /**
     * Keys are added in the order of getHouseTypeImages, so an index found in this list is the
     * same position in the list handed to the gallery.
     */
    private ArrayList<String> getHouseTypeImageUrl() {
        ArrayList<String> typeImageUrl = new ArrayList<>();
        ArrayList<HouseTypeImageModel> houseTypeList = mNewHouseDetailInfo.getHouseTypeImages();
        for (HouseTypeImageModel houseType : houseTypeList) {
            typeImageUrl.add(houseType.getImgKey());
        }
        return typeImageUrl;
    }

    private void makeCallAction() {
        // Only starts the number lookup; the confirm dialog appears when the presenter calls
        // showCallActionDialog.
        mDetailPresenter.getHouseDetailTel(mEId);
    }

    /**
     * Fills the overlay from the detail data. A null propertyType adds no type, 1 adds the
     * residential label, and any other value adds the commercial label. A unitPrice of 0 shows the
     * price-pending text, while 12000 shows the average price line with 12000 and the unit. Space
     * is shown as start and end area, so 80 and 120 with type 1 gives "80 - 120㎡  |  " followed by
     * the residential label. With data present totalPrice is never empty, so the frame is hidden
     * and false returned only when mNewHouseDetailInfo is null.
     */
    private boolean setPicBottomViewInfo() {
        String totalPrice = "";
        String other = "";
        boolean isDataNotNull = false;
        if (mNewHouseDetailInfo != null) {
            String mPropertyTypeStr;
            if (mNewHouseDetailInfo.propertyType == null) {
                mPropertyTypeStr = "";
            } else if (mNewHouseDetailInfo.propertyType == 1) {
                mPropertyTypeStr = "住宅";
            } else {
                mPropertyTypeStr = "商用";
            }
            if (mNewHouseDetailInfo.unitPrice == 0) {
                totalPrice = "价格待定";
            } else {
                totalPrice = "均价 " + mNewHouseDetailInfo.unitPrice + " 元/㎡";
            }
            try {
                other = mNewHouseDetailInfo.startSpace + " - " + mNewHouseDetailInfo.endSpace + "㎡" + (TextUtils.isEmpty(mPropertyTypeStr) ? "" : ("  |  " + mPropertyTypeStr));
            } catch (Exception e) {
                mTxtOther.setText(mPropertyTypeStr);
            }
        }
        mTxtTotalPrice.setText(totalPrice);
        mTxtOther.setText(other);
        if ("".equalsIgnoreCase(totalPrice) && "".equalsIgnoreCase(other)) {
            mFramePicBottom.setVisibility(View.GONE);
        } else {
            mFramePicBottom.setVisibility(View.VISIBLE);
            isDataNotNull = true;
        }
       return isDataNotNull;
    }


    /**
     * Common Methods
     */
    private void initValue(Bundle mBundle) {
        // The id arrives as a string and is parsed with Integer.valueOf. A missing id defaults to
        // "-1", which shows a toast and dismisses the fragment, and a non-numeric id throws
        // NumberFormatException. Other missing keys default to empty strings or null.
        if (mBundle != null) {
            mTitle = mBundle.getString("name", "");
            mAddress = mBundle.getString("address", "");
            mCurrCoordinate = (Coordinate) mBundle.getSerializable("Coordinate");
            mEId = Integer.valueOf(mBundle.getString("id", "-1"));
            if(mEId<0){
                Toast.makeText(getActivity(), "房源ID为空，数据异常", Toast.LENGTH_SHORT).show();
                dismissSelf();
            }
        }
    }

    private void updateVideoTopMargin(int MarginTop) {
        // Reuses the video frame's current layout params; the two-argument form does the actual
        // margin calculation.
        updateVideoTopMargin(MarginTop, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
    }

    private void updateVideoTopMargin(int MarginTop, FrameLayout.LayoutParams mFatherLayoutData) {
        // Landscape uses the margin as given, while portrait adds LFUiOps.dip2px(44); if that
        // returns 132, a margin of 300 becomes 432.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFatherLayoutData.topMargin = MarginTop;
        } else {
            mFatherLayoutData.topMargin = LFUiOps.dip2px(44) + MarginTop;
        }
        mFrameLayoutVideo.setLayoutParams(mFatherLayoutData);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only acts once the builder holds a player, which initControl sets up.
        if(mNewHouseDetailViewBuilder.getSuperVideoPlayer() != null){
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape: sets full screen and sizes the frame from LFUiOps's screen
                // measurements, width from getScreenWidth and height from getScreenHeight. It also
                // pins the frame at top margin 0 and hides the fitted status bar.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().getDecorView().invalidate();
                float height = LFUiOps.getScreenWidth(getActivity());
                float width = LFUiOps.getScreenHeight(getActivity());
                mFrameLayoutVideo.getLayoutParams().height = (int) width;
                mFrameLayoutVideo.getLayoutParams().width = (int) height;
                updateVideoTopMargin(0, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
                mLFFitStatusBarLayout.setStatusBarVisible(false);
                Log.e("Orochi"," mLFFitStatusBarLayout  false");
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait: clears the full-screen and no-limits window flags and restores the
                // 16:9 frame and the status bar. The frame then goes back to the scroll-tracked
                // mCurTopMargin.
                final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = LFUiOps.getScreenWidth(getActivity());
                // 16:9 height from the screen width in float maths; a width of 1080 gives 607.5,
                // cut to 607 by the cast.
                float height = (LFUiOps.getScreenWidth(getActivity()) * 9) / 16;
                mFrameLayoutVideo.getLayoutParams().height = (int) height;
                mFrameLayoutVideo.getLayoutParams().width = (int) width;
                mLFFitStatusBarLayout.setStatusBarVisible(true);
                Log.e("Orochi"," mLFFitStatusBarLayout  true");
                updateVideoTopMargin(mCurTopMargin, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
            }
        }
    }

    /**
     * Lets the view builder read and change the activity's requested orientation and report video
     * and tap events back to this fragment.
     */
    private NewHouseDetailViewBuilder.INewHouseDetailBuilderCallBack iNewHouseDetailBuilderCallBack = new NewHouseDetailViewBuilder.INewHouseDetailBuilderCallBack() {
        @Override
        public int getRequestedOrientations() {
            return getActivity().getRequestedOrientation();
        }

        @Override
        public void setRequestedOrientations(int requestedOrientation) {
            getActivity().setRequestedOrientation(requestedOrientation);
        }

        @Override
        public void onSwitchPageType() {
            // Only exactly SCREEN_ORIENTATION_LANDSCAPE hides the bars; any other requested value
            // is treated as portrait, where the bars return only if the panel is CLOSED.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏
                mLFTitleBarView.setVisibility(View.GONE);
                mViewCallPhoneBtn.setVisibility(View.INVISIBLE);
            } else { // 竖屏
                if (ScrollDownLayout.Status.CLOSED.equals(mScrollDownLayout.getCurrentStatus())) {
                    mLFTitleBarView.setVisibility(View.VISIBLE);
                    mViewCallPhoneBtn.setVisibility(View.VISIBLE);
                }else{
                    mLFTitleBarView.setVisibility(View.GONE);
                    mViewCallPhoneBtn.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onStartVideo() {
            mFrameLayoutVideo.setVisibility(View.VISIBLE);
            // Places the frame over the content's current position. A TopMargin of 400 with the
            // content scrolled up by 100 gives 400 + (-100) = 300, before the portrait offset is
            // added.
            mCurTopMargin = mScrollViewTopMargin + mScrollViewTop;
            updateVideoTopMargin(mCurTopMargin);
        }

        @Override
        public void onCloseVideo() {
            // The bars return only in the CLOSED state, matching the scroll callbacks, which keep
            // them hidden elsewhere.
            mFrameLayoutVideo.setVisibility(View.GONE);
            if (ScrollDownLayout.Status.CLOSED.equals(mScrollDownLayout.getCurrentStatus())) {
                mLFTitleBarView.setVisibility(View.VISIBLE);
                mViewCallPhoneBtn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClickHouseDetailType(String typeImageUrl){
            onClickHouseType(typeImageUrl);
        }

        @Override
        public void onClickMapViews(boolean isFromTraffic) {
            onClickMapView(isFromTraffic);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores anything but RESULT_OK. A login for collection then lets the presenter set the
        // favourite, and a login for booking reopens the confirm flow.
        if ((resultCode == getActivity().RESULT_OK)) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_COLLECTION.CODE) {
                mDetailPresenter.setCollect();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_ORDER.CODE) {
                showConfirmWindow(true);
            }
        }
    }

    @Override
    public void onPause() {
        // Stops video before the fragment pauses, so playback does not continue off screen.
        mNewHouseDetailViewBuilder.closeVideo();
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host implementing SUserBubbleInterface gets marker callbacks. Otherwise
        // mBubbleInterface stays null, marker move and reset are skipped, and onScrollFinished
        // does not start the first detail load.
        if(activity instanceof SUserBubbleInterface){
            mBubbleInterface = (SUserBubbleInterface) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initValue must run before initView, which shows mTitle, and initControl before initView,
        // which needs mTxtSecondTitle.
        rootView = inflater.inflate(R.layout.frag_map_bubble_new_house_detail_layout,null,false);
        // 获取传入的参数
        initValue(getArguments());
        initControl();
        initView();
        return rootView;
    }

    private void initControl() {
        mLinDetailContainer = (LinearLayout) findView(rootView, R.id.lin_detail_content_container);
        mContentScrollView = (ContentScrollView) findView(rootView, R.id.content_scroll_layout);
        mScrollDownLayout = (ScrollDownLayout)findView(rootView, R.id.scroll_down_layout);
        mNewHouseDetailViewBuilder = new NewHouseDetailViewBuilder(getActivity());
        mNewHouseDetailViewBuilder.setResetPageToPortrait(iNewHouseDetailBuilderCallBack);
        mNewHouseDetailViewBuilder.initBase(mLinDetailContainer);
        mNewHouseDetailViewBuilder.mHouseDetailPic.setonClick(iHouseDetailPicCallBack);
        int screenHeight = LFUiOps.getScreenHeight(getActivity());
        // Scroll limits for ScrollDownLayout, in pixels. With a 1920 screen height, 1080 width,
        // dip2px(42) of 126 and a 72 status bar, maxOffset = 1920 - 607 - 126 - 72 = 1115. The
        // exit offset is the full screen height. setToExit parks the panel there so that
        // initLoadData's scrollExitToOpen slides it up.
        int minOffset = -LFUiOps.dip2px(42)+ getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        int maxOffset = screenHeight-LFUiOps.getScreenWidth(getActivity())*9/16-LFUiOps.dip2px(42)-LFUiOps.getStatusBarHeight(getActivity());
        mScrollDownLayout.setMinOffset(minOffset);
        mScrollDownLayout.setMaxOffset(maxOffset);
        mScrollDownLayout.setExitOffset(screenHeight);
        mScrollDownLayout.setIsSupportExit(true);
        mScrollDownLayout.setAllowHorizontalScroll(true);
        mScrollDownLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollDownLayout.setToExit();
        mTxtSecondTitle = (TextView) findView(rootView, R.id.tv_list_estate_name);
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.loading_layout);
        mLoadingLayoutPic = (LFLoadingLayout) findView(rootView, R.id.loading_layout_pic);
        // Picture spinner area uses the same 16:9 height as the video frame and stays visible
        // until onRefreshViewData removes its progress.
        mLoadingLayoutPic.getLayoutParams().height = (LFUiOps.getScreenWidth(getActivity()) * 9) / 16;
        mLoadingLayoutPic.showProgress();
        mLFFitStatusBarLayout = (LFFitStatusBarLayout) findView(rootView, R.id.status_bar_map_bubble_detail);
        mLFTitleBarView = (LFTitleBarView) findView(rootView, R.id.title_bar_new_house_detail);
        mViewCallPhoneBtn = findView(rootView, R.id.view_call_phone);
        mCollectBtn = (WKClickView) findView(rootView, R.id.view_house_detail_collect_btn);
        mShareBtn = (WKClickView) findView(rootView, R.id.view_house_share_btn);
        mMakeCallBtn = (WKClickView) findView(rootView, R.id.btn_detail_make_call);
        mBookingRoomBtn = (WKClickView) findView(rootView, R.id.btn_detail_booking_room);
        mBookingRoomText = (TextView) findView(rootView, R.id.tv_booking_room);
        // Saved before any off-shelf styling so onRefreshViewData can restore the button's
        // original look.
        mBookingRoomBg = mBookingRoomBtn.getBackground();
        mBookingRoomDrawables = mBookingRoomText.getCompoundDrawables();
        mMakeCallBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mBookingRoomBtn.setOnClickListener(this);
        mTxtTotalPrice = (TextView) findView(rootView, R.id.tv_house_list_detail_total_price);
        mTxtOther = (TextView) findView(rootView, R.id.tv_house_list_detail_other);
        // Action bar and title bar start hidden; scroll callbacks and onRefreshViewData reveal
        // them once data and panel state allow.
        mViewCallPhoneBtn.setVisibility(View.GONE);
        mLFTitleBarView.setVisibility(View.INVISIBLE);
        mTxtBgVideo = (TextView) findView(rootView, R.id.txt_bg_video);
        // Returning true consumes every touch on the black background, so taps there do not reach
        // the views beneath the video.
        mTxtBgVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mFrameLayoutVideo = (FrameLayout) findView(rootView, R.id.frame_layout_video);
        mFrameLayoutVideo.getLayoutParams().height = (LFUiOps.getScreenWidth(getActivity()) * 9) / 16;
        mSuperVideoPlayer = (SuperVideoPlayer) findView(rootView, R.id.video_play_map_bubble);
        /** 验证支持SurfaceView画面 */
        mSuperVideoPlayer.setSupportPlayOnSurfaceView();
        mNewHouseDetailViewBuilder.setSuperVideoPlayer(mSuperVideoPlayer);
        // The overlay's top margin is the 16:9 picture height minus dip2px(29), placing it along
        // the bottom edge of the picture.
        mFramePicBottom = (FrameLayout)findView(rootView, R.id.frame_map_bubble_pic_bottom);
        ((FrameLayout.LayoutParams)mFramePicBottom.getLayoutParams()).topMargin = (LFUiOps.getScreenWidth(getActivity()) * 9) / 16 - LFUiOps.dip2px(29);

        // Back on the title bar goes through fragmentClose so the panel animates out instead of
        // vanishing.
        mLFTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                fragmentClose();
            }
        });
    }

    private void initView() {
        mTxtSecondTitle.setText(mTitle);
    }

    @Override
    protected void initLoadData() {
        // Starts the slide from exit to open; reaching OPENED the first time is what begins marker
        // movement and the detail load.
        mScrollDownLayout.scrollExitToOpen();
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its INewHouseDetailUI and reports results
        // through the interface methods here.
        mDetailPresenter = new NewHouseDetailPresenter(getActivity(), MapBubbleNewHouseDetailFragment.this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the main loading layout is returned; the picture loading layout is driven directly
        // by the showProgress and removeProgress calls in this class.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    public void closeMapDetailFragmentNoAnim() {
        // Removes by TAG from the activity's fragment manager, then asks the host to put the
        // marker back where it was.
        LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(),TAG);
        if(mBubbleInterface != null){
            mBubbleInterface.resetMarkerToOrigin();
        }
    }

    private void collect() {
        if (mDetailPresenter.isCollect) {
            mDetailPresenter.UnCollection();
        } else {
            mDetailPresenter.Collection();
        }
    }

    /**
     * Returns null for a null bundle, so callers must check the result before adding it.
     */
    public static MapBubbleNewHouseDetailFragment getInts(Bundle mBundle){
        if (mBundle == null) {
            return null;
        }
        MapBubbleNewHouseDetailFragment fragment = new MapBubbleNewHouseDetailFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    private void showErrorDialog(String errorMsg) {
        // The error dialog cannot be dismissed by back or an outside tap; its single button closes
        // this fragment. It is shown on the activity's fragment manager, unlike the other dialogs
        // here.
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        dialogExchangeModelBuilder.setSingleText("返回").
                setBackAble(false).setSpaceAble(false).
                setDialogContext(errorMsg).
                setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tags) {
                        dismissSelf();
                    }
                });
        LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), dialogExchangeModelBuilder.create(), null);
    }

    @Override
    public void showDialog(String bookingDialogStr) {
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        dialogExchangeModelBuilder.setDialogContext(bookingDialogStr).setBackAble(false).setSingleText("知道了").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String tag) {
                // Acknowledging the booking message sets bookingStatus to 1 and runs a full
                // refresh, so the button switches to its booked label and behaviour without
                // reloading.
                mNewHouseDetailInfo.setBookingStatus(1);
                onRefreshViewData(mNewHouseDetailInfo);
            }
        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModelBuilder.create());
    }

    @Override
    public void showCallActionDialog(PhoneModel phoneModel) {
        // The dialog shows getPhone, while dialing later uses getHostNumber and getExtensionNumber
        // from the same saved model.
        this.phoneModel = phoneModel;
        Resources res = getResources();
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "CALL_ACTION");
        dialogExchangeModelBuilder.setPositiveText(res.getString(R.string.ok)).
                setNegativeText(res.getString(R.string.cancel)).
                setDialogContext(phoneModel.getPhone()).
                setExecuteDialogFragmentCallBack(mCallActionCallBack).
                setBackAble(true).
                setSpaceAble(true);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModelBuilder.create());
    }

    /**
     * Set in onAttach only when the activity implements SUserBubbleInterface; stays null
     * otherwise.
     */
    private SUserBubbleInterface mBubbleInterface;
    private HouseDetailPic.IHouseDetailPicCallBack iHouseDetailPicCallBack = new HouseDetailPic.IHouseDetailPicCallBack() {
        @Override
        public void onShowPic(int index, View view) {
            // A picture tap while OPENED only collapses the panel and sets mIsClick for the
            // analytics event in onScrollFinished; in any other state it opens the image detail.
            if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
                mIsClick = true;
                mScrollDownLayout.scrollOpenToClose();
            } else {
                mNewHouseDetailViewBuilder.jumpImgDetail(index, view);
            }
        }

        @Override
        public void playVideo(int index) {
            // Forwards the tapped index to the builder, which reports back through onStartVideo.
            mNewHouseDetailViewBuilder.playVideos(index);
        }
    };

    private ScrollDownLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollDownLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress, int TopMargin) {
            // Any drag closes a playing video before the fades are applied.
            mNewHouseDetailViewBuilder.closeVideo();
            /** Title Bar */
            mLFTitleBarView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.frame_list_title).setAlpha(currentProgress);
            /** Top Menu */
            mFramePicBottom.setAlpha(currentProgress);
            mNewHouseDetailViewBuilder.mHouseDetailPic.getPicIndexView().setAlpha(1.0f - currentProgress);
            // The action bar, title bar and status bar fade out over the first 20% of progress:
            // alpha = 1 - 5 × progress, so 0.1 gives 0.5 and 0.2 gives 0. Above 0.2 they are fully
            // transparent and the action bar is INVISIBLE. The list title and picture overlay
            // follow progress directly, while the picture index does the opposite.
            if (currentProgress <= 0.2) {
                if(isLoadDetailFinish){
                    mViewCallPhoneBtn.setVisibility(View.VISIBLE);
                }
                mViewCallPhoneBtn.setAlpha((1.0f - currentProgress* 5));
                mLFTitleBarView.setAlpha((1.0f - currentProgress* 5));
                mLFFitStatusBarLayout.setFitStatusBarAlpha((1.0f - currentProgress* 5));
            } else {
                mViewCallPhoneBtn.setAlpha(0.0f);
                mViewCallPhoneBtn.setVisibility(View.INVISIBLE);
                mLFTitleBarView.setAlpha(0.0f);
                mLFFitStatusBarLayout.setFitStatusBarAlpha(0.0f);
            }
            // Stored so that onScrollChanged and onStartVideo can position the video frame.
            mScrollViewTopMargin = TopMargin;
        }

        @Override
        public void onScrollFinished(ScrollDownLayout.Status currentStatus) {
            if (currentStatus.equals(ScrollDownLayout.Status.OPENED)) {
                // First arrival at OPENED: dragging is locked until onRefreshViewData unlocks it,
                // and the detail loads only after the host's marker move finishes. Clearing
                // mIsFirstLoadList inside onFinish keeps this from running again.
                if (mIsFirstLoadList && mBubbleInterface!=null) {
                    mScrollDownLayout.setEnable(false);
                    mBubbleInterface.moveMarkerToMapDetailTop(new SUserMoveCallback() {
                        @Override
                        public void onFinish() {
                            mDetailPresenter.loadHouseDetail(mEId);
                            mIsFirstLoadList = false;
                            mLFFitStatusBarLayout.setFitStatusBarBgColor(android.R.color.white);
                        }
                    });
                }
                // Picture swiping is off while OPENED and back on at CLOSED.
                mNewHouseDetailViewBuilder.mHouseDetailPic.setPicViewPagerCanMove(false);
                mLFTitleBarView.setVisibility(View.INVISIBLE);
            }else if(currentStatus.equals(ScrollDownLayout.Status.EXIT)){
                // While mIsFirstLoadList is still true, reaching EXIT leaves the fragment
                // attached.
                if(!mIsFirstLoadList){
                    closeMapDetailFragmentNoAnim();
                }
            }else if (currentStatus.equals(ScrollDownLayout.Status.CLOSED)) {
                mLFTitleBarView.setVisibility(View.VISIBLE);
                if(isLoadDetailFinish){
                    mViewCallPhoneBtn.setVisibility(View.VISIBLE);
                }
                mNewHouseDetailViewBuilder.mHouseDetailPic.setPicViewPagerCanMove(true);
                // mIsClick tells apart a collapse caused by a picture tap from one caused by
                // dragging, and each logs its own event.
                if (mIsClick) {
                    mIsClick = false;
                    UMengStatManager.getIns().onActionEvent(getActivity(),"2_0_dtxf_xqlp");
                } else {
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtxf_stlp");
                }
            }
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Follows the content scroll. A scrollY of 150 with mScrollViewTopMargin 400 gives
            // mCurTopMargin = -150 + 400 = 250, and the video frame moves there.
            mScrollViewTop = -mContentScrollView.getScrollY();
            mCurTopMargin = mScrollViewTop + mScrollViewTopMargin;
            updateVideoTopMargin(mCurTopMargin);
        }
    };

}
