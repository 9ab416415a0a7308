/*
 * Shows one resold house's detail page and lets the user collect, share and contact the house's
 * first agent. onCreateView reads the house, type, agent and store arguments and builds an
 * initially hidden stack of detail sections plus a bottom bar; initLoadData then asks
 * HouseDetailPresenter to load, and the presenter answers through the IHouseDetailUI methods such
 * as onLoadDetailSucceed and onCollectResult. The loaded HouseDetailModel stays in the presenter
 * and is read through getHouseDetail, so the agent actions depend on a finished load. Full-screen
 * video is driven by orientation callbacks and onConfigurationChanged, which toggle window flags,
 * player size and a scroll lock. Login and other launches go through the host activity, so
 * ActivityResult only runs if that activity passes its results on.
 */
package com.solradex.user.business.detail.ownhouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;

import com.solradex.base.util.LFStatusBarUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseDetailModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.helper.TAnimation;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseDetailUI;
import com.solradex.user.bridge.presenter.HouseDetailPresenter;
import com.solradex.user.business.detail.help.DetailTitleBarHelper;
import com.solradex.user.business.detail.ui.OnContactClickListener;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.LFScrollView;
import com.zenrefen.rent.itemview.InputPopupWindow;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情Fragment
 * */
public class HouseDetailFragment extends LFBaseServiceFragment
        implements View.OnClickListener, IHouseDetailUI {

    /**
     * Inflated once in onCreateView; the collection guide and the popup shade are looked up from
     * it later.
     */
    private View rootView;//布局view

    /**
     * A vertical LinearLayout holding every detail section; it stays GONE until a load succeeds
     * and is hidden again while offerPriceRefresh reloads.
     */
    private HouseDetailViewBuilder houseDetailViewBuilder;

    /**
     * Created in initPresenter; it also owns the loaded house model that getHouseDetail returns.
     */
    private HouseDetailPresenter mHouseDetailPresenter;

    /**
     * Full-page loading overlay, made visible in initView and faded out by closeLoadingView after
     * a successful load.
     */
    private FrameLayout mLoadingView;

    /**
     * Stays the empty string unless the arguments carry a positive house id.
     */
    private String houseId = "";
    /**
     * The -1 values survive only when there are no arguments at all; with arguments a missing key
     * gives 0. Both are handed to the presenter before loading.
     */
    private int mAgentId = -1, mStoreId = -1;

    //是否隐藏在线咨询按钮
    private boolean mIsHideOcBtn = false;

    /**
     * Sent with every load request; in showCallAgentDialog the value 2 becomes "house_belong" "1".
     */
    private int systemHouseType;
    private DetailTitleBarHelper mTitleBarHelper;

    /**
     * Argument keys for AgentContactDialogFragment, filled from the first agent on each consult
     * tap.
     */
    public static final String AGENT_COMPANY = "agent_company";
    public static final String CUSTOMER_COUNT = "customer_count";
    public static final String AGENT_NAME = "agent_name";
    public static final String HEAR_URL = "hear_url";
    public static final String KEY_IS_HIDE_WECHAT_CONSULT = "key_is_hide_wechat_consult";

    private RelativeLayout mRlHouseDetailContent;//详情内容布局
    /**
     * Its touch listener swallows events while mIsCanScroll is false, which is the case in
     * landscape video.
     */
    private LFScrollView mScrollView;//视频播放时不能滑动
    //是否可滑动
    private boolean mIsCanScroll = true;
    //是否收藏
    private boolean mCollect = false;

    /**
     * Created lazily by the presenter in showConfirmWindow and reused after that.
     */
    private InputPopupWindow mDemandPopupWindow;
    /**
     * Looked up lazily; the presenter shows or hides it together with the popup.
     */
    private View mPopupShadeView;

    private HouseDetailBottomBtn mHouseDetailBottomBtn;
    /**
     * Created once in initView; each consult tap gives it fresh arguments before showing it.
     */
    private AgentContactDialogFragment mAgentContactDialogFragment;

    /**
     * Passes every scroll offset to the title bar helper, then forces the bar state near the top
     * of the page.
     */
    private LFScrollView.OnScrollListener mOnScrollListener = new LFScrollView.OnScrollListener() {
        @Override
        public void onScroll(int scrollY) {
            mTitleBarHelper.onDetailPageMove(scrollY);
            // At scrollY 10 with a video playing, the status bar is reset and the title bar
            // hidden; at 25 the title bar is shown whether or not a video plays.
            if (scrollY < 20) {
                LFStatusBarUtil.setStatusBar(getActivity(), false);
                if (houseDetailViewBuilder.isVideoPlaying()) {
                    mTitleBarHelper.hideTitleBar();
                }
            } else {
                mTitleBarHelper.showTitleBar();
            }
        }
    };

    /**
     * 此回调为了视频播放时控制界面旋转
     */
    private HouseDetailViewBuilder.IRequestedOrientation iRequestedOrientation
            = new HouseDetailViewBuilder.IRequestedOrientation() {
        @Override
        public int getRequestedOrientation() {
            return getActivity().getRequestedOrientation();
        }

        @Override
        public void setRequestedOrientation(int orientation) {
            getActivity().setRequestedOrientation(orientation);
        }

        @Override
        public void hideBtn() {
            // INVISIBLE keeps the bar's space in the layout, so the content does not shift while
            // the video is full screen.
            mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showBtn() {
            // Back from the full-screen video the bar comes back as the load left it: a house
            // without a first agent has none.
            mHouseDetailBottomBtn.setVisibility(isHaveAgentInfo() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void startVideo() {
            // The title bar hides while a video plays and comes back in closeVideo.
            mTitleBarHelper.hideTitleBar();
        }

        @Override
        public void closeVideo() {
            mTitleBarHelper.showTitleBar();
        }
    };

    @Override
    public void onClick(View v) {
        // A repeat tap that Avoid2Click reports as too fast is dropped, so share or collect does
        // not fire twice.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.house_detail_share_btn) {/*分享*/
            mHouseDetailPresenter.shareByWeiXin();
        } else if (id == R.id.house_detail_collect_btn) {//收藏
            onCollectClick();
            // The collection guide view is handed to the helper both after a collect tap and when
            // the guide itself is tapped.
            DetailTitleBarHelper.setShowCollectionGuide(findView(rootView, R.id.rl_collection_guide));
        } else if (id == R.id.view_consult_btn) {//咨询
            // The dialog arguments are rebuilt from the current first agent on every tap,
            // including whether the online and WeChat options are hidden; the dialog's choices
            // come back through contactClickListener.
            AgentBasicsModel agentBasicsModel = getHouseDetail().getFirstAgent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_hide_online_consult", mIsHideOcBtn);
            bundle.putBoolean(KEY_IS_HIDE_WECHAT_CONSULT, isWeChatHint());
            bundle.putString(HEAR_URL, agentBasicsModel.getAgentHeadImgUrl());
            bundle.putString(AGENT_NAME, agentBasicsModel.getAgentName());
            bundle.putString(CUSTOMER_COUNT, agentBasicsModel.getCustomerCount());
            bundle.putString(AGENT_COMPANY, agentBasicsModel.getAgentBelongToCompanyName());
            mAgentContactDialogFragment.setArguments(bundle);
            mAgentContactDialogFragment.show(getChildFragmentManager(), "AgentContactDialogFragment");
        } else if (id == R.id.view_agent_info_btn) {/*顾问信息*/
            seeAgentInfo();
        } else if (id == R.id.rl_collection_guide) {
            DetailTitleBarHelper.setShowCollectionGuide(findView(rootView, R.id.rl_collection_guide));
        }
    }

    /**
     * 顾问微信号或二维码为空
     *
     * @return true表示微信号或二维码为空
     */
    public boolean isWeChatHint() {
        // True when either the WeChat id or the QR image URL is empty; an id of "abc" with an
        // empty URL still gives true.
        AgentBasicsModel agentBasicsModel = getHouseDetail().getFirstAgent();
        return (TextUtils.isEmpty(agentBasicsModel.getAgentWChatId()) ||
                TextUtils.isEmpty(agentBasicsModel.getAgentWChartQRImgUrl()));
    }

    /**
     * 点击在线咨询
     */
    public void chatOnline() {
        // The same request code is handled in ActivityResult, which opens showConfirmWindow again
        // after a successful result.
        if (mHouseDetailPresenter.isCanNext(HouseDetailActivity.REQUEST_CODE_TO_LOGIN_FROM_DETAIL_COUSULT)) {
            showConfirmWindow();
        }
    }

    /**
     * 点击查看顾问信息
     */
    public void seeAgentInfo() {
        // Does nothing when the loaded house has no first agent.
        if (isHaveAgentInfo()) {
            AgentBasicsModel agentModel = getHouseDetail().getFirstAgent();
            Plugs.getInstance().createUserPlug().openAgentDetailActivity(getActivity(), agentModel.getAgentId());
        }
    }

    /**
     * 点击加微信号
     */
    public void addWeChat() {
        if (isHaveAgentInfo()) {
            // A new dialog is built on each call, with the first agent's WeChat id, QR image and
            // id plus this house's id.
            HouseAddWeiXinFragment fragment = new HouseAddWeiXinFragment();
            Bundle bundle = new Bundle();

            AgentBasicsModel agentModel = getHouseDetail().getFirstAgent();
            bundle.putString("AGENT_WE_CHAT_ID", agentModel.getAgentWChatId());
            bundle.putInt("AGENT_ID", agentModel.getAgentId());
            bundle.putString("AGENT_WE_CHAT_IMG_URL", agentModel.getAgentWChartQRImgUrl());
            bundle.putString("HOUSE_ID", houseId);
            bundle.putInt("ENTER_FROM", HouseAddWeiXinFragment.ENTER_FROM_OWNED_HOUSE_DETAIL);

            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), HouseAddWeiXinFragment.TAG);
        }
    }

    /**
     * 查看顾问电话
     */
    public void seeHousePhone() {
        AgentBasicsModel agentModel;
        if (isHaveAgentInfo()) {
            agentModel = getHouseDetail().getFirstAgent();
            // Only the agent id goes to the presenter for the phone lookup.
            mHouseDetailPresenter.phoneAboutToSeeHouse(agentModel.getAgentId());
        }
    }

    private boolean isHaveAgentInfo() {
        return getHouseDetail().getFirstAgent() != null;
    }

    /**
     * Only RESULT_OK results are acted on; cancelled or failed results are ignored for every
     * request code.
     */
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE) {
                // Repeats the collect toggle the user tried before logging in.
                onCollectClick();
            } else if (requestCode == HouseDetailActivity.REQUEST_CODE_TO_LOGIN_FROM_DETAIL_COUSULT) {
                showConfirmWindow();
            } else if (requestCode == REQUEST_CODE.HOUSE_BID_FROM_SECOND_HOUSE_LIST_FRAG.CODE) {//出价成功需要更新当前页
                offerPriceRefresh();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_REPORT.CODE) {//举报不真实
                houseDetailViewBuilder.toReportFalseHouseActivity();
            } else if (requestCode == HouseDetailActivity.REQUEST_CODE_TO_COMMENT_LIST) {//更新评论数目
                // The comment list returns its count in the "discuss" extra, or 0 when the extra
                // is absent.
                int num = data.getIntExtra("discuss", 0);
                houseDetailViewBuilder.updateDiscussNum(num);
            } else if (requestCode == HouseDetailActivity.REQUEST_CODE_TO_ADD_COMMENT) {
                houseDetailViewBuilder.updateDiscussNum(1);
            }
        }
    }

    @Override
    public void offerPriceRefresh() {
        // Both views come back in onLoadDetailSucceed once the reload finishes.
        mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        houseDetailViewBuilder.setVisibility(View.GONE);
        mHouseDetailPresenter.loadResoldDetail(houseId, systemHouseType);
    }

    @Override
    public void gotoLogin(int requestCode) {
        Bundle bundle = new Bundle();
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.putExtras(bundle);
        // Started from the activity, so the result reaches the activity's onActivityResult and not
        // this fragment directly.
        getActivity().startActivityForResult(loginIntent, requestCode);
    }

    @Override
    public void showCloseDialog(String message) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(message);
        // Back cannot dismiss it; its single button leaves the page through onBackPressed.
        builder.setBackAble(false).setSingleText("知道了").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String text) {
                getActivity().onBackPressed();
            }
        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    @Override
    public void showCallAgentDialog(AgentBasicsModel agentModel, String dialPhone, String
            realPhone, String realMobile) {
        Bundle bundle = new Bundle();
        bundle.putString("agent_phone", realMobile);
        bundle.putString("agent_dial", dialPhone);
        bundle.putString("agent_digits", realPhone);
        bundle.putString("house_id", houseId);
        // A type of 2 becomes "1"; every other type becomes "0".
        bundle.putString("house_belong", (systemHouseType == 2 ? "1" : "0"));
        // The boolean is sent as text, for example "true".
        bundle.putString("isTop", String.valueOf(getHouseDetail().isTopHouse));
        if (agentModel != null) {
            bundle.putSerializable("agent_model", agentModel);
        }
        HouseAddAgentFragment fragment = HouseAddAgentFragment.getInts(bundle);
        // Added without animation into the layout_add_agent container, tagged with the fragment's
        // class name.
        LFFragmentOps.addFragmentNoAnim(getFragmentManager(), fragment
                , HouseAddAgentFragment.class.getCanonicalName(), R.id.layout_add_agent);
    }

    /**
     * 返回键回调，用于关闭视频全屏
     */
    public boolean isConsumptionGoBack() {
        // Landscape is treated as full-screen video: the video is reset and true tells the caller
        // the back press is used up.
        if (getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            houseDetailViewBuilder.resetVideo();
            return true;
        }
        return false;
    }

    // 第一次返回状态和现在状态不同
    public boolean isCollectChange() {
        // Compares the current state, as "true" or "false", with the server's isCollect string; a
        // house loaded as "true" and then uncollected gives "false" against "true", so the result
        // is true.
        return !(String.valueOf(mCollect).equals(getHouseDetail().isCollect));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used.
        rootView = View.inflate(getActivity(), R.layout.fragment_house_detail, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            long hId = bundle.getLong("key_house_id", -1);
            // Defaults when an argument is missing: house type 1, agent and store 0; an id that is
            // not positive leaves houseId as the empty string. Most lists pass the type as
            // "system_house_type".
            systemHouseType = bundle.getInt("key_system_house_type", bundle.getInt("system_house_type", 1));
            mAgentId = bundle.getInt("agent_id", 0);
            mStoreId = bundle.getInt("key_store_id", 0);
            mIsHideOcBtn = bundle.getBoolean("is_hide_online_consult", false);
            if (hId > 0) {
                houseId = String.valueOf(hId);
            }
        }
        // Must be found before initView, which makes this overlay visible.
        mLoadingView = (FrameLayout) findView(rootView, R.id.house_detail_loading_view);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the status bar 300 ms after resuming, and only if the fragment is still attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) LFStatusBarUtil.setStatusBar(getActivity(), false);
            }
        }, 300);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without a video player there is no layout to adjust.
        if (houseDetailViewBuilder.getSuperVideoPlayer() == null) {
            return;
        }
        // Scrolls back to the top so the player, the first section, is in view for the new
        // orientation.
        mScrollView.scrollTo(mScrollView.getScrollX(), 0);
        FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) houseDetailViewBuilder.getSuperVideoPlayer().getLayoutParams();
        RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) mRlHouseDetailContent.getLayoutParams();
        if (!isLandscape()) {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            // Clears the full-screen flag set for landscape, then drops the no-limits layout flag.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float scaleWidth = LFUiOps.getScreenWidth(getActivity());
            // Player height is 9/16 of the width: a 1080 px screen gives 1080 * 9 / 16 = 607 px.
            videoParams.height = (int) (float) (LFUiOps.getScreenWidth(getActivity()) * 9 / 16);
            videoParams.width = (int) scaleWidth;
            mIsCanScroll = true;
            // Hiding first and then showing only when no video plays leaves the title bar visible
            // only for a stopped video.
            mTitleBarHelper.hideTitleBar();
            if (!houseDetailViewBuilder.isVideoPlaying()) {
                mTitleBarHelper.showTitleBar();
            }
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().getDecorView().invalidate();
            float scaleWidth = LFUiOps.getScreenWidth(getActivity());
            // In landscape the player fills the whole screen height and width.
            videoParams.height = (int) ((float) (LFUiOps.getScreenHeight(getActivity())));
            videoParams.width = (int) scaleWidth;
            // Locks page scrolling so touches reach the full-screen player.
            mIsCanScroll = false;
            // The content's top margin goes to 0 so the player starts at the top edge.
            detailParams.topMargin = 0;
            mTitleBarHelper.hideTitleBar();
        }
        houseDetailViewBuilder.getSuperVideoPlayer().setLayoutParams(videoParams);
        mRlHouseDetailContent.setLayoutParams(detailParams);
    }

    @Override
    public void onPause() {
        // Any exception from closing the video is logged and swallowed so super.onPause still
        // runs.
        try {
            houseDetailViewBuilder.closeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void initLoadData() {
        // The agent and store ids must be set on the presenter before the load request that uses
        // them.
        mHouseDetailPresenter.setAgentData(mAgentId).setStoreId(mStoreId).loadResoldDetail(houseId, systemHouseType);
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its UI and calls back through the IHouseDetailUI
        // methods.
        mHouseDetailPresenter = new HouseDetailPresenter(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns a new empty list each time.
        return new ArrayList<>();
    }

    @Override
    public void onPopupWindowDis() {
        // Dismisses the popup if it is open and always hides the shade.
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mHouseDetailPresenter.showPopupShadow(mPopupShadeView, false);
    }

    @Override
    public void onLoadDetailSucceed() {
        houseDetailViewBuilder.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams consultParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);

        if (isHaveAgentInfo()) {
            AgentBasicsModel agentBasicsModel = getHouseDetail().getFirstAgent();
            String headUrl = agentBasicsModel.getAgentHeadImgUrl();
            // A null or empty head image URL is passed on as "".
            final String agentHeadImgUrl = TextUtils.isEmpty(headUrl) ? "" : headUrl;
            mHouseDetailBottomBtn.setAgentInfo(agentHeadImgUrl, agentBasicsModel.getAgentName(), agentBasicsModel.getAgentBelongToCompanyName());
        }

        closeLoadingView();
        // Only the exact string "true" counts as collected; null or any other text counts as not
        // collected.
        mCollect = "true".equals(getHouseDetail().isCollect);
        mTitleBarHelper.setCollect(mCollect).setPicModeTitleBar();
        mTitleBarHelper.setCollectionGuide(findView(rootView, R.id.rl_collection_guide), mCollect);
        // Each update call fills a section created in initView with the loaded model.
        houseDetailViewBuilder.initData(getHouseDetail())
                .updateImageView()
                .updateTwoYearsOnlyOne()
                .updateHouseView()
                .updateHouseEstateDesc()
                .updateSchoolAndSubwayView()
                .updateCommunityView()
                .updateMapView()
                .updateSimilarHousesView();

        showButton(getHouseDetail());

        // The share button is shown only after a successful load.
        mTitleBarHelper.getTitleBarView().findViewById(R.id.house_detail_share_btn).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCollectResult(boolean isCollect) {
        // Re-runs the scroll handling at the current offset so the collect icon matches the title
        // bar's current mode.
        mCollect = isCollect;
        mTitleBarHelper.setCollect(isCollect).onDetailPageMove(mScrollView.getScrollY());
    }

    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        // Also hides the soft keyboard the popup's input may have opened.
        SystemUtil.hideSoftInput(getActivity(), rootView);
    }

    @Override
    public void showDialog(String text) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(text);
        // The button's callback is empty.
        builder.setBackAble(false).setSingleText("知道了").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String text) {

            }
        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    @Override
    public void updateUserInfo(String mobile, int sex) {
        // Stores the mobile number as the user name together with the sex, then persists both.
        LFUserInfoOps.getUserInfo().setUserName(mobile);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
    }

    @Override
    public int getHouseType() {
        // Always 0.
        return 0;
    }

    private void showButton(HouseDetailModel mHouseDetail) {
        // Does nothing when no model has been loaded.
        if (mHouseDetail == null) return;
        // Title is district and town joined by one space.
        mTitleBarHelper.setTitle(mHouseDetail.district + " " + mHouseDetail.town);
        // The bottom bar is shown only when the house has a first agent and is GONE otherwise.
        mHouseDetailBottomBtn.setVisibility(isHaveAgentInfo() ? View.VISIBLE : View.GONE);
        // A house state of 2 marks the house as dated in the bottom bar.
        mHouseDetailBottomBtn.setHouseDated(mHouseDetail.houseState == 2);
    }

    private void closeLoadingView() {
        new TAnimation().bindView(mLoadingView).alphaHide();
    }

    private void onCollectClick() {
        // Toggles based on the current state; the request code matches the ActivityResult branch
        // that repeats this toggle after login.
        if (mCollect) {
            mHouseDetailPresenter.unCollectHouse(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE);
        } else {
            mHouseDetailPresenter.collectHouse(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The title bar helper must exist before scrolling starts, because the scroll listener
        // calls it.
        mTitleBarHelper = new DetailTitleBarHelper(getActivity());
        LinearLayout mllayoutDetailContainer = (LinearLayout) findView(rootView, R.id.llayout_detail_container);
        houseDetailViewBuilder = new HouseDetailViewBuilder(getActivity());
        houseDetailViewBuilder.setOrientation(LinearLayout.VERTICAL);
        houseDetailViewBuilder.initImageView()
                .initTwoYearsOnlyOne()
                .initHouseView()
                .addDetailViewDividerLine()
                .initSchoolAndSubwayView()
                .initHouseEstateDesc()
                .addDetailViewDivider()
                .initCommunityView()
                .initMapView()
                .initSimilarHousesView()
        ;
        mllayoutDetailContainer.addView(houseDetailViewBuilder);
        // Hidden until onLoadDetailSucceed makes it visible.
        houseDetailViewBuilder.setVisibility(View.GONE);

        // Gives the builder the callbacks for rotation, the bottom bar and the title bar during
        // video.
        houseDetailViewBuilder.setResetPageToPortrait(iRequestedOrientation);

        mHouseDetailBottomBtn = (HouseDetailBottomBtn) findView(rootView, R.id.view_bottom_btn);
        mHouseDetailBottomBtn.getBtnAgentInfo().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnConsult().setOnClickListener(this);
        // Stays INVISIBLE until showButton decides between VISIBLE and GONE.
        mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);

        LFTitleBarView titleBarView = (LFTitleBarView) findView(rootView, R.id.title_bar_house_detail);
        findView(titleBarView, R.id.house_detail_collect_btn).setOnClickListener(this);
        findView(titleBarView, R.id.house_detail_share_btn).setOnClickListener(this);
        mTitleBarHelper.bindTitleBarView(titleBarView);
        mTitleBarHelper.setPicModeTitleBar();

        mRlHouseDetailContent = (RelativeLayout) findView(rootView, R.id.rl_house_detail_content);

        mScrollView = (LFScrollView) rootView.findViewById(R.id.sl_house_detail_scrollview);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the scroll view cannot scroll while
                // mIsCanScroll is false.
                return !mIsCanScroll;
            }
        });
        mScrollView.setOnScrollListener(mOnScrollListener);

        mLoadingView.setVisibility(View.VISIBLE);

        mAgentContactDialogFragment = new AgentContactDialogFragment();
        mAgentContactDialogFragment.setOnContactClickListener(contactClickListener);

        findView(rootView, R.id.rl_collection_guide).setOnClickListener(this);
    }

    private void showConfirmWindow() {
        // A non-empty stored user name counts as logged in; then the presenter checks chat for the
        // first agent, or a toast reports the failure when there is none.
        if (!TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            // 已注册
            if (getHouseDetail().getFirstAgent() != null) {
                mHouseDetailPresenter.checkCanChat(getHouseDetail().getFirstAgent().getAgentId());
            } else {
                ToastUtil.show(getActivity(), "获取聊天信息失败");
            }
            return;
        }

        if (mDemandPopupWindow == null) {
            mDemandPopupWindow = mHouseDetailPresenter.initDemandPopupWindow(getActivity());
        }

        if (mPopupShadeView == null) {
            mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
        }

        // A second call while the popup is open just closes it, so this method works as a toggle.
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
            return;
        }

        // The content view is rebuilt from the presenter each time the popup opens.
        mDemandPopupWindow.setContentView(mHouseDetailPresenter.initConfirmPopupView(false));
        mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
        mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown centred over the fragment's root view, with the shade turned on at the same time.
        mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        mHouseDetailPresenter.showPopupShadow(mPopupShadeView, true);
    }

    private HouseDetailModel getHouseDetail() {
        return mHouseDetailPresenter.getResoldHouseDetail();
    }

    /**
     * Routes the contact dialog's WeChat, phone, online and avatar choices to the matching action
     * methods.
     */
    private OnContactClickListener contactClickListener =
            new OnContactClickListener() {
                @Override
                public void clickWeChat() {
                    addWeChat();
                }

                @Override
                public void clickPhone() {
                    seeHousePhone();
                }

                @Override
                public void clickOnline() {
                    chatOnline();
                }

                @Override
                public void clickAvatar() {
                    seeAgentInfo();
                }
            };
}
