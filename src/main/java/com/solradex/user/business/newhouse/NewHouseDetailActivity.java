/*
 * Shows the detail page for one new-house listing, whose int ID arrives in the launching Intent,
 * and serves as the view for NewHouseDetailPresenter. readIntent starts the load, and the
 * presenter answers through onRefreshViewData or onServerFailed. NewHouseDetailViewBuilder fills
 * the content and runs a video player; its orientation switches come back through
 * iNewHouseDetailBuilderCallBack. Bottom-bar clicks for calling, booking, sharing and collecting
 * go to the presenter, which answers through the dialog and login callbacks here. Clicks are
 * ignored until the first successful load sets isLoadDetailFinish, and a successful login resumes
 * the booking or collect action that required it.
 */
package com.solradex.user.business.newhouse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.LFScrollView;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseDetailUI;
import com.solradex.user.bridge.presenter.NewHouseDetailPresenter;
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
 * 楼盘详情页
 */
public class NewHouseDetailActivity extends LFBaseActivity implements INewHouseDetailUI, View.OnClickListener {

    /**
     * Int extra holding the listing ID; readIntent treats a missing value (default -1) or any
     * negative ID as invalid and finishes the page.
     */
    public static final String KEY_FOR_NEW_HOUSE_DETAIL = "key_for_new_house_detail"; // 楼盘ID
    /**
     * Int extra read by readIntent; only the value 1 triggers playVideos(0) after data is bound,
     * and a missing value becomes -1.
     */
    public static final String KEY_FOR_PLAY_VIDEO = "key_for_play_video"; // 是否自动播放视频（1：自动；其他：默认）
    public static final String DEFAULT_IMAGE_URL = "drawable://" + R.drawable.img_detail_empty;

    private NewHouseDetailViewBuilder houseDetailViewBuilder; // 详情内容构建器

    private LinearLayout mMainContentContainer; // 主要内容容器：加载数据前 INVISIBLE，加载成功后 VISIBLE
    private LFLoadingLayout mLFLoadingLayout; // 加载状态展示布局层
    private LFFitStatusBarLayout mLFFitStatusBarLayout; // 楼盘状态栏

    private LFTitleBarView mTitleBarView; // 标题栏布局
    private TextView mBookingRoomText; // 预约看房 TextView
    private WKClickView mBookingRoomBtn, mCollectBtn, mShareBtn, mMakeCallBtn; // 预约看房Btn,收藏Btn,分享Btn,打电话Btn
    private View mFloatMakeCallLayout; // 底部Ｂｔｎ浮动栏

    private InputPopupWindow mDemandPopupWindow; // 资料采集 PopupView
    private View mPopupShadeView; // 背景 Shade

    private NewHouseDetailPresenter mDetailPresenter; // 逻辑主控

    private NewHouseDetailInfo mNewHouseDetailInfo; // 新房详情Entity

    private LFScrollView mLFScrollView; // 可禁止滚动的滚动视图
    /**
     * Read by the scroll view's touch listener in initBaseView; set to false in landscape video
     * mode so the page cannot scroll under the full-screen player.
     */
    private boolean mIsCanScroll = true; // 是否能够滚动
    private int mHouseId; // 获取楼盘ID
    private int mIsPlayVideo; // 自动播放视频开关
    /**
     * Set only by onRefreshViewData; onClick checks it, so the branches there can read
     * mNewHouseDetailInfo without it being null.
     */
    private boolean isLoadDetailFinish = false; // 楼盘信息加载是否完成

    /**
     * Set by showCallActionDialog so the call dialog's positive button can pass the same number to
     * onGetCallPhone.
     */
    private PhoneModel phoneModel;
    /**
     * Handles the confirm dialog built by showConfirmGuestAddHouseDialog; both buttons record an
     * analytics event, but only a positive click asks the presenter to complete the booking.
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String s) {
            UMengStatManager.getIns().onActionEvent(NewHouseDetailActivity.this, "2_2_xfxq_qrkf");
            // The tag must match the one given to the dialog builder in
            // showConfirmGuestAddHouseDialog; other tags are only logged.
            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(s)) {
                mDetailPresenter.guestSeeHouseComplete(mNewHouseDetailInfo);
            }
        }

        @Override
        public void onNegativeBtnClick(String s) {
            UMengStatManager.getIns().onActionEvent(NewHouseDetailActivity.this, "2_1_xfxq_yykf_qx");
        }
    };

    /**
     * Handles the dialog built by showCallActionDialog; confirming dials the stored phoneModel,
     * and cancelling only logs an event.
     */
    private ExecuteDialogFragmentCallBack mCallActionCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String s) {
            UMengStatManager.getIns().onActionEvent(NewHouseDetailActivity.this, "2_2_xfxq_qrzx");
            // Matches the "CALL_ACTION" tag set in showCallActionDialog.
            if ("CALL_ACTION".equalsIgnoreCase(s)) {
                onGetCallPhone(phoneModel);
            }
        }

        @Override
        public void onNegativeBtnClick(String s) {
            UMengStatManager.getIns().onActionEvent(NewHouseDetailActivity.this, "2_1_xfxq_dhzx_qx");
        }
    };

    @Override
    public void onClick(View v) {
        // Drops rapid repeat clicks, and all clicks before the first detail load completes.
        if (Avoid2Click.isFastDoubleClick() || !isLoadDetailFinish) return;
        if (v.getId() == R.id.btn_detail_make_call) {
            UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_dhzx");
            makeCallAction();
        } else if (v.getId() == R.id.btn_detail_booking_room) {
            // The same request code is checked in onActivityResult, so after a successful login
            // the booking flow resumes through showConfirmWindow(true).
            if (mDetailPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_ORDER.CODE)) {
                // 已预约状态，点击进入 已预约列表 页面
                if (mNewHouseDetailInfo.bookingStatus == 1) {
                    UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_yyjl");
                    Intent intent = new Intent(this, LFUserHomeActivity.class);
                    // The value 34 is an action code read by LFUserHomeActivity; it is passed
                    // through unchanged.
                    intent.putExtra("ACTION_KEY", 34);
                    startActivity(intent);
                } else {
                    UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_ttkf");
                    showConfirmWindow(true);
                }
            }
        } else if (v.getId() == R.id.view_house_share_btn) {
            UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_fx");
            mDetailPresenter.shareByWeiXin();
        } else if (v.getId() == R.id.view_house_detail_collect_btn) {
            UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_sc");
            collect();
        }
    }

    // 视频播放 Builder 回调
    private NewHouseDetailViewBuilder.INewHouseDetailBuilderCallBack iNewHouseDetailBuilderCallBack = new NewHouseDetailViewBuilder.INewHouseDetailBuilderCallBack() {
        @Override
        public int getRequestedOrientations() {
            return NewHouseDetailActivity.this.getRequestedOrientation();
        }

        @Override
        public void setRequestedOrientations(int screenOrientation) {
            setRequestedOrientation(screenOrientation);
        }

        @Override
        public void onSwitchPageType() {
            // The player is assumed to sit in a FrameLayout, and this cast fails otherwise. The
            // params are changed in place and applied at the end of the method.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) houseDetailViewBuilder.getSuperVideoPlayer().getLayoutParams();//比例
            // Only the landscape and portrait orientations are handled; for any other orientation
            // the params are reapplied unchanged.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //横屏模式，隐藏标题和底部状态栏
                // 全屏显示
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                // The player takes the full screen size in landscape. Chrome and scrolling are
                // disabled so that nothing overlaps the video.
                float width = LFUiOps.getScreenWidth(NewHouseDetailActivity.this);// 窗口的宽度
                float height = LFUiOps.getScreenHeight(NewHouseDetailActivity.this);// 窗口高度
                params.height = (int) height;
                params.width = (int) width;
                // 设置本页不可滚动
                mIsCanScroll = false;
                mTitleBarView.setVisibility(View.GONE);
                mFloatMakeCallLayout.setVisibility(View.GONE);
                mLFFitStatusBarLayout.setStatusBarVisible(false);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clears FLAG_FULLSCREEN through the attributes. FLAG_LAYOUT_NO_LIMITS is also
                // cleared in case it was set elsewhere.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = LFUiOps.getScreenWidth(NewHouseDetailActivity.this);// 窗口的宽度
                // Gives the player a 16:9 box the width of the screen, for example width 1080
                // gives height 1080 * 9 / 16 = 607 after the int cast. Multiplying before dividing
                // keeps precision if the width is an int.
                float height = LFUiOps.getScreenWidth(NewHouseDetailActivity.this) * 9 / 16;// 窗口高度
                mIsCanScroll = true;
                params.height = (int) height;
                params.width = (int) width;
                mTitleBarView.setVisibility(View.VISIBLE);
                mFloatMakeCallLayout.setVisibility(View.VISIBLE);
                mLFFitStatusBarLayout.setStatusBarVisible(true);
            }
            houseDetailViewBuilder.getSuperVideoPlayer().setLayoutParams(params);
        }

        // 开始播放录播回调
        @Override
        public void onStartVideo() {

        }

        // 关闭播放录播回调
        @Override
        public void onCloseVideo() {

        }

        // 跳转到户型详情大图
        @Override
        public void onClickHouseDetailType(String imageUrl) {
            onClickHouseType(imageUrl);
        }

        // 跳转到地图模块
        @Override
        public void onClickMapViews(boolean isForeign) {
            onClickMapView(isForeign);
        }
    };

    /********************************************************************************/

    /**
     * 点击户型图
     *
     * @param imgUrl img Url
     */
    public void onClickHouseType(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            // getHouseTypeImageUrl builds its keys in the same order as getHouseTypeImages, so the
            // position found here is also the right start index in the gallery list. An unknown
            // URL gives -1 and nothing opens.
            int index = getHouseTypeImageUrl().indexOf(imgUrl);
            if (index >= 0) {
                jumpToImageGallery(index, mNewHouseDetailInfo.getHouseTypeImages(), null);
            }
        }
    }

    /**
     * 点击地图
     *
     * @param isForeign 传给地图插件的标记
     */
    public void onClickMapView(boolean isForeign) {
        // Called from the builder callback after data is loaded; it passes the city name and
        // coordinate from mNewHouseDetailInfo to the map plug-in.
        Plugs.getInstance().createMapPlug().startAroundMapActivity(this, mNewHouseDetailInfo.cityName, mNewHouseDetailInfo.getCoordinate(), isForeign);
    }

    /**
     * 绑定楼盘相关信息数据
     *
     * @param newHouseBaseInfo Entity
     */
    @Override
    public void onRefreshViewData(NewHouseDetailInfo newHouseBaseInfo) {
        // Shows the bottom bar and content, which initBaseView hid, and then opens clicks by
        // setting isLoadDetailFinish.
        mFloatMakeCallLayout.setVisibility(View.VISIBLE);
        mMainContentContainer.setVisibility(View.VISIBLE);

        mNewHouseDetailInfo = newHouseBaseInfo;

        isLoadDetailFinish = true; // 楼盘信息加载完成

        // Builds "district town". For example, district "A" with town "B" gives "A B"; with an
        // empty town it gives "A " (trailing space); with both missing it gives an empty title.
        String houseTitle = (mNewHouseDetailInfo.getDistrictName() != null && !TextUtils.isEmpty(mNewHouseDetailInfo.getDistrictName()) ?
                mNewHouseDetailInfo.getDistrictName() + " " : "") +
                (mNewHouseDetailInfo.town != null && !TextUtils.isEmpty(mNewHouseDetailInfo.town) ? mNewHouseDetailInfo.town : "");
        mTitleBarView.setTitleBarTitle(houseTitle);

        houseDetailViewBuilder.updateAllData(mNewHouseDetailInfo);

        // Status 1 shows the booked label and 0 the booking label; any other value leaves the
        // current text as it is.
        if (mNewHouseDetailInfo.bookingStatus == 1) {
            mBookingRoomText.setText("已预约");
            mFloatMakeCallLayout.findViewById(R.id.btn_detail_booking_room).setEnabled(true);
            mBookingRoomText.setEnabled(true);
        } else if (mNewHouseDetailInfo.bookingStatus == 0) {
            mBookingRoomText.setText("预约看房");
            mFloatMakeCallLayout.findViewById(R.id.btn_detail_booking_room).setEnabled(true);
        }

        // Runs after the booking-status branch, so a value of "2" overrides it. It greys out and
        // disables the booking button and hides call, collect and share.
        if (mNewHouseDetailInfo.xfVisible != null && mNewHouseDetailInfo.xfVisible.equalsIgnoreCase("2")) {
            mBookingRoomText.setText("该房源已下架");
            mBookingRoomText.setCompoundDrawables(null, null, null, null);
            mBookingRoomBtn.setBackgroundColor(getResources().getColor(R.color.app_text_color_nine));
            mMakeCallBtn.setVisibility(View.GONE);
            mCollectBtn.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            mBookingRoomBtn.setEnabled(false);
        }

        // The collect icon's selected state mirrors hasCollect from the latest data, including
        // refreshes started by showDialog.
        if (mNewHouseDetailInfo.hasCollect) {
            findViewById(R.id.img_house_detail_collect).setSelected(true);
        } else {
            findViewById(R.id.img_house_detail_collect).setSelected(false);
        }

        // 直接进入播放
        if (mIsPlayVideo == 1) {
            // Auto-play depends only on the intent flag, checked each time data is bound.
            houseDetailViewBuilder.playVideos(0);
        }
    }

    @Override
    public void onServerFailed(String msg) {
        // Falls back to a fixed message when the server gives none; the dialog's only button
        // closes the page.
        showErrorDialog(TextUtils.isEmpty(msg) ? "加载数据出错" : msg);
    }

    @Override
    public void onGetCallPhone(PhoneModel phoneModel) {
        // Clears the loading layout's progress before acting on the phone result. A null model
        // only shows a toast, so the user can try again.
        mLFLoadingLayout.removeProgress();
        if (phoneModel != null) {
            makeCall(phoneModel.getHostNumber(), phoneModel.getExtensionNumber());
        } else {
            Toast.makeText(this, "获取电话号码失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void GotoLogin(int currentType) {
        // The bundle is empty; the request code is the only data the login screen needs to carry
        // back to onActivityResult.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, currentType);
    }

    @Override
    public void onBackPressed() {
        // 收藏状态有变化时返回 RESULT_OK
        if (mDetailPresenter.collectStatusChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Error-layout actions: retry reloads the same mHouseId, back closes the page, and onBackToMap
     * always reports true.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public boolean onBackToMap() {
            return true;
        }

        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onRetry() {
            mDetailPresenter.loadHouseDetail(mHouseId);
        }
    };

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Registers the loading layout as the only service listener, so request states appear in
        // it.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLFLoadingLayout);
        return list;
    }

    /**
     * 生命周期及相关回调
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout and views, and readIntent runs last, because
        // it needs both the presenter and mLFLoadingLayout.
        mDetailPresenter = new NewHouseDetailPresenter(this, this);
        setContentView(R.layout.activity_new_house_detail_view);
        initBaseView();
        readIntent(getIntent());
    }

    /**
     * 页面复用时读取新的参数
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads with the new intent's ID and auto-play flag; an invalid ID
        // finishes the page.
        readIntent(intent);
    }

    /**
     * 登陆回调：判断预约、收藏动作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login does nothing. Only the booking and collection request codes
        // resume an action.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_ORDER.CODE) {// 带看
                showConfirmWindow(true);
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_COLLECTION.CODE) {// 收藏
                collect();
            }
        }
    }

    /**
     * 屏幕配置变化时滚动到顶部
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resets the vertical scroll to 0 and keeps the horizontal offset, before the base class
        // handles the change.
        mLFScrollView.scrollTo(mLFScrollView.getScrollX(), 0);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 关闭播放视频
     */
    @Override
    public void onPause() {
        // Stops playback before the page leaves the foreground.
        houseDetailViewBuilder.closeVideo();
        super.onPause();
    }

    /**
     * 初始化基础视图
     */
    private void initBaseView() {
        mTitleBarView = (LFTitleBarView) findViewById(R.id.title_bar_new_house_detail);

        mLFLoadingLayout = (LFLoadingLayout) findViewById(R.id.main_content);
        mLFLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        // Clears any progress left in the layout; readIntent shows a delayed progress once a valid
        // ID is known.
        mLFLoadingLayout.removeProgress();

        mMainContentContainer = (LinearLayout) findViewById(R.id.lin_detail_content_container);

        mFloatMakeCallLayout = findViewById(R.id.lin_detail_call_btn_layout);

        mCollectBtn = (WKClickView) mFloatMakeCallLayout.findViewById(R.id.view_house_detail_collect_btn);
        mShareBtn = (WKClickView) mFloatMakeCallLayout.findViewById(R.id.view_house_share_btn);
        mMakeCallBtn = (WKClickView) mFloatMakeCallLayout.findViewById(R.id.btn_detail_make_call);
        mBookingRoomBtn = (WKClickView) mFloatMakeCallLayout.findViewById(R.id.btn_detail_booking_room);

        mMakeCallBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mBookingRoomBtn.setOnClickListener(this);
        // The bottom bar stays hidden and the content INVISIBLE until onRefreshViewData shows
        // them.
        mFloatMakeCallLayout.setVisibility(View.GONE);

        mLFFitStatusBarLayout = (LFFitStatusBarLayout) findViewById(R.id.status_bar_house_detail);

        mLFScrollView = (LFScrollView) findViewById(R.id.sl_housedetail_scrollview);
        mLFScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the scroll view gets no gestures while
                // mIsCanScroll is false.
                return !mIsCanScroll;
            }
        });

        houseDetailViewBuilder = new NewHouseDetailViewBuilder(this);
        // The builder inflates its sections into the content container, so the container must be
        // found first.
        houseDetailViewBuilder.initBase(mMainContentContainer);

        mMainContentContainer.setOrientation(LinearLayout.VERTICAL);

        // Registers the callback object that handles orientation, video, floor-plan and map events
        // from the builder.
        houseDetailViewBuilder.setResetPageToPortrait(iNewHouseDetailBuilderCallBack);

        // Must be found before any data arrives, because onRefreshViewData writes to it.
        mBookingRoomText = (TextView) mFloatMakeCallLayout.findViewById(R.id.tv_booking_room);

        mMainContentContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换收藏状态
     */
    private void collect() {
        // Toggles based on the presenter's own isCollect flag, not on the icon's selected state.
        if (mDetailPresenter.isCollect) {
            mDetailPresenter.UnCollection();
        } else {
            mDetailPresenter.Collection();
        }
    }

    /**
     * 读取 Bundle 参数
     *
     * @param intent Intent
     */
    private void readIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing extras bundle is treated like a missing ID, giving -1 for both values.
        mHouseId = bundle != null ? bundle.getInt(KEY_FOR_NEW_HOUSE_DETAIL, -1) : -1;
        mIsPlayVideo = bundle != null ? bundle.getInt(KEY_FOR_PLAY_VIDEO, -1) : -1;
        // Zero is accepted as an ID; only negative values end the page.
        if (mHouseId < 0) {
            Toast.makeText(this, "房源ID为空，数据异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mLFLoadingLayout.showDelayProgress();
            mDetailPresenter.loadHouseDetail(mHouseId);
        }
    }

    /**
     * 关闭资料采集弹窗
     */
    @Override
    public void popupWindowOnDismiss() {
        // Dismisses the popup if it is open, then hides the shade through the presenter.
        // closeConfirmWindow below does the same.
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    /**
     * 新房预约确认框
     *
     * @param isAddSeeHouseClick 是否新增预约看房点击
     */
    private void showConfirmWindow(boolean isAddSeeHouseClick) {
        // A user with a saved name gets a simple confirm dialog. Without one, the info-collection
        // popup appears, and updateUserInfo later stores the name so the next attempt goes
        // straight to the dialog.
        if (!TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getUserName())) {
            showConfirmGuestAddHouseDialog();
        } else {
            // The popup and the shade view are created on first use and kept for later calls.
            if (mDemandPopupWindow == null) {//实例化对象
                mDemandPopupWindow = mDetailPresenter.initDemandPopupWindow(this);
            }
            if (mPopupShadeView == null) {
                mPopupShadeView = findViewById(R.id.new_house_detail_popup_shade_view);
            }
            // Acts as a toggle: a second call while the popup is open closes it instead of
            // rebuilding it.
            if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {//隐藏视图
                mDemandPopupWindow.dismiss();
            } else {//显示视图
                // The content is rebuilt on each showing from the presenter, using the
                // isAddSeeHouseClick flag.
                mDemandPopupWindow.setContentView(mDetailPresenter.initConfirmPopupView(isAddSeeHouseClick));
                mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                mDemandPopupWindow.setInputMethodMode(InputPopupWindow.INPUT_METHOD_NEEDED);
                mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mDemandPopupWindow.showAtLocation(mPopupShadeView, Gravity.CENTER, 0, 0);
                mDetailPresenter.showPopupShadow(mPopupShadeView, true);
            }
        }
    }

    /**
     * 弹窗形式显示
     *
     * @param msg 提示文本
     */
    @Override
    public void showDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");

        FragmentManager fragmentManager = getSupportFragmentManager();

        dialogExchangeModelBuilder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText("知道了")
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        // Confirming the message marks the listing as booked locally and rebinds
                        // the view, so the button shows the booked state without a reload.
                        mNewHouseDetailInfo.setBookingStatus(1);
                        onRefreshViewData(mNewHouseDetailInfo);
                    }
                })
                .setSpaceAble(false);
        // The dialog cannot be dismissed with back or by tapping outside; the button is the only
        // way to close it.
        showSafeDialog(fragmentManager, dialogExchangeModelBuilder.create(), null);
    }


    /**
     * 已有用户名时，确认约看此房源
     */
    private void showConfirmGuestAddHouseDialog() {
        Resources resources = getResources();
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_ADD_HOUSE");
        dialogExchangeModelBuilder.setPositiveText(resources.getString(R.string.ok))
                .setNegativeText(resources.getString(R.string.cancel))
                .setDialogContext("确认约看此房源?")
                .setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack)
                .setBackAble(true)
                .setSpaceAble(true);
        // Uses the tag "GUEST_ADD_HOUSE", which mGuestAddHouseCallBack checks before completing
        // the booking; this call does not check isFinishing the way showSafeDialog does.
        LFDialogOps.showDialogFragment(fragmentManager, dialogExchangeModelBuilder.create());
    }

    @Override
    public void showCallActionDialog(PhoneModel phoneModel) {
        // Stores the model for mCallActionCallBack; the dialog shows the phone string and uses the
        // tag "CALL_ACTION".
        this.phoneModel = phoneModel;
        Resources resources = getResources();
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "CALL_ACTION");
        dialogExchangeModelBuilder.setPositiveText(resources.getString(R.string.ok))
                .setNegativeText(resources.getString(R.string.cancel))
                .setDialogContext(phoneModel.getPhone())
                .setExecuteDialogFragmentCallBack(mCallActionCallBack)
                .setBackAble(true)
                .setSpaceAble(true);
        showSafeDialog(fragmentManager, dialogExchangeModelBuilder.create(), null);
    }

    /**
     * 户型大图浏览
     *
     * @param index       position
     * @param imgUrlList  大图List
     * @param dstViewList 缩略图 View（未使用）
     */
    private void jumpToImageGallery(int index, ArrayList<HouseTypeImageModel> imgUrlList, View dstViewList) {
        // Passes the start index and the full image model list as extras under these keys; the
        // view argument is not used.
        Intent intent = new Intent(this, HouseTypeGalleryActivity.class);
        intent.putExtra("key_image_index", index);
        intent.putExtra("key_image_url_list", imgUrlList);
        startActivity(intent);
    }

    /**
     * 获取缩略的户型图地址List
     */
    private ArrayList<String> getHouseTypeImageUrl() {
        // Collects each model's image key in list order, so positions match getHouseTypeImages for
        // onClickHouseType.
        ArrayList<String> typeImageUrl = new ArrayList<>();
        ArrayList<HouseTypeImageModel> houseTypeList = mNewHouseDetailInfo.getHouseTypeImages();
        for (HouseTypeImageModel houseType : houseTypeList) {
            typeImageUrl.add(houseType.getImgKey());
        }
        return typeImageUrl;
    }

    /***
     * 获取楼盘电话并拨打
     */
    private void makeCallAction() {
        // Only asks the presenter for the number; the result comes back through
        // showCallActionDialog or onGetCallPhone.
        mDetailPresenter.getHouseDetailTel(mHouseId);
    }

    /**
     * 数据加载失败回调
     */
    private void showErrorDialog(String errorInfo) {
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        // Not cancellable; the single button finishes the page, so a load error always ends on
        // this dialog.
        dialogExchangeModelBuilder.setSingleText("返回")
                .setBackAble(false)
                .setSpaceAble(false)
                .setDialogContext(errorInfo)
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String alertID) {
                        finish();
                    }
                });
        showSafeDialog(getSupportFragmentManager(), dialogExchangeModelBuilder.create(), null);
    }

    @Override
    public void updateUserInfo(String name, int sex) {
        // Updates the shared user info object in place and then persists it. This is what lets
        // showConfirmWindow skip the popup next time.
        LFUserInfoOps.getUserInfo().setUserName(name);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.updateUserInfo(LFUserInfoOps.getUserInfo());
    }


    /**
     * 防止 LFDialogOps 出现 activity finish 抛出异常
     *
     * @param fragmentManager
     * @param dialogExchangeModel
     */
    private void showSafeDialog(FragmentManager fragmentManager, DialogExchangeModel dialogExchangeModel, Fragment mFragment) {
        // Skips showing when the activity is finishing, since a dialog fragment cannot be shown
        // then.
        if (!this.isFinishing()) {
            LFDialogOps.showDialogFragment(fragmentManager, dialogExchangeModel, mFragment);
        }
    }

}
