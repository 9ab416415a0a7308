/*
 * Shows one rental listing's detail page and forwards user actions to
 * RentHouseDetailFragmentPresenter, which calls back through IRentHouseDetailFragmentUI to fill
 * and update the views. onCreateView reads the house id, and initView builds the section views and
 * bottom buttons, which stay hidden until loadDetailDataSucceed and showButton run. Collect, chat,
 * online consult and viewing requests may need a login first, and ActivityResult picks up the same
 * action once the login returns RESULT_OK. Several steps share state: the popup and its shade, the
 * presenter's isFirstLoading and isCollect flags, and removeId, which the host activity reads.
 * onConfigurationChanged switches the video player between full screen and a 16:9 inline frame and
 * turns page scrolling off or on.
 */
package com.zenrefen.rent.business;

import android.app.Activity;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.rent.R;
import com.zenrefen.rent.RentInterface;
import com.zenrefen.rent.bridge.iui.IRentHouseDetailFragmentUI;
import com.zenrefen.rent.bridge.presenter.RentHouseDetailFragmentPresenter;
import com.zenrefen.rent.constant.REQUEST_CODE;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.tool.SystemUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.base.net.response.rent.RentDetailResponse;
import com.solradex.net.business.response.rent.RentGuestSeeRentResponse;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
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
 * 租房模块房源详情
 */
public class RentHouseDetailFragment extends LFBaseServiceFragment implements View.OnClickListener,IRentHouseDetailFragmentUI{

    /**
     * Stays empty unless the arguments carry a positive "key_house_id", and it is sent as the id
     * for every load and retry.
     */
    private String houseId = "";
    private View rootView;
    private View mRentHouseDetailBottomBtn,mBtnHouseDetailChat;
    private RentHouseDetailViewBuilder mRentHouseDetailViewBuilder;
    private WKClickView mRentHouseDetailCollectBtn, mRentHouseDetailShareBtn, mRentHouseDetailOnlineBtn,mRentHouseDetailOrderBtn;
    private LFLoadingLayout mLoadingLayout;
    private RentHouseDetailFragmentPresenter houseDetailFragmentPresenter;
    private PopupWindow mDemandPopupWindow;
    private LFTitleBarView mLFTitleBarView;
    private LFScrollView mScrollView;
    private RelativeLayout mRlHouseDetailContent;
    private LFFitStatusBarLayout mLFFitStatusBarLayout;
    private TextView mTopMsgNumTextView;
    /**
     * Set by collect() to the house being collected or uncollected, and passed to the host
     * activity so its collection list can drop or refresh that entry.
     */
    private int removeId =-1;
    /**
     * Cleared in landscape so the scroll view's touch listener eats every touch and the page stays
     * fixed behind the full-screen video.
     */
    private boolean mIsCanScroll = true;
    private View mPopupShadeView;//背景阴影
    private TextView mRentHouseDetailOrderTxt;


    /**
     * Passed to the view builder so it can read and change the activity's orientation and hide or
     * show the bottom bar, for example while the video is in use.
     */
    private RentHouseDetailViewBuilder.IRequestedOrientation iRequestedOrientation =new RentHouseDetailViewBuilder.IRequestedOrientation() {
        @Override
        public int getRequestedOrientation() {
            return  getActivity().getRequestedOrientation();
        }

        @Override
        public void setRequestedOrientation(int requestedOrientation) {
            getActivity().setRequestedOrientation(requestedOrientation);
        }

        @Override
        public void hideBtn() {
            mRentHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showBtn() {
            mRentHouseDetailBottomBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void startVideo() {

        }

        @Override
        public void closeVideo() {

        }
    };


    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps and every button tap until the presenter clears
        // isFirstLoading, so no action runs before the detail model exists.
        if(Avoid2Click.isFastDoubleClick()|| houseDetailFragmentPresenter.isFirstLoading){
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.view_rent_house_share_btn) { // 分享
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_zfxq_fx");
            houseDetailFragmentPresenter.shareByWeiXin();

        } else if (viewId == R.id.view_rent_house_detail_collect_btn) { //收藏
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_zfxq_sc");
            collect();

        } else if (viewId == R.id.view_house_detail_chat_btn) { //单聊
            LFAppMsgOps.makeAllSysMsgRead();
            enterImConversations();

        } else if (viewId == R.id.view_guest_see_house_btn) { //预约/已预约
            // The viewing button acts on the server's flag: 0 sends a new viewing request, 1 opens
            // the user home screen with code 35, and any other value or a null model does nothing.
            RentDetailResponse.RentDetailModel detailModel =  houseDetailFragmentPresenter.getCurrentHouseDetailModel();
           if(detailModel!=null){
               if (detailModel.getIsCreateSeeHouse() == 0) {
                   UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_zfxq_yykf");
                   houseDetailFragmentPresenter.guestGotoSeeHouse();
               } else if (detailModel.getIsCreateSeeHouse() == 1) {
                   RentInterface.openUserHomeActivity(getActivity(), 35);
               }
           }

        } else if (viewId == R.id.view_online_consult_btn) { //在线咨询
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_zfxq_zxzx");
            // isCanNext passes the login request code, so a user who has to log in first comes
            // back through ActivityResult with that same code.
            if(houseDetailFragmentPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ONLINE_CONSULT.CODE)) {
                showConfirmPopupWindow(false);
            }
        }
    }

    @Override
    public void refreshComplete() {
        houseDetailFragmentPresenter.setData();
    }


    /**
     * Runs only when the result is RESULT_OK, and picks up the action that needed a login by
     * matching the request code given to the presenter. A cancelled login leaves the page as it
     * was.
     */
    public void ActivityResult(final int requestCode,final int resultCode,final Intent data) {
        Activity mContext = getActivity();
        if (resultCode == mContext.RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ONLINE_CONSULT.CODE) { // 登录返回从在线咨询过来
                showConfirmWindow(false);
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_IM.CODE) { //登录返回从单聊过来
                enterImConversations();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_COLLECTION.CODE) { //登录返回从收藏过来
                collect();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ORDER.CODE) { //登录返回从预约组件过来
                 showConfirmWindow(true);
            }
        }
    }

    //修改底部按钮颜色
    @Override
    public void SetAddLookBtn(boolean isOrder, int isSell) {
        // Both branches keep the text enabled, so only the label changes between booked and not
        // booked.
        if(isOrder){
            mRentHouseDetailOrderTxt.setText("已预约");
            mRentHouseDetailOrderTxt.setEnabled(true);
        }else{
            mRentHouseDetailOrderTxt.setText("预约看房");
            mRentHouseDetailOrderTxt.setEnabled(true);
        }
        // When isSell is 1 the off-shelf label replaces the text set above, the icon and the
        // consult, share and collect buttons are removed, and the viewing button is greyed out and
        // disabled.
        if(isSell==1){
            mRentHouseDetailOrderTxt.setText("该房源已下架");
            mRentHouseDetailOrderTxt.setCompoundDrawables(null, null, null, null);
            mRentHouseDetailOrderBtn.setBackgroundColor(getResources().getColor(R.color.app_text_color_nine));
            mRentHouseDetailOnlineBtn.setVisibility(View.GONE);
            mRentHouseDetailShareBtn.setVisibility(View.GONE);
            mRentHouseDetailCollectBtn.setVisibility(View.GONE);
            mRentHouseDetailOrderBtn.setEnabled(false);
        }
    }

    @Override
    public void RefreshHouseDetail() {
        // Hides the old content and sets isFirstLoading again, so onClick ignores taps while the
        // flag stays true during the reload.
        mRentHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        mRentHouseDetailViewBuilder.setVisibility(View.GONE);
        mLoadingLayout.showDelayProgress();
        houseDetailFragmentPresenter.isFirstLoading = true;
        houseDetailFragmentPresenter.loadData(houseId);
    }

    //单聊
    private void enterImConversations() {
        RentInterface.toImConversationList(getActivity());
    }

    @Override
    public void showCloseDialog(String msg) {
        // The dialog cannot be dismissed with Back, and its single button leaves the page through
        // the activity's onBackPressed, so the user cannot stay on a listing after this message.
        final DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        dialogExchangeModelBuilder.setDialogContext(msg).setBackAble(false).setSingleText("知道了").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String s) {
                getActivity().onBackPressed();
            }
        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModelBuilder.create());
    }

    @Override
    public void guestSeeSuccess( RentGuestSeeRentResponse.RentGuestSeeRentResponseModel agentModel) {
        // Only a non-null agentModel is put in the bundle, so the child fragment must cope with
        // the key being absent.
        final Bundle bundle = new Bundle();
        if (agentModel != null) {
            bundle.putSerializable("agentModel",agentModel);
        }
        final RentGuestSeeHouseFragment guestSeeHouseFragment =RentGuestSeeHouseFragment.getInts(bundle);
        guestSeeHouseFragment.setCallBack(new RentGuestSeeHouseFragment.ICallBack() {
            @Override
            public void goToRecord() {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_zfxq_yyjl");
                RentInterface.openUserHomeActivity(getActivity(), 35);
            }

            @Override
            public void confirm() {
                // Confirming reloads the whole detail so the viewing button picks up the new
                // booking state.
                RefreshHouseDetail();
            }
        });
        // The child fragment is added without animation into layout_add_agent, on top of this
        // page.
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), guestSeeHouseFragment, RentGuestSeeHouseFragment.class.getCanonicalName(), R.id.layout_add_agent);
    }

    /**
    * 初始化底部按钮，赋值
     */
    public void showButton(RentDetailResponse.RentDetailModel houseDetailModel){
        // A null model leaves the title as it was but still shows the bottom bar. The bar was kept
        // INVISIBLE, not GONE, so showing it does not shift the layout.
        if(houseDetailModel!=null){
            mLFTitleBarView.setTitleBarTitle(houseDetailModel.getDistrict());
        }
        mRentHouseDetailBottomBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDetailDataSucceed(RentDetailResponse response) {
        mRentHouseDetailViewBuilder.setVisibility(View.VISIBLE);
        // Fills each section in the same order that initView created them. The community section
        // is updated with null here.
        mRentHouseDetailViewBuilder.initData(response.getData()).updateImageView().updateBaseInfo().updateHouseView().updateHouseSupportFacilities().updateHouseDescInfo().updateCommunityView(null).updateSimilarHouses();
    }

    public void setCollectRecordRefresh(boolean isCollect, boolean isNeedUpdate){
        // Does nothing when the host is another activity type. removeId is -1 until collect() has
        // run.
        if(getActivity() instanceof  RentHouseDetailActivity){
            ((RentHouseDetailActivity) getActivity()).setCollectRecordNeedRefresh(isCollect,isNeedUpdate,removeId);
        }

    }

    /**
     * Returns true only in landscape, after resetting the video, so the caller can treat Back as
     * used up by leaving full screen. In portrait it returns false and the normal back handling
     * runs.
     */
    public boolean isConsumptionGoBack() {
        boolean comsume = false;
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRentHouseDetailViewBuilder.resetVideo();
            comsume = true;
        }
        return comsume;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// 获取 传递过来的参数
        rootView = inflater.inflate(R.layout.rent_fragment_house_detail,null,false);
        // getArguments() must be non-null here. An id of 0 or below keeps houseId as the empty
        // string.
        Bundle bundle = getArguments();
        int houseId = bundle.getInt("key_house_id");
        if(houseId>0){
            this.houseId = String.valueOf(houseId);
        }
        // The loading layout is looked up before initView because initView sets its retry listener
        // and removes its progress.
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.ll_rent_house_detail_loading_layout);
        initView();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a page that has a video player reacts to rotation. The scroll goes back to the top
        // first so the resized player starts at the top of the screen.
        if(mRentHouseDetailViewBuilder.getSuperVideoPlayer() != null){
            mScrollView.scrollTo(mScrollView.getScrollX(), 0);  //回到顶部
            FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) mRentHouseDetailViewBuilder.getSuperVideoPlayer().getLayoutParams();
            FrameLayout.LayoutParams houseDetailParams = (FrameLayout.LayoutParams) mRlHouseDetailContent.getLayoutParams();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape makes the window full screen and gives the player the two screen
                // dimensions, turns scrolling off, and removes the title bar, status bar area and
                // content top margin.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().getDecorView().invalidate();
                float height = LFUiOps.getScreenWidth(getActivity());
                float width = LFUiOps.getScreenHeight(getActivity());
                playerParams.height = (int) width;
                playerParams.width = (int) height;

                mIsCanScroll = false;

                houseDetailParams.topMargin = 0;
                mLFTitleBarView.setVisibility(View.GONE);
                mLFFitStatusBarLayout.setStatusBarVisible(false);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = LFUiOps.getScreenWidth(getActivity());
                // Portrait uses a 16:9 frame at full width, for example a width of 1080 gives a
                // height of 1080 * 9 / 16 = 607 after the int cast. The title bar margin comes
                // back too.
                float height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
                playerParams.height =  (int) height;
                playerParams.width = (int) width;

                mIsCanScroll = true;

                houseDetailParams.topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                mLFTitleBarView.setVisibility(View.VISIBLE);
                mLFFitStatusBarLayout.setStatusBarVisible(true);
            }
            // The changed params only take effect once they are set back on the views.
            mRentHouseDetailViewBuilder.getSuperVideoPlayer().setLayoutParams(playerParams);
            mRlHouseDetailContent.setLayoutParams(houseDetailParams);
        }
    }

    @Override
    public void onPause() {
        // Any exception from closing the video is swallowed so super.onPause() still runs.
        try {
            mRentHouseDetailViewBuilder.closeVideo();
        }catch (Exception e){

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume because messages may have been read elsewhere. While the page is
        // open, the event handlers below can only turn the badge on.
        boolean isHaveMsg = Plugs.getInstance().createImPlug().hasUnReadMsg(getActivity());
        if (isHaveMsg) {
            mTopMsgNumTextView.setVisibility(View.VISIBLE);
        } else {
            mTopMsgNumTextView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(LFImMessage message){
        mTopMsgNumTextView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(SysMsgModel message){
        mTopMsgNumTextView.setVisibility(View.VISIBLE);
    }


    //邀约约看
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String s) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_zfxq_qrkf");
            // Acts only when the tag is "GUEST_ADD_HOUSE", the tag given to the builder in
            // showConfirmGuestAddHouseDialog. Cancel does nothing.
            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(s)) {
                houseDetailFragmentPresenter.guestSeeHouseComplete();
            }
        }

        @Override
        public void onNegativeBtnClick(String s) {

        }
    };

    private void showConfirmGuestAddHouseDialog() {
        Resources res = getActivity().getResources();
        // Unlike the other dialogs, this one goes through the activity's support fragment manager
        // and not the child manager.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        final DialogExchangeModel.DialogExchangeModelBuilder exchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_ADD_HOUSE");
        exchangeModelBuilder.setPositiveText(res.getString(R.string.ok)).setNegativeText(res.getString(R.string.cancel)).setDialogContext("确认约看此房源?").setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack).setBackAble(true).setSpaceAble(true);
        LFDialogOps.showDialogFragment(fragmentManager, exchangeModelBuilder.create());
    }

    //收藏
    private void collect() {
        // Integer.valueOf needs houseId to hold a number, which is set when the fragment is
        // created with a positive id.
        removeId = Integer.valueOf(houseId);
        // isCollect is read from the presenter, so whether this adds or removes depends on the
        // state the presenter last recorded.
        if (houseDetailFragmentPresenter.isCollect) { //已经收藏
            houseDetailFragmentPresenter.UnCollection();

        } else {
            houseDetailFragmentPresenter.Collection();
        }
    }

    private void initView(){
        LinearLayout linearLayout= (LinearLayout)findView(rootView,R.id.llayout_detail_container);
        mRentHouseDetailViewBuilder = new RentHouseDetailViewBuilder(getActivity());
        mRentHouseDetailViewBuilder.setOrientation(LinearLayout.VERTICAL);
        // The sections are stacked vertically in this order, with dividers between them, and
        // loadDetailDataSucceed later fills them in the same order.
        mRentHouseDetailViewBuilder
                .initImageView()
                .initBaseInfo()
                .addDetailViewDivider()
                .initHouseView()
                .addDetailViewDivider()
                .initHouseSupportFacilities()
                .addDetailViewDivider()
                .initHouseDescInfo()
                .initCommunityView(getActivity().getSupportFragmentManager())
                .addDetailViewDivider()
                .initSimilarHouses();

        linearLayout.addView(mRentHouseDetailViewBuilder);
        // Kept hidden until data arrives. RefreshHouseDetail hides it again before each reload.
        mRentHouseDetailViewBuilder.setVisibility(View.GONE);
        mRentHouseDetailViewBuilder.setResetPageToPortrait(iRequestedOrientation);
        mPopupShadeView = rootView.findViewById(R.id.rent_house_detail_popup_shade_view);

        mRentHouseDetailBottomBtn = findView(rootView,R.id.view_bottom_btn);
        mRentHouseDetailBottomBtn.setVisibility(View.INVISIBLE);

        mRentHouseDetailCollectBtn = (WKClickView) findView(rootView,R.id.view_rent_house_detail_collect_btn);
        mRentHouseDetailShareBtn = (WKClickView) findView(rootView,R.id.view_rent_house_share_btn);
        mRentHouseDetailOnlineBtn = (WKClickView) findView(rootView,R.id.view_online_consult_btn);
        mRentHouseDetailOrderBtn=(WKClickView)findView(rootView,R.id.view_guest_see_house_btn);
        mRentHouseDetailOrderTxt=(TextView)findView(rootView,R.id.tv_guest_see_house);

        mRentHouseDetailCollectBtn.setOnClickListener(this);
        mRentHouseDetailShareBtn.setOnClickListener(this);
        mRentHouseDetailOnlineBtn.setOnClickListener(this);
        mRentHouseDetailOrderBtn.setOnClickListener(this);


        mLFFitStatusBarLayout = (LFFitStatusBarLayout) rootView.findViewById(R.id.status_bar_rent_house_detail);
        mLFTitleBarView = (LFTitleBarView)findView(rootView,R.id.title_bar_rent_house_detail);
        mLFTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }
        });

        //单聊
        mBtnHouseDetailChat = findView(rootView, R.id.view_house_detail_chat_btn);
        mBtnHouseDetailChat.setOnClickListener(this);

        mTopMsgNumTextView = (TextView)findView(rootView,R.id.house_detail_frag_top_msg_num);

        mRlHouseDetailContent = (RelativeLayout)findView(rootView,R.id.rl_rent_house_detail_content);
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {


            @Override
            public void onRetry() {
                    // A retry shows the plain progress, not the delayed one, and reloads the same
                    // houseId.
                    mLoadingLayout.showProgress();
                    houseDetailFragmentPresenter.loadData(houseId);
            }

            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }
        });

        mLoadingLayout.removeProgress();
        mScrollView = (LFScrollView) rootView.findViewById(R.id.sl_rent_house_detail_scrollview);
        // Returning true consumes the touch so the scroll view never sees it, which blocks
        // scrolling while mIsCanScroll is false.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !mIsCanScroll;
            }
        });
    }

    @Override
    protected void initLoadData() {
        mLoadingLayout.showDelayProgress();
        houseDetailFragmentPresenter.loadData(houseId);
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its UI, and it must exist before initLoadData and
        // any click, since both use it right away.
        houseDetailFragmentPresenter = new RentHouseDetailFragmentPresenter(getActivity(),this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        // The loading layout is the only listener in the list, so it is the only view told about
        // service progress and errors.
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    @Override
    public void popupWindowOnDismiss() {
        if(mDemandPopupWindow !=null && mDemandPopupWindow.isShowing()){
            mDemandPopupWindow.dismiss();
        }
        // The shade is hidden even when the popup was already closed.
        houseDetailFragmentPresenter.showPopupShadow(mPopupShadeView,false);
    }

    @Override
    public void showConfirmPopupWindow(final boolean isAddSeeHouseClick) {
        showConfirmWindow(isAddSeeHouseClick);
    }

    private void showConfirmWindow(final boolean isAddSeeHouseClick) {

        // Four cases: consult while logged in (non-empty user name) sends an IM chat about this
        // house, and a viewing request while logged in asks for confirmation in a dialog. Without
        // a login, both open the same popup, built for the action that was tapped.
        if(!isAddSeeHouseClick&&!TextUtils.isEmpty(LFUserInfoOps.getUserName())){
            houseDetailFragmentPresenter.SendIMChatByHouseId();
        }else {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_esxq_yykf");
            if (!TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
                showConfirmGuestAddHouseDialog();
            } else {
                // The popup is created once and reused. A second call while it is showing closes
                // it instead of opening it again.
                if (mDemandPopupWindow == null) {
                    mDemandPopupWindow = houseDetailFragmentPresenter.initDemandPopupWindow(getActivity());
                }
                if(mPopupShadeView==null){
                    // Falls back to a second shade id only if initView did not find the first one.
                    mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
                }
                if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
                    mDemandPopupWindow.dismiss();
                } else {
                    mDemandPopupWindow.setContentView(houseDetailFragmentPresenter.initConfirmPopupView(isAddSeeHouseClick));
                    mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                    // The popup needs keyboard input, so the window resizes for the soft keyboard
                    // while it is showing.
                    mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                    houseDetailFragmentPresenter.showPopupShadow(mPopupShadeView, true);
                }
            }
        }
    }


    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        // The keyboard is hidden even if the popup was already closed, since the popup may have
        // opened it.
        SystemUtil.hideSoftInput(getActivity(), rootView);
    }

    @Override
    public void showDialog(String msg){
        final DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        // Same as showCloseDialog except that the button only closes the dialog and the user stays
        // on the page.
        dialogExchangeModelBuilder.setDialogContext(msg).setBackAble(false).setSingleText("知道了").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String s) {

            }
        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogExchangeModelBuilder.create());
    }

    @Override
    public void updateUserInfo(String name, int sex) {
        // Saves the name and sex to the stored user info. A non-empty name then sends later calls
        // to showConfirmWindow into the logged-in branches.
        LFUserInfoOps.getUserInfo().setUserName(name);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
    }

}
