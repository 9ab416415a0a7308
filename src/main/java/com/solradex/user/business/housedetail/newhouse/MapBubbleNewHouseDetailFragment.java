/*
 * Shows a new-house detail panel that slides up over a map bubble, with a ScrollDownLayout whose
 * EXIT, CLOSED and OPENED states drive the title bar, call button, picture pager and analytics.
 * After creation the panel sits at exit and initLoadData animates it open. On the first OPENED, a
 * host implementing SUserBubbleInterface moves the marker, and its callback asks
 * NewHouseDetailPresenter to load the house for mEId. The presenter answers through
 * INewHouseDetailUI methods such as onRefreshViewData, which fills NewHouseDetailViewBuilder and
 * styles the bottom buttons. The video frame follows the scroll offsets, and orientation changes
 * resize it.
 */
package com.solradex.user.business.housedetail.newhouse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.Coordinate;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.user.SUserBubbleInterface;
import com.solradex.plug.core.listener.user.SUserMoveCallback;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseDetailUI;
import com.solradex.user.bridge.presenter.NewHouseDetailPresenter;
import com.solradex.user.business.housedetail.ownhouse.HouseDetailPic;
import com.solradex.user.business.housedetail.ownhouse.InputPopupWindow;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseTypeImageModel;
import com.solradex.user.business.model.NewHouseDetailInfo;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.scrollview.ContentScrollView;
import com.solradex.widget.scrollview.ScrollDownLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the four bottom-bar buttons registered in initControl, and as
 * the INewHouseDetailUI the presenter reports data, dialogs and login requests to.
 */
public class MapBubbleNewHouseDetailFragment extends LFBaseServiceFragment implements View.OnClickListener,
        INewHouseDetailUI {
    /**
     * Tag that closeMapDetailFragmentNoAnim passes to LFFragmentOps to find and remove this
     * fragment from the activity's support fragment manager.
     */
    public static String TAG = MapBubbleNewHouseDetailFragment.class.getCanonicalName();
    /**
     * Set in onAttach only when the host activity implements the interface, otherwise it stays
     * null; every use below checks for null first.
     */
    private SUserBubbleInterface mBubbleInterface;

    private ContentScrollView mContentScrollView;
    private FrameLayout mFramePicBottom;
    private LFLoadingLayout mLoadingLayoutPic;
    private FrameLayout mFrameLayoutVideo;
    private TextView mTxtBgVideo;
    private SuperVideoPlayer mSuperVideoPlayer;
    private NewHouseDetailViewBuilder mNewHouseDetailViewBuilder;

    private ScrollDownLayout mScrollDownLayout;

    /**
     * Set when a picture tap collapses the open panel, so that on reaching CLOSED onScrollFinished
     * can log a tap-driven close apart from a drag. It is cleared again there.
     */
    private boolean mIsClick = false;
    private LFTitleBarView mLFTitleBarView;

    private LinearLayout mLinDetailContainer;

    /**
     * Estate name taken from the "name" argument; it is shown in the list title and shown again by
     * reLoadData.
     */
    private String mTitle = "";
    /**
     * House id parsed from the "id" argument, -1 when that key is absent. It keys detail loading,
     * the reLoadData same-house check and the map-window analytics events.
     */
    private int mEId;
    /**
     * Stays true until the first OPENED has moved the marker and started loading. While it is
     * true, OPENED triggers the load and EXIT does not remove the fragment.
     */
    private boolean mIsFirstLoadList = true;

    public View rootView;

    /**
     * Gates showing the call button, both from the scroll listener and in onRefreshViewData. It
     * turns true when detail data arrives and false again in reLoadData.
     */
    private boolean isLoadDetailFinish = false;
    private NewHouseDetailPresenter mDetailPresenter;
    private NewHouseDetailInfo mNewHouseDetailInfo;
    private WKClickView mCollectBtn, mShareBtn, mMakeCallBtn, mBookingRoomBtn;
    private TextView mBookingRoomText;
    /**
     * These three keep the booking button's original look, captured in initControl before any
     * restyle, so onRefreshViewData can undo the off-shelf styling when a later house is shown.
     * The background is kept as a ConstantState so each restore gets a fresh drawable from
     * newDrawable.
     */
    private ColorStateList mBookingRoomTextColors;
    private Drawable[] mBookingRoomDrawables;
    private Drawable.ConstantState mBookingRoomBgState;

    private TextView mTxtSecondTitle;
    private TextView mTxtTotalPrice;
    private TextView mTxtOther;
    /**
     * Title bar text built in onRefreshViewData from district name and town.
     */
    private String district;
    private LFLoadingLayout mLoadingLayout;
    private View mViewCallPhoneBtn;

    /**
     * Vertical position of the video frame, equal to mScrollViewTop plus mScrollViewTopMargin; the
     * portrait orientation change restores it. All three offsets start at -1 until the first
     * scroll events set them.
     */
    private int mCurTopMargin = -1;
    /**
     * Last y reported by the panel's progress callback.
     */
    private int mScrollViewTopMargin = -1;
    /**
     * Negated scroll Y of the content scroll view, so scrolling the content down by 150px gives
     * -150.
     */
    private int mScrollViewTop = -1;
    private LFFitStatusBarLayout mLFFitStatusBarLayout;

    /**
     * Created lazily by the presenter on the first popup-based booking and reused afterwards; the
     * shade view below dims the page while it is shown.
     */
    private InputPopupWindow mDemandPopupWindow;
    private View mPopupShadeView;

    /**
     * Debounced through Avoid2Click, then dispatched on the view id. Each branch logs its
     * analytics event before doing the action.
     */
    @Override
    public void onClick(View view) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        int btnId = view.getId();
        if (btnId == R.id.btn_detail_make_call) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_dhzx"); // 电话咨询按钮点击量
            AnalyticsFragManage(EventName.NHDetail_DNTelCallBt);

            // Only opens a confirmation dialog showing the number; the call itself is placed by
            // mCallActionCallBack when the positive button is pressed.
            showCallActionDialog(mNewHouseDetailInfo.salePhone);
        } else if (btnId == R.id.btn_detail_booking_room) {
            // When isCanNext returns false nothing more happens here. onActivityResult handles
            // this same request code by opening the confirm window after a successful login.
            if (mDetailPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_ORDER.CODE)) {
                // A bookingStatus of 1 is the booked state, per the label set in
                // onRefreshViewData, so the button then opens LFUserHomeActivity with the
                // ACTION_KEY extra instead of starting a new booking.
                if (mNewHouseDetailInfo.bookingStatus == 1) {
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_yyjl"); // 预约记录按钮点击量
                    AnalyticsFragManage(EventName.NHDetail_DNViewOrderBt);
                    Intent intent = new Intent(getActivity(), LFUserHomeActivity.class);
                    intent.putExtra("ACTION_KEY", 34);
                    startActivity(intent);
                } else {
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_ttkf"); // 预约看房按钮点击量
                    AnalyticsFragManage(EventName.NHDetail_DNOrderBt);
                    showConfirmWindow(true);
                }
            }
        } else if (view.getId() == R.id.view_house_share_btn) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_fx"); // 分享点击量
            mDetailPresenter.shareByWeiXin();
        } else if (view.getId() == R.id.view_house_detail_collect_btn) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_sc"); // 收藏点击量
            AnalyticsFragManage(EventName.NHDetail_DNCollectBt);
            // Logged before collect runs, so the analytics event records the collect state from
            // before the toggle.
            collect();
        }
    }

    /**
     * Starts LoginActivity with an empty bundle from the host activity, so the result is delivered
     * to the activity's onActivityResult under resquestCode.
     */
    @Override
    public void GotoLogin(int resquestCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, resquestCode);
    }

    /**
     * Called by the presenter with freshly loaded data, and by showDialog's button with
     * bookingStatus forced to 1 on the current object.
     */
    @Override
    public void onRefreshViewData(NewHouseDetailInfo nhouse) {
        // Re-enables dragging that the first-open marker move or reLoadData disabled.
        mScrollDownLayout.setEnable(true);

        // From here the scroll listener may show the call button when the panel reaches CLOSED.
        isLoadDetailFinish = true;
        mLoadingLayoutPic.removeProgress();
        mLinDetailContainer.setVisibility(View.VISIBLE);
        this.mNewHouseDetailInfo = nhouse;

        // Joins the parts with one space only when a district is present, for example district "A"
        // and town "B" give "A B", town alone gives "B", and neither gives an empty title.
        district = "";
        district += (mNewHouseDetailInfo.districtName != null && !TextUtils.isEmpty(mNewHouseDetailInfo.districtName)) ?
                mNewHouseDetailInfo.districtName + " " : "";
        district += (mNewHouseDetailInfo.town != null && !TextUtils.isEmpty(mNewHouseDetailInfo.town)) ?
                mNewHouseDetailInfo.town : "";
        mLFTitleBarView.setTitleBarTitle(district);

        mNewHouseDetailViewBuilder.updateAllData(nhouse);

        // When the panel is not yet collapsed, the button is shown later by onScrollFinished,
        // which now sees isLoadDetailFinish as true.
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
            mViewCallPhoneBtn.setVisibility(View.VISIBLE);
        }

        // With detail present this always makes the price bar visible, because the price text is
        // never empty then.
        setPicBottomViewInfo();

        // In the booked state only the label looks disabled; the button stays enabled so a click
        // reaches the booking records branch of onClick.
        if (mNewHouseDetailInfo.bookingStatus == 1) {
            mBookingRoomText.setText("已预约");
            findView(rootView, R.id.btn_detail_booking_room).setEnabled(true);
            mBookingRoomText.setEnabled(false);
        } else {
            mBookingRoomText.setText("预约看房");
            findView(rootView, R.id.btn_detail_booking_room).setEnabled(true);
            mBookingRoomText.setEnabled(true);
        }

        // An xfVisible of "2", in any letter case, switches to the off-shelf style: grey
        // background, no icons, call, collect and share hidden, and the booking button disabled.
        if (mNewHouseDetailInfo.xfVisible != null && mNewHouseDetailInfo.xfVisible.equalsIgnoreCase("2")) {
            mBookingRoomText.setText("该房源已下架");
            mBookingRoomText.setTextColor(getResources().getColor(R.color.white));
            mBookingRoomText.setCompoundDrawables(null, null, null, null);
            mBookingRoomBtn.setBackgroundColor(getResources().getColor(R.color.app_text_color_nine));
            mMakeCallBtn.setVisibility(View.GONE);
            mCollectBtn.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            mBookingRoomBtn.setEnabled(false);
        } else {
            // Restores the look saved in initControl, since the same views may still carry the
            // off-shelf style from a house shown before reLoadData. The button itself was already
            // re-enabled above through its id.
            mBookingRoomText.setTextColor(mBookingRoomTextColors);
            mBookingRoomText.setCompoundDrawables(mBookingRoomDrawables[0], mBookingRoomDrawables[1],
                    mBookingRoomDrawables[2], mBookingRoomDrawables[3]);
            mBookingRoomBtn.setBackgroundDrawable(mBookingRoomBgState == null ? null : mBookingRoomBgState.newDrawable());
            mMakeCallBtn.setVisibility(View.VISIBLE);
            mCollectBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
        }

        // The collect icon's selected state mirrors hasCollect from the loaded data.
        if (mNewHouseDetailInfo.hasCollect) {
            findView(rootView, R.id.img_house_detail_collect).setSelected(true);
        } else {
            findView(rootView, R.id.img_house_detail_collect).setSelected(false);
        }
    }

    /**
     * 显示预约看房弹出窗
     */
    public void showConfirmWindow(boolean isAddSeeHouseClick) {
        // 如果有用户姓名的时候，弹出确认预约对话框
        if (!TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            // A stored user name means the user's details are already known, so a plain confirm
            // dialog is enough; otherwise the popup below is used.
            showConfirmGuestAddHouseDialog();
        } else {
            // Built once and reused; the shade view is looked up once too, because it is the
            // popup's anchor.
            if (mDemandPopupWindow == null) {
                mDemandPopupWindow = mDetailPresenter.initDemandPopupWindow(getActivity());
            }

            if (mPopupShadeView == null) {
                mPopupShadeView = findView(rootView, R.id.new_house_detail_popup_shade_view);
            }

            // Acts as a toggle: a second call while the popup is open dismisses it instead of
            // showing it again.
            if ((mDemandPopupWindow != null && mDemandPopupWindow.isShowing())) {
                mDemandPopupWindow.dismiss();
            } else {
                // The content view is rebuilt by the presenter on every show, with the click flag
                // passed through.
                mDemandPopupWindow.setContentView(mDetailPresenter.initConfirmPopupView(isAddSeeHouseClick));
                mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                // Lets the soft keyboard open for the popup's input and resizes the window rather
                // than covering the fields.
                mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Centered over the shade view, which the presenter then shows to dim the page
                // behind.
                mDemandPopupWindow.showAtLocation(mPopupShadeView, Gravity.CENTER, 0, 0);
                mDetailPresenter.showPopupShadow(mPopupShadeView, true);
            }
        }
    }

    /**
     * Builds an execute-type dialog tagged "GUEST_ADD_HOUSE". The tag comes back as btnType to
     * mGuestAddHouseCallBack, which completes the booking only when it matches.
     */
    private void showConfirmGuestAddHouseDialog() {
        Resources res = getResources();

        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.EXECUTE,
                "GUEST_ADD_HOUSE");
        builder.setPositiveText(res.getString(R.string.ok)).setNegativeText(res.getString(R.string.cancel)).
                setDialogContext("确认约看此房源?").setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack).setBackAble
                (true).setSpaceAble(true);

        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }


    /**
     * Splits the number at the first comma into host and extension before dialing, so "123,45"
     * gives host "123" and extension "45", "1,2,3" gives "1" and "2,3", and a number without a
     * comma dials with an empty extension.
     */
    public void onGetCallPhone(String salePhone) {
        // The progress indicator is cleared first, so it also goes away on the toast path.
        mLoadingLayout.removeProgress();
        if (salePhone != null && !TextUtils.isEmpty(salePhone)) {
            String hostNumber = "", extensionNumber = "";
            if (salePhone.contains(",")) {
                int index = salePhone.indexOf(",");
                hostNumber = salePhone.substring(0, index);
                extensionNumber = salePhone.substring(index + 1, salePhone.length());
            } else {
                hostNumber = salePhone;
                extensionNumber = "";
            }

            LFCallActivity.makeCall(getActivity(), hostNumber, extensionNumber);
        } else {
            Toast.makeText(getActivity(), "获取电话号码失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示错误对话框
     */
    @Override
    public void onServerFailed(String errorInfo) {
        // A null or empty message falls back to the default load-error text; the dialog's only
        // button dismisses this fragment.
        showErrorDialog(TextUtils.isEmpty(errorInfo) ? "加载数据出错" : errorInfo);
    }

    @Override
    public void closeConfirmWindow() {
        // The isShowing check makes these two callbacks callable whether or not the popup is still
        // open, and the shade is hidden either way.
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    @Override
    public void popupWindowOnDismiss() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    /**
     * Persists the entered name and sex, so the next showConfirmWindow sees a user name and takes
     * the dialog path.
     */
    @Override
    public void updateUserInfo(String userName, int sex) {
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
    }

    /**
     * Reached from the title bar's back button. From OPENED or CLOSED the panel animates to exit
     * and onScrollFinished removes the fragment on EXIT; any other state removes it at once
     * without animation.
     */
    public void fragmentClose() {
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
            mScrollDownLayout.scrollOpenToExit();
        } else if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
            mScrollDownLayout.scrollCloseToExit();
        } else {
            closeMapDetailFragmentNoAnim();
        }
    }

    /**
     * Swaps the shown house in place. A null bundle does nothing, and so does the same id,
     * compared as text: mEId 12 against an "id" of "12" returns early.
     */
    public void reLoadData(Bundle bundle) {
        if (bundle == null) {
            return;
        } else if (("" + mEId).equalsIgnoreCase(bundle.getString("id"))) {
            return;
        } else {
            initValue(bundle);
        }

        // Dragging stays locked until onRefreshViewData re-enables it for the new data.
        mScrollDownLayout.setEnable(false);

        // The old house's video is stopped and its sections cleared before the new load, so stale
        // content is not shown while loading.
        mNewHouseDetailViewBuilder.closeVideo();
        mNewHouseDetailViewBuilder.clearData();

        mLoadingLayout.showProgress();
        mLoadingLayoutPic.showProgress();
        mTxtSecondTitle.setText(mTitle);
        mLFTitleBarView.setTitleBarTitle(district);

        // With the detail cleared, setPicBottomViewInfo finds price and area both empty and hides
        // the price bar, and the call button stays hidden until the new data arrives.
        mNewHouseDetailInfo = null;
        isLoadDetailFinish = false;
        mViewCallPhoneBtn.setVisibility(View.GONE);
        setPicBottomViewInfo();

        // Loads directly; the marker-move step runs only on the first opening.
        mDetailPresenter.loadHouseDetail(mEId);
    }

    /**
     * Finds the clicked URL among the image keys, which are in the same order as houseTypeImages.
     * With keys [a, b, c], clicking "b" opens the gallery at index 1, and an unknown URL gives -1
     * and opens nothing.
     */
    public void onClickHouseType(String houseTypeUrl) {
        if (TextUtils.isEmpty(houseTypeUrl))
            return;
        ArrayList<String> imgUrlList = getHouseTypeImageUrl();
        int index = imgUrlList.indexOf(houseTypeUrl);
        if (index >= 0) {
            jumpToImageGallery(index, mNewHouseDetailInfo.houseTypeImages);
        }
    }

    /**
     * Opens the surrounding-area map for the loaded house's city and coordinate; the full-screen
     * flag is passed through and "new_detail" names the caller.
     */
    public void onClickMapView(boolean isFullScreen) {

        Plugs.getInstance().createMapPlug().startAroundMapActivity(getActivity(), mNewHouseDetailInfo.cityName,
                mNewHouseDetailInfo.getCoordinate(), isFullScreen, "new_detail");
    }

    /**
     * In landscape, back resets the video and reports the key as consumed; in portrait it returns
     * false so the caller handles back itself.
     */
    public boolean isConsumptionGoBack() {
        boolean isConsumed = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mNewHouseDetailViewBuilder.resetVideo();
            isConsumed = true;
        }
        return isConsumed;
    }

    /**************************
     * 点击看大图
     *********************/
    private void jumpToImageGallery(int currentPosition, ArrayList<HouseTypeImageModel> imgUrlList) {
        // A null or empty list shows a toast instead of opening an empty gallery.
        if (imgUrlList == null || imgUrlList.size() == 0) {
            Toast.makeText(getActivity(), "房源照片更新中", Toast.LENGTH_SHORT).show();
            return;
        }

        // The gallery receives the start index and the whole model list, not just the URL list
        // built for the index lookup.
        Intent intent = new Intent(getActivity(), HouseTypeGalleryActivity.class);
        intent.putExtra("key_image_index", currentPosition);
        intent.putExtra("key_image_url_list", imgUrlList);
        startActivity(intent);
    }

    /**
     * Maps each model to its image key in list order, so positions match houseTypeImages. Requires
     * the detail and its image list to be non-null.
     */
    private ArrayList<String> getHouseTypeImageUrl() {
        ArrayList<String> typeImageUrl = new ArrayList<>();
        List<HouseTypeImageModel> houseTypeList = mNewHouseDetailInfo.houseTypeImages;
        for (HouseTypeImageModel houseType : houseTypeList) {
            typeImageUrl.add(houseType.getImgKey());
        }
        return typeImageUrl;
    }

    /**
     * Fills the price bar and returns whether it is visible. For example, type 1, unit price 8000
     * and area 80 to 120 give the average-price text with 8000 and "80 - 120㎡  |  " plus the
     * residential label.
     */
    private boolean setPicBottomViewInfo() {
        String attr = "";
        String price = "";
        String other = "";
        if (mNewHouseDetailInfo != null) {
            // A null propertyType gives no label, and so no separator below; 1 gives the
            // residential label and any other value the commercial one.
            attr = mNewHouseDetailInfo.propertyType == null ? "" : mNewHouseDetailInfo.propertyType == 1 ? "住宅" :
                    "商用";
            // A unit price of 0 shows the price-pending text instead of an average.
            if (mNewHouseDetailInfo.unitPrice == 0) {
                price = "价格待定";
            } else {
                price = "均价 " + mNewHouseDetailInfo.unitPrice + " 元/㎡";
            }

            try {
                String strSpace = mNewHouseDetailInfo.startSpace + " - " + mNewHouseDetailInfo.endSpace + "㎡";
                strSpace += TextUtils.isEmpty(attr) ? "" : "  |  " + attr;
                other = strSpace;
            } catch (Exception e) {
                mTxtOther.setText(attr);
            }
        }

        mTxtTotalPrice.setText(price);
        mTxtOther.setText(other);

        // Both texts can be empty only when no detail is loaded, so the bar is hidden only in that
        // case.
        if (TextUtils.isEmpty(price) && TextUtils.isEmpty(other)) {
            mFramePicBottom.setVisibility(View.GONE);
            return false;
        } else {
            mFramePicBottom.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Convenience overload that reads the video frame's current layout params.
     */
    private void updateVideoTopMargin(int curTopMargin) {
        updateVideoTopMargin(curTopMargin, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
    }

    /**
     * In landscape the margin is applied as given; in portrait 44dp is added. For example -100 at
     * density 3 gives 132 - 100 = 32px.
     */
    private void updateVideoTopMargin(int curTopMargin, FrameLayout.LayoutParams params) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.topMargin = curTopMargin;
        } else {
            params.topMargin = LFUiOps.dip2px(44) + curTopMargin;
        }
        mFrameLayoutVideo.setLayoutParams(params);
    }

    /*************************************  START 新house 视频播放 ***********************************************/

    /**
     * 屏幕切换方向
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is resized when no player is attached to the builder.
        if (mNewHouseDetailViewBuilder.getSuperVideoPlayer() == null) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            // Landscape goes full screen and sizes the frame from the reported screen size; the
            // local names are crossed, so the frame's height gets getScreenHeight and its width
            // getScreenWidth.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams
                            .FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().getDecorView().invalidate();
            float height = LFUiOps.getScreenWidth(getActivity());
            float width = LFUiOps.getScreenHeight(getActivity());

            mFrameLayoutVideo.getLayoutParams().height = (int) width;
            mFrameLayoutVideo.getLayoutParams().width = (int) height;

            // In landscape the margin is used as given, so 0 makes the full-screen frame start at
            // the top.
            updateVideoTopMargin(0, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());

            mLFFitStatusBarLayout.setStatusBarVisible(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            // Portrait clears the full-screen and no-limits flags and returns the frame to 16:9 of
            // the screen width, e.g. 1080 * 9 / 16 = 607px high.
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams
                    .FLAG_LAYOUT_NO_LIMITS);
            float width = LFUiOps.getScreenWidth(getActivity());
            float height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;

            mFrameLayoutVideo.getLayoutParams().height = (int) height;
            mFrameLayoutVideo.getLayoutParams().width = (int) width;

            mLFFitStatusBarLayout.setStatusBarVisible(true);
            // Restores the margin from the last scroll position. Orientation is portrait at this
            // point, so updateVideoTopMargin adds the 44dp.
            updateVideoTopMargin(mCurTopMargin, (FrameLayout.LayoutParams) mFrameLayoutVideo
                    .getLayoutParams());
        }
    }

    /**
     * A picture tap while the panel is OPENED collapses it instead of opening the image, and marks
     * mIsClick so CLOSED is logged as a tap; in any other state the image detail opens.
     */
    private HouseDetailPic.IHouseDetailPicCallBack iHouseDetailPicCallBack = new HouseDetailPic.IHouseDetailPicCallBack
            () {
        @Override
        public void onShowPic(int imgUrlIndex, View v) {
            if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
                mIsClick = true;
                mScrollDownLayout.scrollOpenToClose();
            } else {
                mNewHouseDetailViewBuilder.jumpImgDetail(imgUrlIndex, v);
            }
        }

        @Override
        public void playVideo(int type) {
            // The video type is passed straight to the builder, which reports back through
            // onStartVideo.
            mNewHouseDetailViewBuilder.playVideos(type);
        }

    };

    /**
     * Both buttons log an event. Only the positive button with the matching "GUEST_ADD_HOUSE" tag
     * asks the presenter to complete the viewing booking for the current detail.
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String btnType) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_qrkf"); // 确认看房按钮
            AnalyticsFragManage(EventName.NHDetail_DNConfirmOrder);

            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(btnType)) {
                mDetailPresenter.guestSeeHouseComplete(mNewHouseDetailInfo);
            }
        }

        @Override
        public void onNegativeBtnClick(String btnType) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_xfxq_yykf_qd"); // 取消预约看房按钮
            AnalyticsFragManage(EventName._157_CancelAppointment);
        }
    };

    /**
     * The positive button with the matching "CALL_ACTION" tag dials the loaded sales number
     * through onGetCallPhone; the negative button only logs.
     */
    private ExecuteDialogFragmentCallBack mCallActionCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String btnType) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_xfxq_qrzx"); // 确认咨询按钮点击量
            AnalyticsFragManage(EventName.NHDetail_DNConfirmTelBt);

            if ("CALL_ACTION".equalsIgnoreCase(btnType)) {
                onGetCallPhone(mNewHouseDetailInfo.salePhone);
            }
        }

        @Override
        public void onNegativeBtnClick(String btnType) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_xfxq_dhzx_qx"); //确认取消电话咨询按钮点击量
            AnalyticsFragManage(EventName._158_CancelPhoneCall);
        }
    };

    /**
     * Only RESULT_OK is handled. A login for collecting lets the presenter set the collection, and
     * a login for booking reopens the confirm window that the login interrupted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_COLLECTION.CODE) {
                mDetailPresenter.setCollect();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_ORDER.CODE) {
                showConfirmWindow(true);
            }
        }
    }

    /**
     * 详情面板滚动监听
     */
    private ScrollDownLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollDownLayout
            .OnScrollChangedListener() {
        /**
         * 滚动监听，顶部标题状态跟随动画
         */
        @Override
        public void onScrollProgressChanged(float progress, int y) {
            // Any panel movement stops the video, and the title bar is made visible so its alpha
            // can be animated.
            mNewHouseDetailViewBuilder.closeVideo();
            mLFTitleBarView.setVisibility(View.VISIBLE);
            // The list title and the price bar fade in with progress while the picture index fades
            // out.
            rootView.findViewById(R.id.frame_list_title).setAlpha(progress);

            mFramePicBottom.setAlpha(progress);
            mNewHouseDetailViewBuilder.mHouseDetailPic.getPicIndexView().setAlpha(1 - progress);

            // Over the first fifth of progress the call button, title bar and status bar fade from
            // 1 to 0, e.g. 0.1 gives 1 - 0.5 = 0.5. Past 0.2 they stay fully transparent and the
            // call button becomes INVISIBLE.
            if (progress <= 0.2) {
                if (isLoadDetailFinish) {
                    // The call button only becomes visible here once the detail has loaded.
                    mViewCallPhoneBtn.setVisibility(View.VISIBLE);
                }
                mViewCallPhoneBtn.setAlpha(1 - progress * 5);
                mLFTitleBarView.setAlpha(1 - progress * 5);
                mLFFitStatusBarLayout.setFitStatusBarAlpha(1 - progress * 5);
            } else {
                mViewCallPhoneBtn.setAlpha(0);
                mViewCallPhoneBtn.setVisibility(View.INVISIBLE);
                mLFTitleBarView.setAlpha(0);
                mLFFitStatusBarLayout.setFitStatusBarAlpha(0);
            }

            // Stored for onScrollChanged and onStartVideo, which add it to the content scroll to
            // place the video frame.
            mScrollViewTopMargin = y;
        }

        // On the first OPENED, dragging is locked while the host moves the marker, and its
        // callback loads the detail, clears mIsFirstLoadList and whitens the status bar
        // background. Later openings only log a pull-down.
        @Override
        public void onScrollFinished(ScrollDownLayout.Status status) {
            if (status.equals(ScrollDownLayout.Status.OPENED)) {
                if (mIsFirstLoadList) {
                    if (mBubbleInterface != null) {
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
                } else {
                    AnalyticsFragManage(EventName.MapNH_MNWinPullDown);
                }

                // While open, the picture pager cannot be swiped and the title bar is hidden.
                mNewHouseDetailViewBuilder.mHouseDetailPic.setPicViewPagerCanMove(false);
                mLFTitleBarView.setVisibility(View.INVISIBLE);
            } else if (status.equals(ScrollDownLayout.Status.EXIT)) {
                // EXIT removes the fragment and resets the marker, but is ignored while the first
                // opening has not yet finished.
                if (!mIsFirstLoadList) {
                    closeMapDetailFragmentNoAnim();
                }
            } else if (status.equals(ScrollDownLayout.Status.CLOSED)) {
                // On CLOSED the title bar, the call button (once the data has loaded) and pager
                // swiping come back, and the close is logged as a picture tap or as a pull-up
                // according to mIsClick.
                mLFTitleBarView.setVisibility(View.VISIBLE);
                if (isLoadDetailFinish) {
                    mViewCallPhoneBtn.setVisibility(View.VISIBLE);
                }
                mNewHouseDetailViewBuilder.mHouseDetailPic.setPicViewPagerCanMove(true);

                if (mIsClick) {
                    mIsClick = false;
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtxf_xqlp"); // 详情图片点击量(新房)
                    AnalyticsFragManage(EventName.MapNH_MNWinHouse);
                } else {
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtxf_stlp"); // 关闭图片点击量(新房)
                    AnalyticsFragManage(EventName.MapNH_MNWinPullUp);
                }
            }
        }

        /**
         * 内容滚动监听
         */
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewTop = -mContentScrollView.getScrollY();
            mCurTopMargin = mScrollViewTop + mScrollViewTopMargin;
            updateVideoTopMargin(mCurTopMargin);
        }
    };

    /**
     * Gives the view builder access to the activity's requested orientation and lets it report
     * video start, video close, house-type clicks and map clicks.
     */
    private NewHouseDetailViewBuilder.INewHouseDetailBuilderCallBack iNewHouseDetailBuilderCallBack = new
            NewHouseDetailViewBuilder.INewHouseDetailBuilderCallBack() {

                @Override
                public int getRequestedOrientations() {
                    return getActivity().getRequestedOrientation();
                }

                @Override
                public void setRequestedOrientations(int orientations) {
                    getActivity().setRequestedOrientation(orientations);
                }

                // A landscape request hides the title bar and call button; in portrait they are
                // shown only when the panel is CLOSED, matching onScrollFinished.
                @Override
                public void onSwitchPageType() {
                    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mLFTitleBarView.setVisibility(View.GONE);
                        mViewCallPhoneBtn.setVisibility(View.INVISIBLE);
                    } else {
                        if (ScrollDownLayout.Status.CLOSED == mScrollDownLayout.getCurrentStatus()) {
                            mLFTitleBarView.setVisibility(View.VISIBLE);
                            mViewCallPhoneBtn.setVisibility(View.VISIBLE);
                        } else {
                            mLFTitleBarView.setVisibility(View.GONE);
                            mViewCallPhoneBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onStartVideo() {
                    mFrameLayoutVideo.setVisibility(View.VISIBLE);
                    // Places the newly shown frame from the last known scroll values, the same way
                    // onScrollChanged does.
                    mCurTopMargin = mScrollViewTopMargin + mScrollViewTop;
                    updateVideoTopMargin(mCurTopMargin);
                }

                @Override
                public void onCloseVideo() {
                    // The title bar and call button come back only when the panel is CLOSED, since
                    // other states keep them hidden.
                    mFrameLayoutVideo.setVisibility(View.GONE);
                    if (ScrollDownLayout.Status.CLOSED == mScrollDownLayout.getCurrentStatus()) {
                        mLFTitleBarView.setVisibility(View.VISIBLE);
                        mViewCallPhoneBtn.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onClickHouseDetailType(String houseTypeUrl) {
                    MapBubbleNewHouseDetailFragment.this.onClickHouseType(houseTypeUrl);
                }

                @Override
                public void onClickMapViews(boolean isFullScreen) {
                    MapBubbleNewHouseDetailFragment.this.onClickMapView(isFullScreen);
                }
            };

    /**
     * Keeps the host as the bubble interface when it implements it, so marker moves and resets can
     * be requested later.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SUserBubbleInterface) {
            mBubbleInterface = (SUserBubbleInterface) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Arguments are read before the views are set up, because initView writes mTitle into a
        // view that initControl looks up.
        rootView = inflater.inflate(R.layout.frag_map_bubble_new_house_detail_layout, null, false);
        initValue(getArguments());
        initControl();
        initView();
        return rootView;
    }

    private void initValue(Bundle bundle) {
        if (bundle != null) {
            mTitle = bundle.getString("name", "");
            // A non-numeric "id" makes Integer.valueOf throw NumberFormatException. A missing id
            // becomes -1, which shows the toast and dismisses the fragment.
            bundle.getString("address", "");
            Coordinate coordinate = (Coordinate) bundle.getSerializable("Coordinate");
            mEId = Integer.valueOf(bundle.getString("id", "-1"));
            if (mEId < 0) {
                Toast.makeText(getActivity(), "房源ID为空，数据异常", Toast.LENGTH_SHORT).show();
                dismissSelf();
            }
        }
    }

    private void initControl() {
        mLinDetailContainer = (LinearLayout) findView(rootView, R.id.lin_detail_content_container);

        mContentScrollView = (ContentScrollView) findView(rootView, R.id.content_scroll_layout);
        mScrollDownLayout = (ScrollDownLayout) findView(rootView, R.id.scroll_down_layout);

        // Builds every detail section in a fixed order and adds the builder as the only child of
        // the content container.
        mNewHouseDetailViewBuilder = new NewHouseDetailViewBuilder(getActivity());
        mNewHouseDetailViewBuilder
                .initImageView()
                .initBaseInfoView()
                .initPromotionActivityView()
                .initHouseDynamicView()
                .initHouseTypeView()
                .initProjectFeatureView()
                .initBuildDetailView()
                .initHousePictorialView()
                .initCommentAndMapView(getActivity().getSupportFragmentManager())
                .initSurroundingRealEstateView();
        mLinDetailContainer.addView(mNewHouseDetailViewBuilder);
        mLinDetailContainer.setOrientation(LinearLayout.VERTICAL);
        // Registers the callbacks through which the builder and its picture view report back to
        // this fragment.
        mNewHouseDetailViewBuilder.setResetPageToPortrait(iNewHouseDetailBuilderCallBack);
        mNewHouseDetailViewBuilder.mHouseDetailPic.setonClick(iHouseDetailPicCallBack);

        // Exit offset is the screen height, and the open offset is the title bar height minus
        // 42dp. The max offset leaves room for the 16:9 picture, 42dp and the status bar: 1920 -
        // 607 - 126 - 72 = 1115 on a 1080x1920 screen at density 3.
        int mClosedOffset = LFUiOps.getScreenHeight(getActivity());
        int mOpenOffset = -LFUiOps.dip2px(42) + getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        int mMaxOffset = mClosedOffset - LFUiOps.getScreenWidth(getActivity()) * 9 / 16 -
                LFUiOps.dip2px(42) - LFUiOps.getStatusBarHeight(getActivity());

        mScrollDownLayout.setMinOffset(mOpenOffset);
        mScrollDownLayout.setMaxOffset(mMaxOffset);
        mScrollDownLayout.setExitOffset(mClosedOffset);
        mScrollDownLayout.setIsSupportExit(true);
        mScrollDownLayout.setAllowHorizontalScroll(true);
        mScrollDownLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // Starts fully out of view, so initLoadData's scrollExitToOpen slides the panel in.
        mScrollDownLayout.setToExit();

        mTxtSecondTitle = (TextView) findView(rootView, R.id.tv_list_estate_name);

        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.loading_layout);

        mLoadingLayoutPic = (LFLoadingLayout) findView(rootView, R.id.loading_layout_pic);
        // The picture loading area matches the 16:9 picture height.
        mLoadingLayoutPic.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
        mLoadingLayoutPic.showProgress();

        mLFFitStatusBarLayout = (LFFitStatusBarLayout) findView(rootView, R.id.status_bar_map_bubble_detail);
        mLFTitleBarView = (LFTitleBarView) findView(rootView, R.id.title_bar_new_house_detail);

        mViewCallPhoneBtn = findView(rootView, R.id.view_call_phone);
        mCollectBtn = (WKClickView) findView(rootView, R.id.view_house_detail_collect_btn);
        mShareBtn = (WKClickView) findView(rootView, R.id.view_house_share_btn);
        mMakeCallBtn = (WKClickView) findView(rootView, R.id.btn_detail_make_call);
        mBookingRoomBtn = (WKClickView) findView(rootView, R.id.btn_detail_booking_room);
        mBookingRoomText = (TextView) findView(rootView, R.id.tv_booking_room);
        // Captured before onRefreshViewData can restyle the button, so the off-shelf style can be
        // undone later.
        mBookingRoomTextColors = mBookingRoomText.getTextColors();
        mBookingRoomDrawables = mBookingRoomText.getCompoundDrawables();
        Drawable bookingRoomBg = mBookingRoomBtn.getBackground();
        mBookingRoomBgState = bookingRoomBg == null ? null : bookingRoomBg.getConstantState();
        mMakeCallBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mBookingRoomBtn.setOnClickListener(this);

        mTxtTotalPrice = (TextView) findView(rootView, R.id.tv_house_list_detail_total_price);
        mTxtOther = (TextView) findView(rootView, R.id.tv_house_list_detail_other);

        mViewCallPhoneBtn.setVisibility(View.GONE);
        mLFTitleBarView.setVisibility(View.INVISIBLE);

        mTxtBgVideo = (TextView) findView(rootView, R.id.txt_bg_video);
        // Returning true consumes every touch on this view, so touches do not reach the views
        // beneath it.
        mTxtBgVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        mFrameLayoutVideo = (FrameLayout) findView(rootView, R.id.frame_layout_video);
        // The video frame starts at 16:9 of the screen width, the same as the portrait size in
        // onConfigurationChanged.
        mFrameLayoutVideo.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;

        mSuperVideoPlayer = (SuperVideoPlayer) findView(rootView, R.id.video_play_map_bubble);
        mSuperVideoPlayer.setSupportPlayOnSurfaceView();
        // The builder drives this player; onConfigurationChanged checks it through the builder.
        mNewHouseDetailViewBuilder.setSuperVideoPlayer(mSuperVideoPlayer);

        mFramePicBottom = (FrameLayout) findView(rootView, R.id.frame_map_bubble_pic_bottom);
        ((FrameLayout.LayoutParams) mFramePicBottom.getLayoutParams()).topMargin = LFUiOps.getScreenWidth
                (getActivity()) * 9 / 16 - LFUiOps.dip2px(29);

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

    /**
     * Only starts the opening animation; the detail request waits for the first OPENED in
     * onScrollFinished.
     */
    @Override
    protected void initLoadData() {
        mScrollDownLayout.scrollExitToOpen();
    }

    @Override
    protected void initPresenter() {
        // The presenter holds this fragment as its INewHouseDetailUI for all callbacks.
        mDetailPresenter = new NewHouseDetailPresenter(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the main loading layout is handed over as a view service listener, not the picture
        // loader.
        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    @Override
    public void onPause() {
        // The video is stopped before the superclass pause runs.
        mNewHouseDetailViewBuilder.closeVideo();
        super.onPause();
    }

    /**
     * Removes this fragment by TAG and asks the host, when present, to put the marker back.
     */
    public void closeMapDetailFragmentNoAnim() {
        LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(), TAG);
        if (mBubbleInterface != null) {
            mBubbleInterface.resetMarkerToOrigin();
        }
    }

    /**
     * Toggles from the presenter's current isCollect flag.
     */
    private void collect() {
        if (mDetailPresenter.isCollect) {
            mDetailPresenter.UnCollection();
        } else {
            mDetailPresenter.Collection();
        }
    }

    /**
     * Back and outside taps are disabled, so leaving means pressing the button, which dismisses
     * this fragment. The dialog uses the activity's fragment manager.
     */
    private void showErrorDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder
                (DialogType.SINGLE, "");
        builder.setSingleText("返回").setBackAble(false).setSpaceAble(false).setDialogContext(msg)
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String btnType) {
                dismissSelf();
            }
        });

        LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), builder.create(), null);
    }

    /**
     * Acknowledging marks the current detail as booked locally and refreshes, which turns the
     * booking button into the records entry.
     */
    @Override
    public void showDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder
                (DialogType.SINGLE, "");
        builder.setDialogContext(msg).setBackAble(false).setSingleText("知道了").setSingleDialogFragmentCallBack
                (new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String btnType) {
                mNewHouseDetailInfo.bookingStatus = 1;
                onRefreshViewData(mNewHouseDetailInfo);
            }
        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * Shows the raw sales number as the dialog text, tagged "CALL_ACTION" so mCallActionCallBack
     * acts only on this dialog.
     */
    public void showCallActionDialog(String salePhone) {
        Resources res = getResources();
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.EXECUTE,
                "CALL_ACTION");
        builder.setPositiveText(res.getString(R.string.ok)).setNegativeText(res.getString(R.string.cancel)).
                setDialogContext(salePhone).setExecuteDialogFragmentCallBack(mCallActionCallBack).setBackAble
                (true).setSpaceAble(true);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * Detail-button events send mNewHouseDetailInfo.id and so need loaded data; the map-window
     * events send mEId, which is set from the arguments before any data arrives. The collect event
     * also sends the presenter's isCollect flag.
     */
    private void AnalyticsFragManage(EventName eventname) {
        switch (eventname) {
            case NHDetail_DNCollectBt:
                AnalyticsOps.addClickEvent(this, EventName.NHDetail_DNCollectBt, mNewHouseDetailInfo
                        .id + "", mDetailPresenter.isCollect + "");
                break;
            case NHDetail_DNOrderBt:
                AnalyticsOps.addClickEvent(this, EventName.NHDetail_DNOrderBt, mNewHouseDetailInfo.id + "");
                break;

            case NHDetail_DNConfirmOrder:
                AnalyticsOps.addClickEvent(this, EventName.NHDetail_DNConfirmOrder, mNewHouseDetailInfo.id +
                        "");
                break;

            case NHDetail_DNTelCallBt:
                AnalyticsOps.addClickEvent(this, EventName.NHDetail_DNTelCallBt, mNewHouseDetailInfo.id + "");
                break;
            case NHDetail_DNConfirmTelBt:
                AnalyticsOps.addClickEvent(this, EventName.NHDetail_DNConfirmTelBt, mNewHouseDetailInfo.id
                        + "");
                break;

            case NHDetail_DNViewOrderBt:
                AnalyticsOps.addClickEvent(this, EventName.NHDetail_DNViewOrderBt, mNewHouseDetailInfo.id +
                        "");
                break;
            case MapNH_MNWinPullUp:
                AnalyticsOps.addClickEvent(this, EventName.MapNH_MNWinPullUp, mEId + "");
                break;
            case MapNH_MNWinPullDown:
                AnalyticsOps.addClickEvent(this, EventName.MapNH_MNWinPullDown, mEId + "");
                break;
            case MapNH_MNWinHouse:
                AnalyticsOps.addClickEvent(this, EventName.MapNH_MNWinHouse, mEId + "");
                break;
            case _157_CancelAppointment:
                AnalyticsOps.addClickEvent(this, EventName._157_CancelAppointment, mNewHouseDetailInfo.id + "");
                break;
            case _158_CancelPhoneCall:
                AnalyticsOps.addClickEvent(this, EventName._158_CancelPhoneCall, mNewHouseDetailInfo.id + "");
                break;
        }
    }

}
