/*
 * Shows the detail page of a new-house listing whose id arrives as an int extra, with an optional
 * serialized agent extra that switches the bottom bar to an agent layout. onCreate must create the
 * presenter, then bind views, then read the intent, then request the detail, because later steps
 * use what earlier ones set up. The presenter answers through the INewHouseDetailUI callbacks,
 * which fill the view builder, the title bar, the section tabs, dialogs and popups. Collect state
 * lives in mCollect, and locationMap holds the tab scroll offsets. Video playback can rotate the
 * screen, freeze scrolling and hide the bars.
 */
package com.solradex.user.business.detail.newhouse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.util.LFStatusBarUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.NewHouseDetailInfo;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.helper.TText;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseDetailUI;
import com.solradex.user.bridge.presenter.NewHouseDetailPresenter;
import com.solradex.user.business.detail.help.DetailTitleBarHelper;
import com.solradex.user.business.detail.model.PlayState;
import com.solradex.user.business.detail.ownhouse.HouseAddAgentFragment;
import com.solradex.user.business.detail.ownhouse.HouseAddWeiXinFragment;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.widget.LFScrollView;
import com.solradex.widget.LFSlideTabLayout;
import com.zenrefen.rent.itemview.InputPopupWindow;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewHouseDetailActivity extends LFBaseServiceActivity implements INewHouseDetailUI, View.OnClickListener {

    /**
     * Int extra with the house id; getHouseId falls back to -1 when it is missing, and
     * initLoadData then finishes the activity.
     */
    public static final String KEY_FOR_NEW_HOUSE_DETAIL = "key_for_new_house_detail";
    public static final String KEY_IS_HIDE_MAKE_CALL = "is_hide_make_call";   //判断是否隐藏底部的拨打电话按钮
    public static final String KEY_AGENT_BASIC_MODEL = "agent_model";
    /**
     * Passed to the presenter with collect calls; onActivityResult retries collecting when a login
     * started with this code returns RESULT_OK.
     */
    public static final int REQUEST_CODE_TO_LOGIN_FOR_COLLECT = 0x1001;
    /**
     * Only handed to isCanNext for the consult button; onActivityResult does not act on it.
     */
    public static final int REQUEST_CODE_TO_LOGIN_FOR_CONSULT = 0x1002;

    private NewHouseDetailPresenter mDetailPresenter;
    private DetailTitleBarHelper mTitleBarHelper;
    private LFScrollView mScrollView;
    private RelativeLayout mRootView;
    private NewHouseDetailViewBuilder mViewBuilder;
    private FrameLayout mLoadingView;
    private View mBottomBtn;
    private LFTitleBarView mTitleBar;
    /**
     * Local collect state: seeded from detail.hasCollect, replaced by onCollectResult, read by
     * onCollect to choose collect or uncollect, and compared by the presenter on back press.
     */
    private boolean mCollect = false;
    private LFSlideTabLayout mTabTop;
    /**
     * Maps a tab key to the scroll y of its section; the LinkedHashMap keeps the order in which
     * initTab inserts keys, and that order is handed to the tab strip.
     */
    private Map<String, Integer> locationMap = new LinkedHashMap<>();
    private InputPopupWindow mDemandPopupWindow;
    private View mPopupShadeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_detail_view);
        // Strictly greater than LOLLIPOP, so this runs only from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
        // initBaseView must run before readIntent because dataFill uses mBottomBtn, and
        // initLoadData needs the presenter created here.
        initPresenter();
        initBaseView();
        readIntent();
        initLoadData();
    }

    protected void initPresenter() {
        mDetailPresenter = new NewHouseDetailPresenter(this);
    }

    protected void initLoadData() {
        // House id and agent are read from the current intent on every call; the agent id sent is
        // 0 when there is no agent extra.
        if (getHouseId() > 0) {
            mDetailPresenter.loadHouseDetail(getHouseId(), getAgent() != null ? getAgent().getAgentId() : 0);
        } else {
            Logger.d("房源ID为空，数据异常");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getHouseId, getAgent and isHideCall read getIntent() each time, so the new intent must
        // be stored before re-reading and reloading.
        setIntent(intent);
        readIntent();
        initLoadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login for collecting is acted on, by repeating the collect toggle.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TO_LOGIN_FOR_COLLECT) {
            onCollect();
        }
    }

    @Override
    public void onClick(View view) {
        // Drops the click when it follows the last one too closely.
        if(Avoid2Click.isFastDoubleClick()){
            return;
        }
        if (view.getId() == R.id.btn_detail_make_call) {
            mDetailPresenter.phoneConsultation();
        } else if (view.getId() == R.id.house_detail_share_btn) {
            mDetailPresenter.shareByWeiXin();
        } else if (view.getId() == R.id.house_detail_collect_btn) {
            onCollect();
            // Collecting also passes the guide view to the title bar helper, the same call the
            // guide's own click makes.
            mTitleBarHelper.setShowCollectionGuide(findViewById(R.id.rl_collection_guide));
        } else if (view.getId() == R.id.view_guest_see_house_btn) {
            if (getAgent() != null) {
                mDetailPresenter.phoneAboutToSeeHouse(getAgent());
            }
        } else if (view.getId() == R.id.view_online_consult_btn) {
            // isCanNext gets the consult request code; when it returns true, valid users go
            // straight to chat and others are shown the info popup.
            if (mDetailPresenter.isCanNext(REQUEST_CODE_TO_LOGIN_FOR_CONSULT)) {
                if (mDetailPresenter.isValidUser()) {
                    onConsultLine();
                } else {
                    onImproveUserInfo();
                }
            }
        } else if (view.getId() == R.id.view_add_weixin_btn) {
            if (getAgent() != null) {
                // The WeChat dialog is only built when an agent extra exists; it receives the
                // agent's WeChat id, agent id, QR image url and the new-house entry source.
                HouseAddWeiXinFragment houseAddWeiXinFragment = new HouseAddWeiXinFragment();
                Bundle bundle = new Bundle();
                bundle.putString("AGENT_WE_CHAT_ID", getAgent().getAgentWChatId());
                bundle.putInt("AGENT_ID", getAgent().getAgentId());
                bundle.putString("AGENT_WE_CHAT_IMG_URL", getAgent().getAgentWChartQRImgUrl());
                bundle.putInt("ENTER_FROM", HouseAddWeiXinFragment.ENTER_FROM_NEW_HOUSE_DETAIL);
                houseAddWeiXinFragment.setArguments(bundle);
                houseAddWeiXinFragment.show(getSupportFragmentManager(), HouseAddWeiXinFragment.TAG);
            }
        } else if (view.getId() == R.id.view_agent_info_btn) {
            if (getAgent() != null) {
                Plugs.getInstance().createUserPlug().openAgentDetailActivity(this, getAgent().getAgentId());
            }
        } else if (view.getId() == R.id.rl_collection_guide) {
            mTitleBarHelper.setShowCollectionGuide(findViewById(R.id.rl_collection_guide));
        }
    }

    @Override
    public void onCollectResult(boolean collect) {
        // The toast text follows the new state; the title bar is then redrawn at the current
        // scroll offset so the collect icon matches its present mode.
        ToastUtil.show(NewHouseDetailActivity.this, collect ? "收藏成功" : "取消收藏");
        mCollect = collect;
        mTitleBarHelper.setCollect(collect).onDetailPageMove(mScrollView.getScrollY());
    }

    @Override
    public void showCallActionDialog(final String salePhone) {
        // A comma separates the main number from an extension; only the shown text swaps each
        // comma for " 转 ", e.g. "4001234567,890" displays as "4001234567 转 890" while the raw
        // string is what gets dialled.
        String displayPhone = salePhone;
        if (!TextUtils.isEmpty(salePhone) && salePhone.contains(",")) {
            displayPhone = salePhone.replace(",", " 转 ");
        }
        // Empty here only when the incoming number was null or empty, since replacing commas never
        // empties a non-empty string.
        if (TextUtils.isEmpty(displayPhone)) {
            ToastUtil.show(this, "异常数据");
            return;
        }
        Resources res = getResources();
        DialogExchangeModel.DialogExchangeModelBuilder builder
                = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "CALL_ACTION");
        builder.setPositiveText(res.getString(R.string.call))
                .setNegativeText(res.getString(R.string.cancel))
                .setDialogContext(displayPhone)
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        // Dials the raw string, not the display form, so onCallAction can split
                        // the extension.
                        onCallAction(salePhone);
                    }

                    @Override
                    public void onNegativeBtnClick(String tag) {
                    }
                })
                .setBackAble(true)
                .setSpaceAble(true);
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create(), null);
    }

    @Override
    public void onLoadDetailResult(NewHouseDetailInfo detail, String errorMsg) {
        // A null detail leaves the loading view up and shows a dialog whose only button closes the
        // page.
        if (detail == null) {
            showFinishDialog(errorMsg);
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mBottomBtn.setVisibility(View.VISIBLE);
        mCollect = detail.hasCollect;
        // The title and menu use the presenter's copy of the detail, not the detail argument.
        mTitleBarHelper.setCollect(mCollect).setPicModeTitleBar();
        mTitleBarHelper.getTitleBarView().setTitleBarTitle(getDetail().getHouseTitle());
        mTitleBarHelper.getTitleBarView().setMenuVisibility(View.VISIBLE);
        // updateAllData must come first so every init step reads the new detail; the fragment
        // manager is needed for the comment and map part.
        mViewBuilder.updateAllData(detail)
                .initImageView()
                .initBaseInfoView()
                .initPromotionActivityView()
                .initHouseTrendView()
                .initHouseTypeView()
                .initProjectFeatureView()
                .initHousePictorialView()
                .initCommentAndMapView(getSupportFragmentManager())
                .initSurroundingRealEstateView();
        // When xfVisible equals "2", the call label is replaced with a fixed notice, the call
        // button is marked selected and made unclickable, and the plain bottom layout is forced
        // even if an agent is present, with booking hidden.
        if ("2".equalsIgnoreCase(getDetail().xfVisible)) {
            TText.setText(mBottomBtn, R.id.tv_call, "该楼盘已下架");
            TextView makeCallText = (TextView) mBottomBtn.findViewById(R.id.tv_call);
            View makeCallImg = findViewById(R.id.btn_detail_make_call);
            makeCallText.setTextAppearance(this, R.style.text_14_737373);
            makeCallImg.setSelected(true);
            makeCallImg.setClickable(false);
            findViewById(R.id.lin_normal_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_has_agent_bottom).setVisibility(View.GONE);
            mBottomBtn.findViewById(R.id.btn_detail_make_call).setVisibility(View.VISIBLE);
            mBottomBtn.findViewById(R.id.btn_detail_booking_room).setVisibility(View.GONE);
        }
        // Tabs are rebuilt after the content views exist, and the collection guide is set up last
        // using the loaded collect state.
        initTab();
        mTitleBarHelper.setCollectionGuide(findViewById(R.id.rl_collection_guide), mCollect);
    }

    private void initTab() {
        // Cleared so that a reload from onNewIntent does not keep offsets of the previous listing.
        locationMap.clear();
        // View tops are only meaningful after layout, so offsets are read 1000 ms later on the
        // builder's message queue.
        mViewBuilder.postDelayed(new Runnable() {
            @Override
            public void run() {
                Set<Map.Entry<String, View>> entries = mViewBuilder.getLocationMap().entrySet();
                if (entries != null && entries.size() > 0) {

                    List keys = new ArrayList();

                    for (Map.Entry<String, View> map : entries) {

                        View view = map.getValue();
                        keys.add(map.getKey());
                        // Keys other than these four are skipped; "动态" is only added when its
                        // count view is visible.
                        switch (map.getKey()) {
                            case "动态":
                                if (view.findViewById(R.id.tv_dynamic_count).getVisibility() == View.VISIBLE) {
                                    // Each offset subtracts the title bar and tab strip height so
                                    // that scrolling there leaves the section just below them.
                                    locationMap.put(map.getKey(), view.getTop() - commonHeight());
                                }
                                break;
                            case "户型":
                                locationMap.put(map.getKey(), view.getTop() - commonHeight());
                                break;
                            case "楼盘":
                            case "位置":
                                // getTop is relative to the parent, so the parent's top is added;
                                // e.g. top 1200, parent top 300, bars 150 plus 100 gives 1250.
                                locationMap.put(map.getKey(), view.getTop() + ((View) view.getParent()).getTop() - commonHeight());
                                break;
                        }

                    }
                    // The tab strip is only rebuilt when the builder reports at least one section.
                    mTabTop.initView(locationMap);
                }

                for (Map.Entry<String, Integer> stringIntegerEntry : locationMap.entrySet()) {

                    Logger.i("key:" + stringIntegerEntry.getKey() + "value:" + stringIntegerEntry.getValue());
                }
            }
        }, 1000);

    }

    /**
     * Heights are read at call time, so this returns 0 for views not yet laid out.
     */
    public int commonHeight() {
        return mTitleBar.getHeight() + mTabTop.getHeight();
    }

    private void onCallAction(String salePhone) {
        mLoadingView.setVisibility(View.GONE);
        // The loading view is hidden first, so it is also hidden when the number is missing.
        if (null == salePhone || TextUtils.isEmpty(salePhone)) {
            ToastUtil.show(this, "获取电话号码失败，请重试");
            return;
        }
        String mainPhone;
        String extraPhone;
        // Splits at the first comma only: "A,B,C" gives main "A" and extension "B,C"; without a
        // comma the extension is empty.
        if (salePhone.contains(",")) {
            int splitIndex = salePhone.indexOf(",");
            mainPhone = salePhone.substring(0, splitIndex);
            extraPhone = salePhone.substring(splitIndex + 1, salePhone.length());
        } else {
            mainPhone = salePhone;
            extraPhone = "";
        }
        LFCallActivity.makeCall(this, mainPhone, extraPhone);
    }

    @Override
    public void gotoLogin(int requestCode) {
        // The login screen gets an empty bundle; the request code decides what onActivityResult
        // does on return.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait and resizes the gallery video instead of leaving.
        if (isLandscape()) {
            mIVideoPlayAction.onSwitchOrientation();
            mViewBuilder.setGalleryVideoSize(this);
        } else {
            // RESULT_OK is reported only when the presenter says the collect state differs from
            // the state it tracks.
            if (mDetailPresenter.isCollectChanged(mCollect)) {
                setResult(RESULT_OK);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation resets the scroll to the top and freezes scrolling while in landscape.
        mScrollView.scrollTo(mScrollView.getScrollX(), 0);
        mScrollView.setFreeze(isLandscape());
        mViewBuilder.setGalleryVideoSize(this);
        // Only the landscape branch changes the top margin; the params are written back in both
        // orientations.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        if (isLandscape()) {
            params.topMargin = 0;
            mTitleBarHelper.hideTitleBar();
            mBottomBtn.setVisibility(View.GONE);
        } else {
            if (mViewBuilder.isVideoPlaying()) {
                // In portrait the title bar stays hidden while a video plays.
                mTitleBarHelper.hideTitleBar();
            } else {
                mTitleBarHelper.showTitleBar();
            }
            // The bottom bar comes back only once the presenter holds a detail.
            mBottomBtn.setVisibility(getDetail() != null ? View.VISIBLE : View.GONE);
        }
        mRootView.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        // The video is closed before the superclass pause runs.
        mViewBuilder.closeVideo();
        super.onPause();
    }

    private void initBaseView() {
        mTitleBarHelper = new DetailTitleBarHelper(this);
        mRootView = (RelativeLayout)findViewById(R.id.rl_house_detail_content);
        findViewById(R.id.house_detail_collect_btn).setOnClickListener(this);
        findViewById(R.id.house_detail_share_btn).setOnClickListener(this);
        findViewById(R.id.rl_collection_guide).setOnClickListener(this);
        mLoadingView = (FrameLayout) findViewById(R.id.house_detail_loading_view);
        mLoadingView.setVisibility(View.VISIBLE);
        mBottomBtn = findViewById(R.id.lin_detail_call_btn_layout);
        mBottomBtn.findViewById(R.id.btn_detail_make_call).setOnClickListener(this);
        // The extra flag can hide the make-call button from the start; xfVisible handling may show
        // it again later.
        mBottomBtn.findViewById(R.id.btn_detail_make_call).setVisibility(isHideCall() ? View.GONE : View.VISIBLE);
        mBottomBtn.findViewById(R.id.view_agent_info_btn).setOnClickListener(this);
        mBottomBtn.findViewById(R.id.view_guest_see_house_btn).setOnClickListener(this);
        mBottomBtn.findViewById(R.id.view_online_consult_btn).setOnClickListener(this);
        mBottomBtn.findViewById(R.id.view_add_weixin_btn).setOnClickListener(this);
        // Hidden until onLoadDetailResult shows it.
        mBottomBtn.setVisibility(View.GONE);
        mScrollView = ((LFScrollView) findViewById(R.id.sl_house_detail_scrollview));
        mScrollView.setOnScrollListener(mOnScrollListener);
        ViewGroup contentView = (ViewGroup) findViewById(R.id.lin_detail_content_container);
        mViewBuilder = new NewHouseDetailViewBuilder(this);
        contentView.addView(mViewBuilder);
        // The video callbacks are attached before any content is loaded so playback can drive
        // orientation and bars.
        mViewBuilder.setVideoPlayAction(mIVideoPlayAction);
        mTitleBar = (LFTitleBarView) findViewById(R.id.title_bar_new_house_detail_activity);
        mTitleBarHelper.bindTitleBarView(mTitleBar);
        mTitleBarHelper.setDividerShow(false);
        mTitleBarHelper.getTitleBarView().setMenuVisibility(View.INVISIBLE);
        // The menu starts invisible and is shown once the detail loads.
        mTitleBarHelper.setPicModeTitleBar();

        mTabTop = (LFSlideTabLayout) findViewById(R.id.tab_top);
        mTabTop.setOnItemClickListen(new LFSlideTabLayout.OnItemClickListen() {
            @Override
            public void itemClick(int index, int y) {
                mScrollView.scrollTo(0, y);
                mTabTop.setSelect(index);
            }
        });
    }

    private void onCollect() {
        // mCollect decides the direction; the presenter gets the collect request code for either
        // call.
        if (mCollect) {
            mDetailPresenter.unCollection(REQUEST_CODE_TO_LOGIN_FOR_COLLECT);
        } else {
            mDetailPresenter.onCollect(REQUEST_CODE_TO_LOGIN_FOR_COLLECT);
        }
    }

    private void readIntent() {
        dataFill();
    }

    /**
     * With no agent extra the plain bottom layout is used; otherwise the agent layout shows the
     * portrait, name and company and sizes the buttons.
     */
    private void dataFill() {
        if (null == getAgent()) {
            findViewById(R.id.lin_normal_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_has_agent_bottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lin_normal_bottom).setVisibility(View.GONE);
            findViewById(R.id.lin_has_agent_bottom).setVisibility(View.VISIBLE);
            FrescoHelper.loadHeader((FrescoImageView) findViewById(R.id.img_agent_portrait), getAgent().getAgentHeadImgUrl());
            ((TextView) findViewById(R.id.agent_name_text)).setText(getAgent().getAgentName());
            ((TextView) findViewById(R.id.agent_company_text)).setText(getAgent().getAgentBelongToCompanyName());

            LinearLayout.LayoutParams equalsAverageParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            LinearLayout.LayoutParams budProportionParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
            // With no WeChat id or QR url the add-WeChat button is hidden and the other three
            // share the width evenly; otherwise agent info gets weight 1.5 of a total 4.5, one
            // third of the width.
            if (TextUtils.isEmpty(getAgent().getAgentWChatId()) || TextUtils.isEmpty(getAgent().getAgentWChartQRImgUrl())) {
                mBottomBtn.findViewById(R.id.view_agent_info_btn).setLayoutParams(equalsAverageParams);
                mBottomBtn.findViewById(R.id.view_guest_see_house_btn).setLayoutParams(equalsAverageParams);
                mBottomBtn.findViewById(R.id.view_online_consult_btn).setLayoutParams(equalsAverageParams);
                mBottomBtn.findViewById(R.id.view_add_weixin_btn).setVisibility(View.GONE);
            } else {
                mBottomBtn.findViewById(R.id.view_agent_info_btn).setLayoutParams(budProportionParams);
                mBottomBtn.findViewById(R.id.view_guest_see_house_btn).setLayoutParams(equalsAverageParams);
                mBottomBtn.findViewById(R.id.view_online_consult_btn).setLayoutParams(equalsAverageParams);
                mBottomBtn.findViewById(R.id.view_add_weixin_btn).setLayoutParams(equalsAverageParams);
                mBottomBtn.findViewById(R.id.view_add_weixin_btn).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹窗消失的回调
     */
    @Override
    public void popupWindowOnDismiss() {
        // Both dismiss callbacks close the popup if it is still showing and clear the shade
        // through the presenter.
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing())
            mDemandPopupWindow.dismiss();
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    /**
     * 关闭窗口
     */
    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing())
            mDemandPopupWindow.dismiss();
        mDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    /**
     * 完善信息弹出框
     */
    private void onImproveUserInfo() {
        // The popup and shade view are created once and cached; a second call while showing just
        // closes it.
        if (mDemandPopupWindow == null) {
            mDemandPopupWindow = mDetailPresenter.initDemandPopupWindow(this);
        }
        if (mPopupShadeView == null) {
            mPopupShadeView = findViewById(R.id.new_house_detail_popup_shade_view);
        }
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        } else {
            // Content is rebuilt on each show, and input mode and resize settings let the keyboard
            // push the popup content up.
            mDemandPopupWindow.setContentView(mDetailPresenter.initConfirmPopupView(false));
            mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
            mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mDemandPopupWindow.showAtLocation(mPopupShadeView, Gravity.CENTER, 0, 0);
            mDetailPresenter.showPopupShadow(mPopupShadeView, true);
        }
    }

    /**
     * 跳转聊天
     */
    private void onConsultLine() {
        // Chat needs the agent extra; without it only a toast is shown.
        if (getAgent() != null) {
            mDetailPresenter.goToIm(getAgent());
        } else {
            ToastUtil.show(NewHouseDetailActivity.this, "获取聊天信息失败");
        }
    }

    @Override
    public void showErrorDialog(String errorBox) {
        // Cannot be closed by back or by tapping outside; the single button carries no callback.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(errorBox)
                .setSingleText("知道了")
                .setBackAble(false)
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create(), null);
    }

    @Override
    public void showCallAgentDialog(AgentBasicsModel agentInfo, String agentDial, String agentDigits, String agentPhone) {
        // The call details go to the fragment under fixed keys, plus the agent under
        // KEY_AGENT_BASIC_MODEL when present.
        Bundle bundle = new Bundle();
        bundle.putString("agent_phone", agentPhone);
        bundle.putString("agent_dial", agentDial);
        bundle.putString("agent_digits", agentDigits);
        if (getAgent() != null) {
            bundle.putSerializable(KEY_AGENT_BASIC_MODEL, getAgent());
        }
        HouseAddAgentFragment fragment = HouseAddAgentFragment.getInts(bundle);
        // Added without animation into the layout_add_agent container, tagged with the fragment's
        // canonical class name.
        LFFragmentOps.addFragmentNoAnim(getSupportFragmentManager(), fragment, HouseAddAgentFragment.class.getCanonicalName(), R.id.layout_add_agent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar style is reapplied 300 ms after each resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                LFStatusBarUtil.setStatusBar(NewHouseDetailActivity.this, false);

            }
        }, 300);
    }

    private LFScrollView.OnScrollListener mOnScrollListener = new LFScrollView.OnScrollListener() {
        @Override
        public void onScroll(int y) {
            mTitleBarHelper.onDetailPageMove(y);
            mTabTop.updateScroll(y);
            // From 20 px of scroll the title bar is shown; above that point the status bar is
            // reset and, while a video plays, the title bar is hidden.
            if (y >= 20) {
                mTitleBarHelper.showTitleBar();
            } else {
                LFStatusBarUtil.setStatusBar(NewHouseDetailActivity.this, false);
                if(mViewBuilder.isVideoPlaying()){
                    mTitleBarHelper.hideTitleBar();
                }
            }

        }
    };

    private NewHouseDetailViewBuilder.IVideoPlayAction mIVideoPlayAction = new NewHouseDetailViewBuilder.IVideoPlayAction() {
        @Override
        public boolean isOrientationLandscape() {
            return isLandscape();
        }

        @Override
        public void onSwitchOrientation() {
            // Toggles between portrait and landscape by requesting the opposite of the current
            // orientation.
            setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onPlayChange(int playState) {
            // 1: playing, -1: playback ended
            if (playState == PlayState.PLAYING) {
                if (isLandscape()) {
                    mScrollView.setFreeze(true);
                    mBottomBtn.setVisibility(View.INVISIBLE);
                }
                mTitleBarHelper.hideTitleBar();

            } else if (playState == PlayState.FINISH) {
                if (isLandscape()) {
                    onSwitchOrientation();
                } else {
                    mTitleBarHelper.showTitleBar();

                }

            } else {
                if (isLandscape()) {
                    mScrollView.setFreeze(true);

                    mTitleBarHelper.hideTitleBar();
                    mBottomBtn.setVisibility(View.GONE);
                } else {
                    mTitleBarHelper.showTitleBar();
                    mBottomBtn.setVisibility(View.VISIBLE);
                    mScrollView.setFreeze(false);

                }
            }

        }
    };

    private int getHouseId() {
        // -1 when there are no extras or the key is absent.
        return getIntent().getExtras() != null ? getIntent().getExtras().getInt(KEY_FOR_NEW_HOUSE_DETAIL, -1) : -1;
    }

    private AgentBasicsModel getAgent() {
        // Casts the serialized agent; null when there are no extras.
        return getIntent().getExtras() != null ?
                (AgentBasicsModel) getIntent().getExtras().getSerializable(KEY_AGENT_BASIC_MODEL) : null;
    }

    private boolean isHideCall() {
        return getIntent().getExtras() != null && getIntent().getExtras().getBoolean(KEY_IS_HIDE_MAKE_CALL, false);
    }

    /**
     * The detail as held by the presenter, not the argument given to onLoadDetailResult.
     */
    private NewHouseDetailInfo getDetail() {
        return mDetailPresenter.getDetailInfo();
    }

    private void showFinishDialog(String errorMsg) {
        // Back and outside taps are disabled, so the single button, which finishes the page, is
        // the only way out.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setSingleText("返回")
                .setBackAble(false)
                .setSpaceAble(false)
                .setDialogContext(errorMsg)
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        finish();
                    }
                });
        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create(), null);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns null; no view service listeners are supplied.
        return null;
    }
}
