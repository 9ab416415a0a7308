/*
 * Shows one house listing's detail page and drives its bottom actions: share, favourite, book a
 * viewing, online consult, and the chat entry in the title bar. onCreateView reads the arguments
 * and builds the views. initLoadData then asks HouseDetailFragmentPresenter to load the listing.
 * The presenter calls back through IHouseDetailFragmentUI methods such as loadDetailDataSucceed,
 * SetAddLookBtn and showButton, which fill in and reveal the page. Actions that need a login start
 * LoginActivity from the host activity with a request code. ActivityResult maps that code back to
 * the interrupted action. The fragment also switches the video player between fullscreen landscape
 * and a 16:9 portrait strip.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.tool.SystemUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseDetailFragmentUI;
import com.solradex.user.bridge.presenter.HouseDetailFragmentPresenter;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseDetailModel;
import com.solradex.user.business.servicemodel.response.QueryHouseByIdResponse;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;
import com.solradex.widget.ChatView;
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
 *     物业And二手房详情
 */
public class HouseDetailFragment extends LFBaseServiceFragment implements
        View.OnClickListener,IHouseDetailFragmentUI {

    private View rootView;
    private HouseDetailViewBuilder houseDetailViewBuilder;
    private HouseDetailFragmentPresenter houseDetailFragmentPresenter;
    private ChatView mChatView;
    /**
     * Stays "" when the arguments carry no positive house id, and is passed as-is to every
     * loadData call.
     */
    private String houseId="";
    /**
     * Set from houseId only in collect(), and handed to the host activity by
     * setCollectRecordRefresh; it stays -1 until the user presses favourite.
     */
    private int removeId=-1;
    private LFScrollView mScrollView;
    private LFFitStatusBarLayout mLFFitStatusBarLayout;
    private LFTitleBarView mLFTitleBarView;
    private LFLoadingLayout mLoadingLayout;
    private HouseAddAgentFragment mHouseAddAgentFragment;
    private HouseDetailBottomBtn mHouseDetailBottomBtn;
    private int systemHouseType;
    private RelativeLayout mRlHouseDetailContent;

    /**
     * Each button routes through AnalyticsFragManage or the stat manager before its action, so the
     * logged event fires even when the action then asks for login.
     */
    public void onClick(View v) {
        // Clicks are dropped during a rapid double tap and while the presenter's isFirstLoading
        // flag is set, which OfferPriceRefresh raises before reloading.
        if(Avoid2Click.isFastDoubleClick()||houseDetailFragmentPresenter.isFirstLoading)
            return;
        int viewId = v.getId();
        if (viewId == R.id.view_house_share_btn) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_fx");
            houseDetailFragmentPresenter.shareByWeiXin();
        } else if (viewId == R.id.view_house_detail_collect_btn) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_sc");
            // Logged before collect() toggles the state, so the event records the favourite state
            // as it was before this click.
            AnalyticsFragManage(EventName.SHDetail_DSCollectBt);
            collect();
        } else if (viewId == R.id.id_title_bar_right_chat_view) {
            AnalyticsFragManage(EventName.SHDetail_DSMessBt);

            // All system messages are marked read before the conversation page opens.
            LFAppMsgOps.makeAllSysMsgRead();
            enterImConversations();
        } else if (viewId == R.id.view_guest_see_house_and_bid_btn) {
            HouseDetailModel detailModel = houseDetailFragmentPresenter.getCurrentHouseDetailModel();
            // Only an isOrder of exactly "false" (any case) starts a new booking. For example,
            // null or "true" both open the booking record instead, as does any other text.
            if(detailModel.isOrder==null || !detailModel.isOrder.equalsIgnoreCase("false")){
                enterOwnedRecord();
            } else{
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_yykf");
                AnalyticsFragManage(EventName.SHDetail_DSOrderBt);

                houseDetailFragmentPresenter.guestGotoSeeHouse();
            }
        } else if (viewId == R.id.view_online_consult_btn) {
            // isCanNext gets the online-consult request code, so a login it triggers can be
            // resumed by ActivityResult with showConfirmPopupWindow(false).
            if (houseDetailFragmentPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_ONLINE_CONSULT.CODE)) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_zxzx");
                AnalyticsFragManage(EventName.SHDetail_DSOnlineConsult);
                showConfirmPopupWindow(false);
            }
        }
    }

    /**
     * Opens the home activity with ACTION_KEY 33, the same path used after a successful booking in
     * addAgentCallBack.
     */
    private void enterOwnedRecord() {
        Intent intent = new Intent(getActivity(), LFUserHomeActivity.class);
        intent.putExtra("ACTION_KEY", 33);
        startActivity(intent);
    }


    @Override
    public void refreshComplete() {
        houseDetailFragmentPresenter.setData();
    }


    /**
     * Not a framework override. It must be called with the results the host activity receives,
     * because GotoLogin starts LoginActivity from the activity. Only RESULT_OK is handled. Each
     * request code re-runs the action that asked for login, and an unknown code does nothing.
     */
    public void ActivityResult(final int requestCode, int resultCode) {
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG.CODE) {
                showConfirmPopupWindow(true);
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE) {
                collect();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_ONLINE_CONSULT.CODE) {
                showConfirmPopupWindow(false);
            } else if (requestCode == REQUEST_CODE.HOUSE_BID_FROM_SECOND_HOUSE_LIST_FRAG.CODE) {
                OfferPriceRefresh();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_REPORT.CODE) {
                houseDetailViewBuilder.toReportFalseHouseActivity();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_HOME_FRAG_IM.CODE) {
                enterImConversations();
            }
        }
    }

    @SuppressWarnings("static-access")
    @Override
    public void SetAddLookBtn(boolean isAdd, int status) {

        mHouseDetailBottomBtn.getBtnOnlineConsult().setEnabled(true);
        mHouseDetailBottomBtn.getBtnOnlineConsult().setVisibility(View.VISIBLE);
        if (isAdd) {
            if (status != 2) {
                mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue("该房源已下架");
                mHouseDetailBottomBtn.setTxtGuestSeeHouseDrawable();
                mHouseDetailBottomBtn.setBtnGuestSeeHouseAndBidBgColor(R.color.app_text_color_nine);
                mHouseDetailBottomBtn.getBtnOnlineConsult().setVisibility(View.GONE);
                mHouseDetailBottomBtn.getBtnCollect().setVisibility(View.GONE);
                mHouseDetailBottomBtn.getBtnShare().setVisibility(View.GONE);
                mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setEnabled(false);
            } else {
                mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue("已预约");
            }
        } else {
            mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue(getString(R.string.add_look_record));
        }
    }

    @Override
    public void OfferPriceRefresh() {
        mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        houseDetailViewBuilder.setVisibility(View.GONE);
        mLoadingLayout.showDelayProgress();
        houseDetailFragmentPresenter.isFirstLoading = true;
        houseDetailFragmentPresenter.loadData(houseId, systemHouseType);
    }

    @Override
    public void GotoLogin(int code) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(),
                LoginActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, code);
    }

    private void enterImConversations() {
        Plugs.getInstance().createImPlug().toConversationPage(this.getActivity());
    }

    @Override
    public void showCloseDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder model = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        model.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText("知道了")
                .setSingleDialogFragmentCallBack(
                        new SingleDialogFragmentCallBack() {

                            @Override
                            public void onSingleBtnClick(String tag) {
                                getActivity().onBackPressed();
                            }
                        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), model.create());
    }


    /**
     * orderId goes in only when positive and agentModel only when non-null, so
     * HouseAddAgentFragment must cope with both keys being absent. The instance is kept in
     * mHouseAddAgentFragment so isConsumptionGoBack can close it, and it is added with no
     * animation into layout_add_agent through the child fragment manager.
     */
    public void GotoAddAgent(AgentModel agentModel, long orderId, boolean isWorkTime) {
        Bundle bundle = new Bundle();
        if(orderId > 0){
            bundle.putLong("orderId", orderId);
        }
        bundle.putInt("systemHouseType", systemHouseType);
        bundle.putBoolean("isWorkTime", isWorkTime);
        if (agentModel != null){
            bundle.putSerializable("agentModel", agentModel);
        }
        mHouseAddAgentFragment = HouseAddAgentFragment.getInts(bundle);

        mHouseAddAgentFragment.setCallBack(addAgentCallBack) ;
        LFFragmentOps.addFragmentNoAnim(
                getChildFragmentManager(), mHouseAddAgentFragment,
                HouseAddAgentFragment.class.getCanonicalName(),
                R.id.layout_add_agent);
    }

    /**
     * Callbacks from the add-agent fragment: a successful service call reloads the whole listing.
     */
    private
    HouseAddAgentFragment.ICallBack addAgentCallBack = new HouseAddAgentFragment.ICallBack() {

        @Override
        public void onServiceSuccess() {
            OfferPriceRefresh();
        }

        @Override
        public void onGotoHouseRecord() {
            // The record screen is started first, and then the back press closes this detail page
            // behind it.
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_yyjl");
            enterOwnedRecord();
            getActivity().onBackPressed();
        }
    };

    /**
     * The bottom bar becomes visible even when the model is null; only the title, set to the
     * district, depends on it.
     */
    public void showButton(HouseDetailModel houseDetailModel) {
        if (houseDetailModel != null) {
            mLFTitleBarView.setTitleBarTitle(houseDetailModel.district);
        }
        mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDetailDataSucceed(QueryHouseByIdResponse queryHouseByIdResponse) {
        // The update calls follow the same section order as the init chain in initView, and each
        // one fills the section built there. updateMapView gets null here.
        houseDetailViewBuilder.setVisibility(View.VISIBLE);
        houseDetailViewBuilder.initData(
                queryHouseByIdResponse.getData())
                .updateImageView().updateTwoYearsOnlyOne().updateHouseView()
                .updateHouseEstateDesc().updateSchoolAndSubwayView()
                .updateCommunityView().updateMapView(null).updateSimilarHousesView();
    }

    /**
     * Only a HouseDetailActivity host is told. Any other host gets no favourite-refresh notice.
     */
    public void setCollectRecordRefresh(boolean collect, boolean eventcollect) {
        if (getActivity() instanceof HouseDetailActivity) {
            ((HouseDetailActivity) getActivity()).setCollectRecordNeedRefresh(collect, eventcollect, removeId);
        }
    }

    /**
     * Returns true when this fragment consumed the back press. In landscape it resets the video
     * and consumes it. In portrait it consumes it only while the add-agent fragment is running; it
     * closes that fragment and clears the reference, so the next back press goes through.
     */
    public boolean isConsumptionGoBack() {
        boolean flag = false;
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            houseDetailViewBuilder.resetVideo();
            flag = true;
        } else {
            if (mHouseAddAgentFragment != null && mHouseAddAgentFragment.ServiceIsRunning()) {
                mHouseAddAgentFragment.exitAnim();
                mHouseAddAgentFragment = null;
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout params come from the
        // fragment container when it is attached.
        rootView = inflater.inflate(R.layout.fragment_house_detail, null, false);
        Bundle bundle = getArguments();
        // Assumes arguments are present. A missing key gives -1, which leaves houseId as "".
        long key_house_id = bundle.getLong("key_house_id",-1);
        systemHouseType = bundle.getInt("system_house_type");
        // Missing agent keys default to 0 here, overwriting the field initialisers of -1 before
        // initLoadData passes them to setAgentData.
        mAgentId = bundle.getInt("agent_id",0);
        mAgentType = bundle.getInt("agent_type",0);
        mIsHideOcBtn = bundle.getBoolean("is_hide_online_consult",false);
        if (key_house_id > 0) {
            houseId = String.valueOf(key_house_id); // 房源ID
        }

        // mLoadingLayout must be found before initView, which attaches the retry listener to it
        // and calls removeProgress.
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.ll_housedetailtotal_lfloadinglayout);
        this.initView();
        // 埋点
        if (systemHouseType == 2){
        	UMengStatManager.getIns().onActionEvent(getActivity(), "2_3_zyfy");

        }
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only acts once the builder has created a video player. The scroll is reset to the top
        // first so the resized player starts at the screen's top edge.
        if (houseDetailViewBuilder.getSuperVideoPlayer() != null) {

            mScrollView.scrollTo(mScrollView.getScrollX(), 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) houseDetailViewBuilder.getSuperVideoPlayer().getLayoutParams();
            FrameLayout.LayoutParams lpDetailContent = (FrameLayout.LayoutParams) mRlHouseDetailContent.getLayoutParams();
            // The orientation is read from the fragment's resources, not from newConfig. The
            // landscape branch makes the window fullscreen, gives the player the full screen size,
            // hides the title and status bars, and stops scrolling.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().getDecorView().invalidate();
                // Both values are read in the new orientation. Height takes the screen width and
                // width takes the screen height, and they are assigned crossed, so the player ends
                // up with the full screen size.
                float height = LFUiOps.getScreenWidth(getActivity());
                float width = LFUiOps.getScreenHeight(getActivity());
                lp.height = (int) width;
                lp.width = (int) height;
                // Blocks the scroll view's touches through the listener set in initView, and
                // topMargin 0 lets the content start under the hidden title bar.
                mIsCanScroll = false;
                lpDetailContent.topMargin = 0;
                mLFTitleBarView.setVisibility(View.GONE);
                mLFFitStatusBarLayout.setStatusBarVisible(false);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attr = getActivity().getWindow()
                        .getAttributes();
                // The portrait branch undoes fullscreen and layout-no-limits so the window lays
                // out below the status bar again.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attr);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = LFUiOps.getScreenWidth(getActivity());
                // 16:9 strip. For example, a screen width of 1080 gives 1080 * 9 / 16 = 607 after
                // the int cast.
                float height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
                lp.height = (int) height;
                lp.width = (int) width;
                mIsCanScroll = true;
                // Restores the margin that keeps the content below the title bar shown on the next
                // line.
                lpDetailContent.topMargin = this.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                mLFTitleBarView.setVisibility(View.VISIBLE);
                mLFFitStatusBarLayout.setStatusBarVisible(true);
            }
            // Both changed params must be set back on the views for the new sizes and margins to
            // take effect.
            houseDetailViewBuilder.getSuperVideoPlayer().setLayoutParams(lp);
            mRlHouseDetailContent.setLayoutParams(lpDetailContent);

        }
    }

    @Override
    public void onPause() {

        try {
            // Any exception from closing the video is swallowed, so super.onPause always runs.
            houseDetailViewBuilder.closeVideo();
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed from the IM plugin on each resume, which clears a badge that the event
        // handlers below set unconditionally.
        boolean isHasUnRead = Plugs.getInstance().createImPlug().hasUnReadMsg(getActivity());
        mChatView.setHasNewMsg(isHasUnRead);
    }

    /**
     * Any incoming IM message turns the badge on without checking read state.
     */
    public void onEventMainThread(LFImMessage iMsg) {
        mChatView.setHasNewMsg(true);
    }

    /**
     * Any system message turns the badge on the same way.
     */
    public void onEventMainThread(SysMsgModel sysMsg) {
        mChatView.setHasNewMsg(true);
    }

    /**
     * Shared by both confirm dialogs, which are told apart by their tag: "GUEST_ADD_HOUSE"
     * completes a booking with true and "GUEST_HAS_LOOKED" with false. Any other tag is ignored.
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String tag) {
            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(tag)) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_qrkf");
                AnalyticsFragManage(EventName.SHDetail_DSConfirmOrder);
                houseDetailFragmentPresenter.guestSeeHouseComplete(true);
            }else if("GUEST_HAS_LOOKED".equalsIgnoreCase(tag)){
                houseDetailFragmentPresenter.guestSeeHouseComplete(false);
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {
            // Cancelling only logs the event; no presenter call is made.
            AnalyticsFragManage(EventName._130_CancelAppointment);

        }
    };
    /**
     * Lets the view builder switch the activity's orientation and hide or show the bottom bar
     * around video playback. startVideo and closeVideo have empty bodies here.
     */
    private HouseDetailViewBuilder.IRequestedOrientation iRequestedOrientation = new HouseDetailViewBuilder.IRequestedOrientation() {

        @Override
        public void setRequestedOrientation(int requestedOrientation) {
            getActivity().setRequestedOrientation(requestedOrientation);
        }

        @Override
        public int getRequestedOrientation() {
            return getActivity().getRequestedOrientation();
        }

        @Override
        public void startVideo() {

        }

        @Override
        public void closeVideo() {

        }

        @Override
        public void hideBtn() {
            mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showBtn() {
            mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Uses the activity's fragment manager, unlike showCloseDialog and showDialog, which use the
     * child manager. It can be cancelled with back or an outside tap.
     */
    private void showConfirmGuestAddHouseDialog() {
        Resources resources = getActivity().getResources();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder model = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_ADD_HOUSE");
        model.setPositiveText(resources.getString(R.string.ok))
                .setNegativeText(resources.getString(R.string.cancel))
                .setDialogContext("确认约看此房源?")
                .setExecuteDialogFragmentCallBack(
                        mGuestAddHouseCallBack).setBackAble(true).setSpaceAble(true);
        LFDialogOps.showDialogFragment(fm, model.create());
    }

    @Override
    public void showConfirmHasLookAboutDialog(String tips) {
        Resources resources = getActivity().getResources();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder model = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_HAS_LOOKED");
        model.setPositiveText(resources.getString(R.string.ok))
                .setNegativeText(resources.getString(R.string.cancel))
                .setDialogContext(tips)
                .setExecuteDialogFragmentCallBack(
                        mGuestAddHouseCallBack).setBackAble(true).setSpaceAble(true);
        LFDialogOps.showDialogFragment(fm, model.create());
    }

    /**
     * Integer.valueOf needs houseId to hold a numeric id. The presenter's isCollect flag decides
     * whether this press removes or adds the favourite.
     */
    private void collect() {
        removeId = Integer.valueOf(houseId);
        if (houseDetailFragmentPresenter.isCollect ) {
            houseDetailFragmentPresenter.UnCollection();
        } else {
            houseDetailFragmentPresenter.Collection();
        }
    }

    private View mPopupShadeView;
    private void initView() {
        // The init chain fixes the order of sections on the page; loadDetailDataSucceed must
        // update them in the same order.
        LinearLayout linearLayout = (LinearLayout) findView(rootView, R.id.llayout_detail_container);
        houseDetailViewBuilder = new HouseDetailViewBuilder(getActivity());
        houseDetailViewBuilder.setOrientation(HouseDetailViewBuilder.VERTICAL);
        houseDetailViewBuilder.initImageView().initTwoYearsOnlyOne().addDetailViewDividerLine().initHouseView()
                .initSchoolAndSubwayView().addDetailViewDivider().initHouseEstateDesc().addDetailViewDivider()
                .initCommunityView(getActivity().getSupportFragmentManager()).addDetailViewDivider()
                .initMapView().addDetailViewDivider()
                .initSimilarHousesView();
        linearLayout.addView(houseDetailViewBuilder);
        // Kept hidden until loadDetailDataSucceed, and the bottom bar stays invisible until
        // showButton or showBtn.
        houseDetailViewBuilder.setVisibility(View.GONE);
        houseDetailViewBuilder.setResetPageToPortrait(iRequestedOrientation);
        mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
        mHouseDetailBottomBtn = (HouseDetailBottomBtn) findView(rootView, R.id.view_bottom_btn);
        mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnOnlineConsult().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnCollect().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnShare().setOnClickListener(this);
        mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        // This is the only place is_hide_online_consult takes effect; SetAddLookBtn later makes
        // the button visible again.
        mHouseDetailBottomBtn.getBtnOnlineConsult().setVisibility(mIsHideOcBtn?View.GONE:View.VISIBLE);
        mLFTitleBarView = (LFTitleBarView) findView(rootView, R.id.title_bar_house_detail);
        mLFTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }
        });
        mChatView = (ChatView) findView(rootView, R.id.id_title_bar_right_chat_view);
        mChatView.setOnClickListener(this);
        mRlHouseDetailContent = (RelativeLayout) findView(rootView, R.id.rl_house_detail_content);
        mScrollView = (LFScrollView) rootView.findViewById(R.id.sl_housedetail_scrollview);
        mLFFitStatusBarLayout = (LFFitStatusBarLayout) rootView.findViewById(R.id.status_bar_house_detail);
        // Returning true consumes every touch, so the scroll view cannot scroll while mIsCanScroll
        // is false in landscape.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !mIsCanScroll;
            }
        });

        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {

            @Override
            public void onRetry() {
                mLoadingLayout.showProgress();
                houseDetailFragmentPresenter.loadData(houseId, systemHouseType);
            }

            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }
        });
        mLoadingLayout.removeProgress();
    }

    private boolean mIsHideOcBtn = false;
    @Override
    protected void initLoadData() {
    	mLoadingLayout.showDelayProgress();
        houseDetailFragmentPresenter.loadData(houseId, systemHouseType);
        houseDetailFragmentPresenter.setAgentData(mAgentId,mAgentType);
    }
    private int mAgentId = -1;
    private int mAgentType = -1;

    @Override
    protected void initPresenter() {
        houseDetailFragmentPresenter = new HouseDetailFragmentPresenter(
                getActivity(),this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> list = new ArrayList<ViewServiceListener>();
        list.add(mLoadingLayout);
        return list;
    }

    private InputPopupWindow mDemandPopupWindow;
    @Override
    public void popupWindowOnDismiss() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        houseDetailFragmentPresenter.showPopupShadow(mPopupShadeView, false);
    }

    @Override
    public void showConfirmPopupWindow(boolean isAddSeeHouseClick) {
        showConfirmWindow(isAddSeeHouseClick);
    }

    private boolean mIsCanScroll = true;
    /**
     * The first branch runs for a booking click or when no user name is stored. A logged-in
     * booking click shows the confirm dialog. Without a name, the demand popup is created lazily
     * and toggled: shown with its shade, or dismissed if already up. A consult click with a stored
     * name sends the IM chat instead. For example, consult with no name opens the popup built with
     * initConfirmPopupView(false).
     */
    private void showConfirmWindow(boolean isAddSeeHouseClick) {
        if (isAddSeeHouseClick || TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_esxq_yykf");
            if (!TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
                showConfirmGuestAddHouseDialog();
                return;
            }
            if (mDemandPopupWindow == null) {
                mDemandPopupWindow = houseDetailFragmentPresenter.initDemandPopupWindow(getActivity());
            }
            if (mPopupShadeView == null){
                mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
            }
            // Pressing again while the popup is up closes it instead of re-showing it.
            if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
                mDemandPopupWindow.dismiss();
            } else {
                mDemandPopupWindow.setContentView(houseDetailFragmentPresenter.initConfirmPopupView(isAddSeeHouseClick));
                mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                // The popup takes keyboard input and resizes for the soft keyboard, then shows
                // centred over the fragment's view.
                mDemandPopupWindow.setInputMethodMode(InputPopupWindow.INPUT_METHOD_NEEDED);
                mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                houseDetailFragmentPresenter.showPopupShadow(mPopupShadeView, true);
            }
        } else {
            houseDetailFragmentPresenter.SendIMChatByHouseId();
            return;
        }
    }

    @Override
    public void closeConfirmWindow() {
        // The soft keyboard is hidden whether or not the popup was showing.
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        SystemUtil.hideSoftInput(getActivity(), rootView);
    }

    @Override
    public void showDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder model = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        model.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText("知道了")
                .setSingleDialogFragmentCallBack(
                        new SingleDialogFragmentCallBack() {

                            @Override
                            public void onSingleBtnClick(String tag) {
                            }
                        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), model.create());
    }

    @Override
    public void updateUserInfo(String userName, int userSex) {
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(userSex);
        LFUserInfoOps.getUserInfo().onPersistent();

    }
    /**
     * Every listing event needs the current detail model and is skipped while it is null. Only the
     * cancel event is logged without it.
     */
    private void AnalyticsFragManage(EventName eventName){
        HouseDetailModel detailModel = houseDetailFragmentPresenter.getCurrentHouseDetailModel();
            switch (eventName){
                case SHDetail_DSMessBt:
                    if(detailModel!=null)
                        AnalyticsOps.addClickEvent(this,EventName.SHDetail_DSMessBt,detailModel.houseId,""+detailModel.systemHouseType,""+detailModel.isTopHouse);
                    break;
                case SHDetail_DSCollectBt:
                    if(detailModel!=null)
                        AnalyticsOps.addClickEvent(this,EventName.SHDetail_DSCollectBt,detailModel.houseId,""+detailModel.systemHouseType,""+detailModel.isTopHouse,houseDetailFragmentPresenter.isCollect?"0":"1");
                    break;
                case SHDetail_DSOrderBt:
                    if(detailModel!=null)
                        AnalyticsOps.addClickEvent(this,EventName.SHDetail_DSOrderBt,detailModel.houseId,""+detailModel.systemHouseType,""+detailModel.isTopHouse);
                    break;
                case SHDetail_DSConfirmOrder:
                    if (detailModel!=null)
                        AnalyticsOps.addClickEvent(this,EventName.SHDetail_DSConfirmOrder,detailModel.houseId,""+detailModel.systemHouseType,""+detailModel.isTopHouse);
                    break;
                case SHDetail_DSOnlineConsult:
                    if (detailModel!=null)
                        AnalyticsOps.addClickEvent(this,EventName.SHDetail_DSOnlineConsult,detailModel.houseId,""+detailModel.systemHouseType,""+detailModel.isTopHouse);
                    break;
                case _130_CancelAppointment:
                    AnalyticsOps.addClickEvent(this,EventName._130_CancelAppointment);
                    break;



            }
    }
}
