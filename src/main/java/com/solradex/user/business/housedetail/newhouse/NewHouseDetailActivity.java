/*
 * Shows the detail page of one new-house listing. onCreate reads the house id and flags from the
 * launching intent, builds the fixed widgets and a NewHouseDetailViewBuilder of content sections,
 * then asks NewHouseDetailPresenter to load the listing. The presenter answers through the
 * INewHouseDetailUI callbacks, mainly onRefreshViewData, which stores the NewHouseDetailInfo that
 * the click handlers, dialogs and gallery jump read later, or onServerFailed. Bottom-bar clicks
 * are ignored until that first load sets isLoadDetailFinish. Actions that need a signed-in user
 * pass through the presenter's login check and resume in onActivityResult. The view builder calls
 * back through iNewHouseDetailBuilderCallBack to switch the video between portrait and full-screen
 * landscape.
 */
package com.solradex.user.business.housedetail.newhouse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseDetailUI;
import com.solradex.user.bridge.presenter.NewHouseDetailPresenter;
import com.solradex.user.business.housedetail.ownhouse.InputPopupWindow;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseTypeImageModel;
import com.solradex.user.business.model.NewHouseDetailInfo;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.widget.LFScrollView;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's UI and as the single click listener for the four bottom-bar
 * buttons, which onClick tells apart by view id.
 */
public class NewHouseDetailActivity extends LFCallActivity implements INewHouseDetailUI, View.OnClickListener {
    /**
     * Intent extra holding the int house id; readIntent defaults it to -1, and loadData closes the
     * page for any negative id.
     */
    public static final String KEY_FOR_NEW_HOUSE_DETAIL = "key_for_new_house_detail";
    /**
     * Int extra for autoplay; only the value 1 makes onRefreshViewData start the first video, so
     * the default -1 and any other value leave it stopped.
     */
    public static final String KEY_FOR_PLAY_VIDEO = "key_for_play_video";
    /**
     * Boolean extra that hides the make-call button; initBaseView applies it.
     */
    public static final String KEY_IS_HIDE_MAKE_CALL = "is_hide_make_call";

    private LFTitleBarView mTitleBarView;
    private LinearLayout mMainContentContainer;
    private View mFloatMakeCallLayout;
    private WKClickView mShareBtn;
    private WKClickView mMakeCallBtn;
    private WKClickView mCollectBtn;
    private WKClickView mBookingRoomBtn;
    private ImageView mCollectImage;
    /**
     * Created on first need by the presenter and then reused; showConfirmWindow replaces its
     * content view each time it is shown.
     */
    private InputPopupWindow mDemandPopupWindow;
    private LFLoadingLayout mLFLoadingLayout;
    private LFFitStatusBarLayout mLFFitStatusBarLayout;
    private NewHouseDetailPresenter mDetailPresenter;
    private NewHouseDetailViewBuilder houseDetailViewBuilder;
    private NewHouseDetailInfo mNewHouseDetailInfo;
    private boolean mIsHideMakeCall = false;
    /**
     * Cleared while the video is full-screen landscape; the scroll view's touch listener returns
     * its negation, so false consumes every touch and the page cannot scroll.
     */
    private boolean mIsCanScroll = true;
    /**
     * Set by onRefreshViewData and not cleared in this class; until then onClick ignores every
     * button, because mNewHouseDetailInfo has not been assigned.
     */
    private boolean isLoadDetailFinish = false;
    private LFScrollView mLFScrollView;
    private int mHouseId;
    private int mIsPlayVideo;
    private TextView mBookingRoomText;
    /**
     * Looked up the first time showConfirmWindow opens the popup; the popup is centred on it, and
     * the presenter's showPopupShadow switches it on and off with the popup.
     */
    private View mPopupShadeView;

    /**
     * Handles the dialog tagged GUEST_ADD_HOUSE from showConfirmGuestAddHouseDialog. Both buttons
     * log analytics. Only a positive click whose tag matches asks the presenter to complete the
     * viewing booking for the loaded listing.
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String tag) {
            UMengStatManager.getIns().onActionEvent(NewHouseDetailActivity.this, "2_2_xfxq_qrkf");
            AnalyticsFragManage(EventName.NHDetail_DNConfirmOrder);
            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(tag)) {
                mDetailPresenter.guestSeeHouseComplete(mNewHouseDetailInfo);
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {
            UMengStatManager.getIns().onActionEvent(NewHouseDetailActivity.this, "2_1_xfxq_yykf_qx");
            AnalyticsFragManage(EventName._157_CancelAppointment);
        }
    };

    /**
     * Handles the dialog tagged CALL_ACTION. Confirming dials the loaded salePhone through
     * onGetCallPhone, which splits off any extension. Cancelling only logs.
     */
    private ExecuteDialogFragmentCallBack mCallActionCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String tag) {
            UMengStatManager.getIns().onActionEvent(NewHouseDetailActivity.this, "2_2_xfxq_qrzx");
            AnalyticsFragManage(EventName.NHDetail_DNConfirmTelBt);
            if ("CALL_ACTION".equalsIgnoreCase(tag)) {
                onGetCallPhone(mNewHouseDetailInfo.salePhone);
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {
            UMengStatManager.getIns().onActionEvent(NewHouseDetailActivity.this, "2_1_xfxq_dhzx_qx");
            AnalyticsFragManage(EventName._158_CancelPhoneCall);
        }
    };


    /**
     * Two guards run before any dispatch. Avoid2Click drops a click that follows the previous one
     * too quickly, and isLoadDetailFinish drops clicks until the detail has loaded.
     */
    @Override
    public void onClick(View v) {
        if (!Avoid2Click.isFastDoubleClick()) {
            if (isLoadDetailFinish) {
                if (v.getId() == R.id.btn_detail_make_call) {
                    UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_dhzx");
                    AnalyticsFragManage(EventName.NHDetail_DNTelCallBt);
                    showCallActionDialog(mNewHouseDetailInfo.salePhone);
                } else if (v.getId() == R.id.btn_detail_booking_room) {
                    // 点击预定看房
                    if (mDetailPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_ORDER.CODE)) {
                        // bookingStatus 1 is the state onRefreshViewData labels as booked, so the
                        // button opens LFUserHomeActivity with action key 34 instead of booking
                        // again; any other status starts the confirm flow. The isCanNext check
                        // above gets the same request code that onActivityResult matches to call
                        // showConfirmWindow after a login returns RESULT_OK.
                        if (mNewHouseDetailInfo.bookingStatus == 1) {
                            UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_yyjl");
                            AnalyticsFragManage(EventName.NHDetail_DNViewOrderBt);
                            Intent intent = new Intent(this, LFUserHomeActivity.class);
                            intent.putExtra("ACTION_KEY", 34);
                            startActivity(intent);
                        } else {
                            UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_ttkf");
                            AnalyticsFragManage(EventName.NHDetail_DNOrderBt);
                            showConfirmWindow(true);
                        }

                    }
                } else if (v.getId() == R.id.view_house_share_btn) {
                    UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_fx");
                    //分享
                    mDetailPresenter.shareByWeiXin();
                } else if (v.getId() == R.id.view_house_detail_collect_btn) {
                    //收藏
                    UMengStatManager.getIns().onActionEvent(this, "2_2_xfxq_sc");
                    AnalyticsFragManage(EventName.NHDetail_DNCollectBt);
                    // collect() picks collect or uncollect from the presenter's isCollect flag, so
                    // the analytics call just above logs the flag's value from before the toggle.
                    collect();
                }
            }
        }


    }

    /**
     * Maps a tapped house-type image URL back to its position by rebuilding the list of image keys
     * from houseTypeImages and searching it. For example, a URL equal to the third item's key
     * opens the gallery at index 2. Empty URLs and URLs that match no key do nothing.
     */
    public void onClickHouseType(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            int index = getHouseTypeImageUrl().indexOf(imgUrl);
            if (index >= 0) {
                jumpToImageGallery(index, mNewHouseDetailInfo.houseTypeImages);
            }
        }
    }

    /**
     * Opens the surrounding-area map from the map plugin for the loaded listing's city and
     * coordinate; isForeign is passed through unchanged from the view builder.
     */
    public void onClickMapView(boolean isForeign) {
        Plugs.getInstance().createMapPlug()
                .startAroundMapActivity(this, mNewHouseDetailInfo.cityName, mNewHouseDetailInfo.getCoordinate(), isForeign, "new_detail");
    }

    /**
     * Runs after each load and again from showDialog after a booking, so it must stay safe to
     * repeat. It reveals the hidden content and bottom bar, stores the info that every later
     * handler reads, and unlocks onClick.
     */
    @Override
    public void onRefreshViewData(NewHouseDetailInfo newHouseDetailInfo) {
        mFloatMakeCallLayout.setVisibility(View.VISIBLE);
        mMainContentContainer.setVisibility(View.VISIBLE);
        mNewHouseDetailInfo = newHouseDetailInfo;
        isLoadDetailFinish = true;

        // 设置标题
        String districtName = mNewHouseDetailInfo.districtName != null && !TextUtils.isEmpty(mNewHouseDetailInfo.districtName) ?
                mNewHouseDetailInfo.districtName+" " : "";
        String townName = mNewHouseDetailInfo.town != null && !TextUtils.isEmpty(mNewHouseDetailInfo.town) ?
                mNewHouseDetailInfo.town : "";
        // A space is added only after a district. District A with town B gives "A B", a district
        // alone gives "A " with a trailing space, and a town alone gives "B".
        String titleBar = districtName + townName;
        mTitleBarView.setTitleBarTitle(titleBar);

        // Section content is refreshed first; the button states below depend only on fields of the
        // info.
        houseDetailViewBuilder.updateAllData(newHouseDetailInfo);
        // Status 1 labels the button as booked and 0 as bookable, and both keep it enabled. Any
        // other value leaves the label and enabled state as they were.
        if (mNewHouseDetailInfo.bookingStatus == 1) {
            mBookingRoomText.setText("已预约");

            mFloatMakeCallLayout.findViewById(R.id.btn_detail_booking_room).setEnabled(true);
            mBookingRoomText.setEnabled(true);

        } else if (mNewHouseDetailInfo.bookingStatus == 0) {
            mBookingRoomText.setText("预约看房");
            mFloatMakeCallLayout.findViewById(R.id.btn_detail_booking_room).setEnabled(true);
        }

        // An xfVisible of "2" replaces the booking label set above, hides the call, collect and
        // share buttons, and disables booking. It runs after the status branch, so it takes effect
        // whatever the booking status is.
        if (mNewHouseDetailInfo.xfVisible != null && mNewHouseDetailInfo.xfVisible.equalsIgnoreCase("2")) {
            mBookingRoomText.setText("该房源已下架");
            mBookingRoomText.setTextColor(ContextCompat.getColor(this, R.color.white));
            mBookingRoomText.setCompoundDrawables(null, null, null, null);
            mBookingRoomBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.app_text_color_nine));
            mMakeCallBtn.setVisibility(View.GONE);
            mCollectBtn.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            mBookingRoomBtn.setEnabled(false);
        }
        // The collect icon's selected state follows hasCollect on every refresh.
        if (mNewHouseDetailInfo.hasCollect) {
            mCollectImage.setSelected(true);
        } else {
            mCollectImage.setSelected(false);
        }
        // Autoplay runs on every refresh while mIsPlayVideo is 1, including the refresh started
        // from showDialog.
        if (mIsPlayVideo == 1) {
            houseDetailViewBuilder.playVideos(0);
        }

    }

    /**
     * Falls back to a generic load-error text when the server sends none; the dialog's only button
     * closes the page.
     */
    @Override
    public void onServerFailed(String errorInfo) {
        showErrorDialog(TextUtils.isEmpty(errorInfo) ? "加载数据出错" : errorInfo);
    }

    /**
     * 该处通过后台返回的销售号码是否含有电话分机以加“,”来区分
     *
     * @param salePhone 后台返回的销售号码
     */
    public void onGetCallPhone(String salePhone) {
        // Progress is removed before both the failure toast and the dial.
        mLFLoadingLayout.removeProgress();
        if (salePhone == null || TextUtils.isEmpty(salePhone)) {
            Toast.makeText(this, "获取电话号码失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        String extensionNumber = "";//电话分机
        String hostNumber = salePhone;//总机号码
        String TAG = ",";
        // Only the first comma splits the number. "12345,678" dials host 12345 with extension 678,
        // and "1,2,3" gives host 1 and extension "2,3". Without a comma, the whole string is the
        // host and the extension stays empty.
        if (salePhone.contains(TAG)) {
            int position = salePhone.indexOf(TAG);
            hostNumber = salePhone.substring(0, position);//销售人员电话
            extensionNumber = salePhone.substring(position + 1, salePhone.length());//分机号码
        }
        // makeCall is inherited from LFCallActivity and receives the host and extension parts
        // separately.
        makeCall(this, hostNumber, extensionNumber);
    }


    /**
     * Starts LoginActivity for a result under the given request code, which onActivityResult later
     * matches to resume the interrupted collect or booking action. The attached bundle is empty.
     */
    @Override
    public void GotoLogin(int code) {
        Bundle bundle = new Bundle();
        Intent data = new Intent(this, LoginActivity.class);
        data.putExtras(bundle);
        startActivityForResult(data, code);
    }

    /**
     * Reports RESULT_OK to the caller only when the presenter records a change in collect status.
     * On API 21 and above, the page closes with its activity return transition.
     */
    @Override
    public void onBackPressed() {
        if (mDetailPresenter.collectStatusChanged) {
            setResult(RESULT_OK);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Builds a new list on each call, holding only the loading layout.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLFLoadingLayout);
        return listeners;
    }

    /**
     * The presenter is created before the views. readIntent must run before initBaseView, because
     * initBaseView applies mIsHideMakeCall. loadData runs last, because it drives the loading
     * layout that initBaseView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailPresenter = new NewHouseDetailPresenter(this, this);
        setContentView(R.layout.activity_new_house_detail_view);

        // On API levels above 21, the enter transition is postponed until the window is told to
        // start it.
        if (Build.VERSION.SDK_INT > 21) {
            postponeEnterTransition();
        }

        readIntent(getIntent());
        initBaseView();
        loadData();
    }

    /**
     * Reloads in the existing views for the new intent's house id. initBaseView does not run
     * again, so the call button's visibility stays as first set.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
        loadData();
    }

    /**
     * Resumes the action that needed login. The booking request code reopens the confirm flow, and
     * the collection code retries collect. Cancelled logins and other codes do nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_ORDER.CODE) {
                showConfirmWindow(true);
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_NEW_HOUSE_COLLECTION.CODE) {
                collect();
            }
        }
    }

    /**
     * Scrolls back to the top and keeps the horizontal offset, before the base class handles the
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mLFScrollView.scrollTo(mLFScrollView.getScrollX(), 0);
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Stops video playback whenever the page leaves the foreground.
     */
    @Override
    public void onPause() {
        houseDetailViewBuilder.closeVideo();
        super.onPause();
    }

    /**
     * Bridge through which the view builder reads and sets the activity's requested orientation
     * and passes on taps on house-type images and the map.
     */
    private NewHouseDetailViewBuilder.INewHouseDetailBuilderCallBack iNewHouseDetailBuilderCallBack = new NewHouseDetailViewBuilder.INewHouseDetailBuilderCallBack() {
        @Override
        public int getRequestedOrientations() {
            return getRequestedOrientation();
        }

        // Resizes the video player to fit the orientation just requested. Other orientation values
        // leave the layout params unchanged, but they are still set back on the player.
        @Override
        public void onSwitchPageType() {
            //设置视频的大小
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) houseDetailViewBuilder.getSuperVideoPlayer()
                    .getLayoutParams();
            // Landscape: full-screen window, player sized to the whole screen, scrolling locked,
            // and the title bar, bottom bar and status bar hidden.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();
                float width = LFUiOps.getScreenWidth(NewHouseDetailActivity.this);
                float height = LFUiOps.getScreenHeight(NewHouseDetailActivity.this);
                params.height = (int) height;
                params.width = (int) width;
                mIsCanScroll = false;
                mTitleBarView.setVisibility(View.GONE);
                mFloatMakeCallLayout.setVisibility(View.GONE);
                mLFFitStatusBarLayout.setStatusBarVisible(false);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clears only the full-screen bit and keeps the other window flags.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = LFUiOps.getScreenWidth(NewHouseDetailActivity.this);
                float height = LFUiOps.getScreenWidth(NewHouseDetailActivity.this) * 9 / 16;
                mIsCanScroll = true;
                params.height = (int) height;
                params.width = (int) width;
                mTitleBarView.setVisibility(View.VISIBLE);
                mFloatMakeCallLayout.setVisibility(View.VISIBLE);
                mLFFitStatusBarLayout.setStatusBarVisible(true);
            }
            houseDetailViewBuilder.getSuperVideoPlayer().setLayoutParams(params);
        }

        @Override
        public void onStartVideo() {
        }

        @Override
        public void onCloseVideo() {
        }

        @Override
        public void onClickHouseDetailType(String imgUrl) {
            onClickHouseType(imgUrl);
        }

        @Override
        public void onClickMapViews(boolean isForeign) {
            onClickMapView(isForeign);
        }

        @Override
        public void setRequestedOrientations(int orientation) {
            NewHouseDetailActivity.this.setRequestedOrientation(orientation);
        }

    };

    /**
     * Finds the fixed widgets, wires every bottom-bar button to onClick and builds the content
     * sections. The bottom bar and content stay hidden until onRefreshViewData reveals them.
     */
    private void initBaseView() {
        mTitleBarView = (LFTitleBarView) findViewById(R.id.title_bar_new_house_detail);
        mLFLoadingLayout = (LFLoadingLayout) findViewById(R.id.main_content);
        mLFLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        // Progress is cleared here; loadData shows a delayed progress right afterwards.
        mLFLoadingLayout.removeProgress();
        mMainContentContainer = (LinearLayout) findViewById(R.id.lin_detail_content_container);
        mFloatMakeCallLayout = findViewById(R.id.lin_detail_call_btn_layout);
        mCollectImage = (ImageView) findViewById(R.id.img_house_detail_collect);
        mCollectBtn = (WKClickView) mFloatMakeCallLayout.findViewById(R.id.view_house_detail_collect_btn);
        mShareBtn = (WKClickView) mFloatMakeCallLayout.findViewById(R.id.view_house_share_btn);
        mMakeCallBtn = (WKClickView) mFloatMakeCallLayout.findViewById(R.id.btn_detail_make_call);
        mMakeCallBtn.setVisibility(mIsHideMakeCall ? View.GONE : View.VISIBLE);
        mBookingRoomBtn = (WKClickView) mFloatMakeCallLayout.findViewById(R.id.btn_detail_booking_room);
        mMakeCallBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mBookingRoomBtn.setOnClickListener(this);
        mFloatMakeCallLayout.setVisibility(View.GONE);
        mLFFitStatusBarLayout = (LFFitStatusBarLayout) findViewById(R.id.status_bar_house_detail);
        mLFScrollView = (LFScrollView) findViewById(R.id.sl_housedetail_scrollview);
        // Returning true from the touch listener consumes the event, so the scroll view gets no
        // touches while mIsCanScroll is false.
        mLFScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !mIsCanScroll;
            }
        });

        // 新房详情UI控件封装
        houseDetailViewBuilder = new NewHouseDetailViewBuilder(NewHouseDetailActivity.this);
        // Each init call returns the builder, which lets the sections be chained; the comment and
        // map section also needs the support fragment manager.
        houseDetailViewBuilder.initImageView()
                .initBaseInfoView()
                .initPromotionActivityView()
                .initHouseDynamicView()
                .initHouseTypeView()
                .initProjectFeatureView()
                .initBuildDetailView()
                .initHousePictorialView()
                .initCommentAndMapView(getSupportFragmentManager())
                .initSurroundingRealEstateView()
        ;
        mMainContentContainer.addView(houseDetailViewBuilder);
        mMainContentContainer.setOrientation(LinearLayout.VERTICAL);
        // Registers the callback that handles orientation switches and image or map taps coming
        // from the builder.
        houseDetailViewBuilder.setResetPageToPortrait(iNewHouseDetailBuilderCallBack);
        // onRefreshViewData sets this label's text and colour, so it has to be found before the
        // first load.
        mBookingRoomText = (TextView) mFloatMakeCallLayout.findViewById(R.id.tv_booking_room);
        mMainContentContainer.setVisibility(View.INVISIBLE);
    }

    private void collect() {
        if (mDetailPresenter.isCollect) {
            mDetailPresenter.UnCollection();
        } else {
            mDetailPresenter.Collection();
        }
    }

    /**
     * Reads the three extras; missing ones fall back to -1, -1 and false. The intent must carry an
     * extras bundle, because it is read without a check.
     */
    private void readIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        mHouseId = bundle.getInt(NewHouseDetailActivity.KEY_FOR_NEW_HOUSE_DETAIL, -1);
        mIsPlayVideo = bundle.getInt(NewHouseDetailActivity.KEY_FOR_PLAY_VIDEO, -1);
        mIsHideMakeCall = bundle.getBoolean(NewHouseDetailActivity.KEY_IS_HIDE_MAKE_CALL, false);
    }

    /**
     * Rejects a negative house id with a toast and closes the page. Otherwise it shows a delayed
     * progress and asks the presenter to load; the reply comes through onRefreshViewData or
     * onServerFailed.
     */
    private void loadData() {
        if (mHouseId < 0) {
            Toast.makeText(this, "房源ID为空，数据异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mLFLoadingLayout.showDelayProgress();
            mDetailPresenter.loadHouseDetail(mHouseId);
        }
    }

    /**
     * Dismisses the confirm popup only if it is showing and always clears the shade, so repeated
     * calls are harmless.
     */
    @Override
    public void popupWindowOnDismiss() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    /**
     * Same steps as popupWindowOnDismiss, exposed under the name the presenter uses to close the
     * confirm window.
     */
    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    /**
     * A user with a stored name confirms through a simple dialog. Without a name, the presenter's
     * popup is used instead, and calling again while it is showing dismisses it, so the same call
     * toggles it.
     */
    private void showConfirmWindow(boolean isAddSeeHouseClick) {
        if (!TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            showConfirmGuestAddHouseDialog();
        } else {

            if (mDemandPopupWindow == null) {
                mDemandPopupWindow = mDetailPresenter.initDemandPopupWindow(this);
            }

            if (mPopupShadeView == null) {
                mPopupShadeView = findViewById(R.id.new_house_detail_popup_shade_view);
            }

            if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
                mDemandPopupWindow.dismiss();
            } else {
                // The content is rebuilt for each showing. The soft-input settings resize the
                // popup for the keyboard instead of letting the keyboard cover it.
                mDemandPopupWindow.setContentView(mDetailPresenter.initConfirmPopupView(isAddSeeHouseClick));
                mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mDemandPopupWindow.showAtLocation(mPopupShadeView, Gravity.CENTER, 0, 0);
                mDetailPresenter.showPopupShadow(mPopupShadeView, true);
            }

        }
    }

    /**
     * Shows a single-button message. Pressing its button marks the listing as booked locally and
     * reruns onRefreshViewData, so the button shows the booked state without a reload.
     */
    @Override
    public void showDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        builder.setDialogContext(msg).setBackAble(false).setSingleText("知道了").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String tag) {
                mNewHouseDetailInfo.bookingStatus = 1;
                onRefreshViewData(mNewHouseDetailInfo);
            }
        }).setSpaceAble(false);
        showSafeDialog(fragmentManager, builder.create(), null);
    }

    /**
     * 展示顾客确认添加房源对话框
     */
    private void showConfirmGuestAddHouseDialog() {
        Resources res = getResources();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The GUEST_ADD_HOUSE tag is the value mGuestAddHouseCallBack checks before booking.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_ADD_HOUSE");
        builder.setPositiveText(res.getString(R.string.ok)).setNegativeText(res.getString(R.string.cancel)).setDialogContext("确认约看此房源?").setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack).setBackAble(true).setSpaceAble(true);
        LFDialogOps.showDialogFragment(fragmentManager, builder.create());
    }

    /**
     * 拨打电话的Dialog
     */
    public void showCallActionDialog(String salePhone) {
        Resources res = getResources();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The dialog body is the phone number itself; the CALL_ACTION tag is matched by
        // mCallActionCallBack.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "CALL_ACTION");
        builder.setPositiveText(res.getString(R.string.ok)).setNegativeText(res.getString(R.string.cancel)).setDialogContext(salePhone).setExecuteDialogFragmentCallBack(mCallActionCallBack).setBackAble(true).setSpaceAble(true);
        showSafeDialog(fragmentManager, builder.create(), null);
    }


    /**
     * Passes the full model list, the starting index and the house id to the gallery.
     */
    private void jumpToImageGallery(int index, ArrayList<HouseTypeImageModel> imgUrlList) {
        Intent intent = new Intent(NewHouseDetailActivity.this, HouseTypeGalleryActivity.class);
        intent.putExtra("key_image_index", index);
        intent.putExtra("key_image_url_list", imgUrlList);
        intent.putExtra("houseId", mHouseId);
        startActivity(intent);
    }

    /**
     * Keys come out in the same order as houseTypeImages, so an index found in this list points to
     * the same element in that one.
     */
    private ArrayList<String> getHouseTypeImageUrl() {
        ArrayList<String> typeImageUrl = new ArrayList<>();
        ArrayList<HouseTypeImageModel> houseTypeList = mNewHouseDetailInfo.houseTypeImages;
        for (HouseTypeImageModel houseType : houseTypeList) {
            typeImageUrl.add(houseType.getImgKey());
        }
        return typeImageUrl;
    }

    /**
     * 展示加载出错的对话框，点击返回关闭页面
     *
     * @param errorInfo 错误信息
     */
    private void showErrorDialog(String errorInfo) {
        // The dialog is built with back and space dismissal turned off, leaving its button as the
        // way out.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setSingleText("返回").setBackAble(false).setSpaceAble(false).setDialogContext(errorInfo).setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String tag) {
                finish();
            }
        });
        showSafeDialog(getSupportFragmentManager(), builder.create(), null);
    }


    /**
     * Writes the name and sex into the shared user info and persists it; after that, a non-empty
     * name makes showConfirmWindow use the simple dialog.
     */
    @Override
    public void updateUserInfo(String userName, int sex) {
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
    }

    /**
     * Skips the dialog once the activity is finishing. Every call in this class passes a null
     * target fragment.
     */
    private void showSafeDialog(FragmentManager fragmentManager, DialogExchangeModel dialogExchangeModel, Fragment targetFragment) {
        if (!this.isFinishing()) {
            LFDialogOps.showDialogFragment(fragmentManager, dialogExchangeModel, targetFragment);
        }
    }

    /**
     * Handles the loading layout's error actions. Retry reloads the same house id without showing
     * the delayed progress again, and back closes the page.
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

    /**
     * Sends one click event per listed name, with the house id as the first parameter. The collect
     * event also adds the presenter's current isCollect value, and names not listed send nothing.
     */
    private void AnalyticsFragManage(EventName model) {
        switch (model) {
            case NHDetail_DNCollectBt:
                AnalyticsOps.addClickEvent(NewHouseDetailActivity.this, EventName.NHDetail_DNCollectBt, new String[]{mHouseId + "", (mDetailPresenter.isCollect)+""});
                break;
            case NHDetail_DNOrderBt:
                AnalyticsOps.addClickEvent(NewHouseDetailActivity.this, EventName.NHDetail_DNOrderBt, new String[]{mHouseId + ""});
                break;
            case NHDetail_DNConfirmOrder:
                AnalyticsOps.addClickEvent(NewHouseDetailActivity.this, EventName.NHDetail_DNConfirmOrder, new String[]{mHouseId + ""});
                break;
            case NHDetail_DNTelCallBt:
                AnalyticsOps.addClickEvent(NewHouseDetailActivity.this, EventName.NHDetail_DNTelCallBt, new String[]{mHouseId + ""});
                break;
            case NHDetail_DNConfirmTelBt:
                AnalyticsOps.addClickEvent(NewHouseDetailActivity.this, EventName.NHDetail_DNConfirmTelBt, new String[]{mHouseId + ""});
                break;
            case NHDetail_DNViewOrderBt:
                AnalyticsOps.addClickEvent(NewHouseDetailActivity.this, EventName.NHDetail_DNViewOrderBt, new String[]{mHouseId + ""});
                break;
            case _157_CancelAppointment:
                AnalyticsOps.addClickEvent(NewHouseDetailActivity.this, EventName._157_CancelAppointment, new String[]{mHouseId + ""});
                break;
            case _158_CancelPhoneCall:
                AnalyticsOps.addClickEvent(NewHouseDetailActivity.this, EventName._158_CancelPhoneCall, new String[]{mHouseId + ""});
                break;
        }
    }

}
