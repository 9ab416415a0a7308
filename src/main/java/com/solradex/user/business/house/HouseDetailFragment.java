/*
 * Shows one house listing, loads its details through HouseDetailFragmentPresenter, and acts as
 * that presenter's view through IHouseDetailFragmentUI. onCreateView reads the house id and type
 * from the arguments and builds a HouseDetailViewBuilder that stays hidden until
 * loadDetailDataSucceed fills it. Bottom-bar clicks go to the presenter, which calls back into
 * this fragment to show dialogs, popups or the login page. Login-gated actions resume in
 * ActivityResult, keyed by request code. On rotation the video player switches between full screen
 * and a 16:9 strip; mIsCanScroll blocks scrolling while it is full screen.
 */
package com.solradex.user.business.house;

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

import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.base.component.message.SysMsgSecretary;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.LFScrollView;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.model.user.LFImMessage;
import com.solradex.base.model.user.SysMsgModel;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseDetailFragmentUI;
import com.solradex.user.bridge.presenter.HouseDetailFragmentPresenter;
import com.solradex.user.business.im.utils.ImUserUtils;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseDetailModel;
import com.solradex.user.business.model.record.AgentModel;
import com.solradex.user.business.servicemodel.response.QueryHouseByIdResponse;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailFragment extends LFBaseServiceFragment implements View.OnClickListener, IHouseDetailFragmentUI {

    /**
     * Built in initView and kept for the whole view lifetime, because later callbacks reuse it to
     * update data and control the video.
     */
    private HouseDetailViewBuilder houseDetailViewBuilder;

    /**
     * Stays empty unless the argument id is positive, so a missing id reaches the presenter as an
     * empty string.
     */
    private String houseId = "";
    private int systemHouseType;
    private LFLoadingLayout mLoadingLayout;
    private InputPopupWindow mDemandPopupWindow;

    private View mPopupShadeView;
    /**
     * Set by collect() and passed on in setCollectRecordRefresh; -1 until a collect action has
     * run.
     */
    private int removeId = -1;
    private View rootView;

    private HouseDetailFragmentPresenter houseDetailFragmentPresenter;

    private HouseDetailBottomBtn mHouseDetailBottomBtn;

    private LFTitleBarView mLFTitleBarView;

    private LFFitStatusBarLayout mLFFitStatusBarLayout;
    private RelativeLayout mRlHouseDetailContent;
    private LFScrollView mScrollView;

    /**
     * Read by the scroll view's touch listener; false only while the landscape full-screen video
     * is shown.
     */
    private boolean mIsCanScroll = true;

    private TextView mTopMsgNumTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so root layout params from the XML are not applied until the
        // fragment manager attaches the view.
        rootView = inflater.inflate(R.layout.fragment_house_detail, null, false);
        Bundle bundle = getArguments();
        // A missing "key_house_id" gives -1, which fails the positive check below and leaves
        // houseId empty.
        long houseID = bundle.getLong("key_house_id", -1);
        systemHouseType = bundle.getInt("system_house_type");
        boolean isCanFinish = bundle.getBoolean("is_can_finish", false);
        if (houseID > 0) {
            houseId = String.valueOf(houseID);
        }

        mLoadingLayout = findView(rootView, R.id.ll_housedetailtotal_lfloadinglayout);

        // initView must run after mLoadingLayout is found, because it installs the retry listener
        // on it and removes its progress.
        initView();

        // houseDetailViewBuilder exists only after initView, so this call cannot move above it.
        houseDetailViewBuilder.setIsCanFinish(isCanFinish);

        return rootView;
    }

    /**
     * Resizes the video player for the new orientation; nothing changes when the builder has no
     * player.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 根据屏幕方向调整视频的位置和高度
        if (houseDetailViewBuilder.getSuperVideoPlayer() != null) {
        	
        	// Scrolls to the top first so the resized player starts at the top edge rather than at
        	// the old scroll offset.
        	mScrollView.scrollTo(mScrollView.getScrollX(), 0);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) houseDetailViewBuilder
					.getSuperVideoPlayer().getLayoutParams();
			FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) mRlHouseDetailContent
					.getLayoutParams();

			// Landscape makes the window full screen and stretches the player to the whole screen,
			// hiding the title and status bars.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏

				getActivity().getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
				getActivity().getWindow().getDecorView().invalidate();

				float playerWitdh = LFUiOps.getScreenWidth(getActivity());
				float playerHeith = LFUiOps.getScreenHeight(getActivity());

				layoutParams.height = (int) playerHeith;
				layoutParams.width = (int) playerWitdh;

				// With this false, the touch listener from initView consumes every touch, so the
				// scroll view cannot move away from the player.
				mIsCanScroll = false;

				// The content sits below the title bar by its height in portrait; a zero margin
				// lets the player cover the area the title bar used.
				contentParams.topMargin = 0;

				mLFTitleBarView.setVisibility(View.GONE);
				mLFFitStatusBarLayout.setStatusBarVisible(false);

			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏

				// Clears the full-screen bit through the window attributes and also clears
				// FLAG_LAYOUT_NO_LIMITS, so the window returns to normal layout.
				WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getActivity().getWindow().setAttributes(attrs);
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // 取消全屏模式

				float witdh = LFUiOps.getScreenWidth(getActivity());
				// Gives a 16:9 player; on a 1080-pixel-wide screen the height is 1080 * 9 / 16 =
				// 607 after the cast to int.
				float height = ((LFUiOps.getScreenWidth(getActivity()) * 9) / 16);


				layoutParams.height = (int) height;
				layoutParams.width = (int) witdh;

				mIsCanScroll = true;
				// recovery
				contentParams.topMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
				mLFTitleBarView.setVisibility(View.VISIBLE);
				mLFFitStatusBarLayout.setStatusBarVisible(true);
			}

			// The edited params only take effect when set back on the views, so both views get
			// their params again here.
			houseDetailViewBuilder.getSuperVideoPlayer().setLayoutParams(layoutParams);

			mRlHouseDetailContent.setLayoutParams(contentParams);
		}
    }
    
    

    @Override
    public void onPause() {
        // Stops the video whenever the page leaves the foreground; any exception from closing it
        // is swallowed so onPause still reaches super.
        try {
            houseDetailViewBuilder.closeVideo();
        } catch (Exception e) {

        }

        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both lines set the same badge; the second call decides the final visibility from the
        // system-message count.
        mTopMsgNumTextView.setVisibility(ImUserUtils.hasUnReadMsg() ? View.VISIBLE : View.GONE);
        mTopMsgNumTextView.setVisibility(SysMsgSecretary.getUnreadMsgNum() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Any incoming chat message shows the badge, without checking the count.
     */
    public void onEventMainThread(LFImMessage msg) {  //接受环信消息
        mTopMsgNumTextView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(SysMsgModel msg) {  //接受系统消息
        mTopMsgNumTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the refresh signal to the presenter, which rebuilds the view state through its
     * setData.
     */
    @Override
    public void refreshComplete() {
        houseDetailFragmentPresenter.setData();
    }

    /**
     * Not the framework's onActivityResult, so it runs only when called directly. GotoLogin starts
     * the login screen from the Activity, so the result reaches the Activity first. Only RESULT_OK
     * results are handled; each request code resumes the action that needed a login.
     */
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG.CODE) {
                //进入登录界面 再次获取登录后状态
                showConfirmPopupWindow(true);
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE) {
                //进入登录界面 再次获取登录后状态
                collect();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_ONLINE_CONSULT.CODE) {
                //进入登录界面 再次获取登录后状态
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

    /**
     * Opens the home activity with action extra 33; used when the user already has a viewing or
     * bid record for this house.
     */
    private void enterOwnedRecord() {
        Intent intent = new Intent(getActivity(), LFUserHomeActivity.class);
        intent.putExtra("ACTION_KEY", 33);
        startActivity(intent);
    }

    /**
     * 底部按钮状态
     */
    @Override
    public void SetAddLookBtn(boolean isAdd, int bidStatus) {

        // The consult button is enabled and shown first, so the off-shelf branch below is the only
        // state that hides it.
        mHouseDetailBottomBtn.getBtnOnlineConsult().setEnabled(true);

        mHouseDetailBottomBtn.getBtnOnlineConsult().setVisibility(View.VISIBLE);
		// isAdd with bidStatus 2 marks the viewing as booked; any other bidStatus with isAdd is
		// treated as a removed listing and disables the main button.
		if (isAdd) {
			if (bidStatus == 2) {
				mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue("已预约");
			} else {
				mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue("该房源已下架");
				mHouseDetailBottomBtn.setTxtGuestSeeHouseDrawable();
				mHouseDetailBottomBtn.setBtnGuestSeeHouseAndBidBgColor(R.color.app_text_color_nine);

				mHouseDetailBottomBtn.getBtnOnlineConsult().setVisibility(View.GONE);

				// 下架后按钮都隐藏
				mHouseDetailBottomBtn.getBtnCollect().setVisibility(View.GONE);
				mHouseDetailBottomBtn.getBtnShare().setVisibility(View.GONE);
				mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setEnabled(false);

			}


		} else {
			// Without a booking the button offers to add a viewing record.
			mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue(getString(R.string.add_look_record));
		}
    }

    /**
     * Kept so isConsumptionGoBack can close the add-agent panel on back; set in GotoAddAgent and
     * cleared when back closes it.
     */
    private HouseAddAgentFragment mHouseAddAgentFragment;
    private HouseAddAgentFragment.ICallBack addAgentCallBack = new HouseAddAgentFragment.ICallBack() {

        @Override
        public void onServiceSuccess() {
            // A successful add-agent request reloads the whole page so the bottom buttons reflect
            // the new booking.
            OfferPriceRefresh();
        }

        @Override
        public void onGotoHouseRecord() {
            UMengStatManager.getIns()
                    .onActionEvent(getActivity(), "2_2_esxq_yyjl");
            // Opens the record page, then backs out of this page so it is not left under the
            // record screen.
            enterOwnedRecord();
            //还要关闭当前页面
            getActivity().onBackPressed();
        }
    };

    @Override
    public void OfferPriceRefresh() {
        // Hides the bottom bar and content while reloading; showButton and loadDetailDataSucceed
        // make them visible again.
        mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        houseDetailViewBuilder.setVisibility(View.GONE);
        mLoadingLayout.showDelayProgress();
        // While isFirstLoading is true, onClick ignores every button, so clicks cannot use stale
        // data during the reload.
        houseDetailFragmentPresenter.isFirstLoading = true;
        houseDetailFragmentPresenter.loadData(houseId, systemHouseType);
    }

    @Override
    public void GotoLogin(int code) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtras(bundle);
        // Started from the Activity rather than the fragment, so the result goes to the Activity's
        // result handler.
        getActivity().startActivityForResult(intent, code);
    }

    private void enterImConversations() {
        ImUserUtils.goToConversationList(getActivity());
    }

    /**
     * Lets the view builder read and change the activity orientation and toggle the bottom bar;
     * closeVideo and startVideo do nothing here.
     */
    private HouseDetailViewBuilder.IRequestedOrientation iRequestedOrientation = new HouseDetailViewBuilder.IRequestedOrientation() {
        @Override
        public int getRequestedOrientation() {
            return getActivity().getRequestedOrientation();
        }

        @Override
        public void setRequestedOrientation(int requestedOrientation) {
            getActivity().setRequestedOrientation(requestedOrientation);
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

        @Override
        public void startVideo() {

        }
    };

    @Override
    public void showCloseDialog(String msg) {
        // Not cancellable by back or by touching outside; its only button backs out of the page.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.SINGLE, "");
        builder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText("知道了")
                .setSingleDialogFragmentCallBack(
                        new SingleDialogFragmentCallBack() {
                            @Override
                            public void onSingleBtnClick(String tag) {
                                getActivity().onBackPressed();
                            }
                        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * 进入添加带看
     *
     * @param agentModel
     */
    public void GotoAddAgent(AgentModel agentModel, long orderId) {
        Bundle bundle = new Bundle();

        if (orderId > 0) {
            bundle.putLong("orderId", orderId);
        }

        bundle.putInt("systemHouseType", systemHouseType);
        if (agentModel != null) {
            bundle.putSerializable("agentModel", agentModel);
        }

        mHouseAddAgentFragment = HouseAddAgentFragment.getInts(bundle);
        mHouseAddAgentFragment.setCallBack(addAgentCallBack);
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), mHouseAddAgentFragment,
                HouseAddAgentFragment.class.getCanonicalName(),
                R.id.layout_add_agent);
    }

    @Override
    public void onClick(View v) {

        // Drops rapid repeat taps and any tap made before the presenter has finished its first
        // load.
        if (Avoid2Click.isFastDoubleClick() || houseDetailFragmentPresenter.isFirstLoading) {
            return;
        }

        int id = v.getId();

        if (id == R.id.view_house_share_btn) {
            UMengStatManager.getIns()
                    .onActionEvent(getActivity(), "2_2_esxq_fx");
            houseDetailFragmentPresenter.shareByWeiXin();
        } else if (id == R.id.view_house_detail_collect_btn) {
            UMengStatManager.getIns()
                    .onActionEvent(getActivity(), "2_2_esxq_sc");
            collect();
        } else if (id == R.id.view_house_detail_chat_btn) {

            // Opening the chat list marks all system messages as read first.
            SysMsgSecretary.makeAllMsgRead();

            enterImConversations();
        } else if (id == R.id.view_guest_see_house_and_bid_btn) {
            HouseDetailModel dataModel = houseDetailFragmentPresenter.getCurrentHouseDetailModel();
            // Only an isOrder of "false" in any letter case starts a new viewing; null or any
            // other value goes to the records page.
            if (dataModel.isOrder != null && dataModel.isOrder.equalsIgnoreCase("false")) {
                //如果没有带看 添加带看
                UMengStatManager.getIns()
                        .onActionEvent(getActivity(), "2_2_esxq_yykf");
                houseDetailFragmentPresenter.guestGotoSeeHouse();
            } else {
                //拥有带看 或出价 直接跳转到我的记录
                enterOwnedRecord();
            }

        } else if (id == R.id.view_online_consult_btn) {
            // isCanNext gets the request code so that, when it sends the user to log in,
            // ActivityResult can reopen the consult popup afterwards.
            if (houseDetailFragmentPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_ONLINE_CONSULT.CODE)) {
                UMengStatManager.getIns()
                        .onActionEvent(getActivity(), "2_2_esxq_zxzx");
                showConfirmPopupWindow(false);
            }
        }
    }

    /**
     * Both confirm dialogs share mGuestAddHouseCallBack, and the tag given here is how that
     * callback tells them apart.
     */
    private void showConfirmGuestAddHouseDialog() {
        Resources res = getActivity().getResources();
        // Uses the Activity's fragment manager, not the child manager used by showCloseDialog and
        // showDialog.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.EXECUTE, "GUEST_ADD_HOUSE");
        builder.setPositiveText(res.getString(R.string.ok))
                .setNegativeText(res.getString(R.string.cancel))
                .setDialogContext("确认约看此房源?")
                .setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack)
                .setBackAble(true)
                .setSpaceAble(true);
        LFDialogOps.showDialogFragment(fragmentManager, builder.create());
    }


    @Override
    public void showConfirmHasLookAboutDialog(String content) {
        Resources res = getActivity().getResources();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.EXECUTE, "GUEST_HAS_LOOKED");
        builder.setPositiveText(res.getString(R.string.ok))
                .setNegativeText(res.getString(R.string.cancel))
                .setDialogContext(content)
                .setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack)
                .setBackAble(true)
                .setSpaceAble(true);
        LFDialogOps.showDialogFragment(fragmentManager, builder.create());
    }

    /**
     * The positive button on "GUEST_ADD_HOUSE" completes with true and on "GUEST_HAS_LOOKED" with
     * false; tags compare ignoring case, and cancel does nothing.
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tag) {
            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(tag)) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_qrkf");
                houseDetailFragmentPresenter.guestSeeHouseComplete(true);
            } else if ("GUEST_HAS_LOOKED".equalsIgnoreCase(tag)) {
                houseDetailFragmentPresenter.guestSeeHouseComplete(false);
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {
        }
    };


    @Override
    public void loadDetailDataSucceed(QueryHouseByIdResponse response) {
        // The builder was hidden in initView and by OfferPriceRefresh, so the first successful
        // load makes it visible.
        houseDetailViewBuilder.setVisibility(View.VISIBLE);
        // Updates run in the same order as the init calls in initView, each filling the section
        // that init created.
        houseDetailViewBuilder.initData(response.getData())
                .updateImageView()
                .updateTwoYearsOnlyOne()
                .updateHouseView()
                .updateHouseEstateDesc()
                .updateCustomerLookHouseRecords()
                .updateCommunityView(null);
    }

    /**
     * Records the id for setCollectRecordRefresh, then toggles using the presenter's isCollect
     * flag.
     */
    private void collect() {
        removeId = Integer.valueOf(houseId);
        if (houseDetailFragmentPresenter.isCollect)
            houseDetailFragmentPresenter.UnCollection();
        else {
            houseDetailFragmentPresenter.Collection();
        }
    }

    /**
     * Forwards the collection change only when hosted by HouseDetailActivity; other hosts are not
     * told.
     */
    public void setCollectRecordRefresh(boolean collect, boolean isCollection) {
        if (getActivity() instanceof HouseDetailActivity) {
            ((HouseDetailActivity) getActivity()).setCollectRecordNeedRefresh(collect, isCollection, removeId);
        }
    }


    private void initView() {

        LinearLayout linearLayout = findView(rootView, R.id.llayout_detail_container);
        // Sections are added in call order, with dividers after the image/two-years section and
        // after the house section.
        houseDetailViewBuilder = new HouseDetailViewBuilder(getActivity());

        houseDetailViewBuilder.setOrientation(LinearLayout.VERTICAL);

        houseDetailViewBuilder.initImageView()
                .initTwoYearsOnlyOne()
                .addDetailViewDivider()
                .initHouseView()
                .addDetailViewDivider()
                .initHouseEstateDesc()
                .initCustomerLookHouseRecords()
                .initCommunityView(getActivity().getSupportFragmentManager());

        linearLayout.addView(houseDetailViewBuilder);

        // Stays hidden until loadDetailDataSucceed, so a half-filled page is never shown.
        houseDetailViewBuilder.setVisibility(View.GONE);
        houseDetailViewBuilder.setResetPageToPortrait(iRequestedOrientation);

        mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);

        mHouseDetailBottomBtn = findView(rootView, R.id.view_bottom_btn);
        mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnOnlineConsult().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnCollect().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnShare().setOnClickListener(this);

        // The bottom bar stays invisible, still taking space, until showButton makes it visible.
        mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);

        mLFTitleBarView = findView(rootView, R.id.title_bar_house_detail);
        mLFTitleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {

            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }
        });

        findView(rootView, R.id.view_house_detail_chat_btn).setOnClickListener(this);
        mTopMsgNumTextView = findView(rootView, R.id.house_detail_frag_top_msg_num);
        mRlHouseDetailContent = findView(rootView, R.id.rl_house_detail_content);

        mScrollView = (LFScrollView) rootView.findViewById(R.id.sl_housedetail_scrollview);

        mLFFitStatusBarLayout = (LFFitStatusBarLayout) rootView.findViewById(R.id.status_bar_house_detail);

        // Returning true consumes the touch, so the scroll view scrolls only while mIsCanScroll is
        // true.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                return !mIsCanScroll;
            }
        });

        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {

            // Retry shows the immediate progress, not the delayed one used on first load, and
            // repeats the same request.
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
        // Starts with no progress shown; initLoadData shows the delayed progress when loading
        // begins.
        mLoadingLayout.removeProgress();
    }

    @Override
    protected void initLoadData() {
        mLoadingLayout.showDelayProgress();
        houseDetailFragmentPresenter.loadData(houseId, systemHouseType);
    }

    @Override
    protected void initPresenter() {
        houseDetailFragmentPresenter = new HouseDetailFragmentPresenter(getActivity(), this);
    }

    /**
     * Returns a new list each call, holding only the loading layout.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> serviceListeners = new ArrayList<ViewServiceListener>();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }


    /**
     * Returns true when back was handled here. In landscape it resets the video; otherwise it
     * closes a running add-agent panel and drops the reference.
     */
    public boolean isConsumptionGoBack() {
        boolean isConsumption = false;

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            houseDetailViewBuilder.resetVideo();
            isConsumption = true;
        } else if (mHouseAddAgentFragment != null && mHouseAddAgentFragment.ServiceIsRunning()) {
            mHouseAddAgentFragment.exitAnim();
            mHouseAddAgentFragment = null;
            isConsumption = true;
        }

        return isConsumption;
    }

    /**
     * A null model still shows the bottom bar but keeps the current title.
     */
    public void showButton(HouseDetailModel dataModel) {
        if (dataModel != null) {
            mLFTitleBarView.setTitleBarTitle(dataModel.district);
        }
        mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses the popup only if shown, and always hides the shade view.
     */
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

    /**
     * Consult with a stored user name goes straight to chat. Otherwise a named user gets the
     * viewing confirm dialog, and a user with no name gets the input popup.
     */
    private void showConfirmWindow(boolean isAddSeeHouseClick) {

        if (!isAddSeeHouseClick && !TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getUserName())) {
            houseDetailFragmentPresenter.SendIMChatByHouseId();
        } else {
            UMengStatManager.getIns().onActionEvent(getActivity(),
                    "2_0_esxq_yykf");
            if (!TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getUserName())) {
                showConfirmGuestAddHouseDialog();
            } else {
                // The popup is created once and reused, with new content set each time it opens.
                if (mDemandPopupWindow == null) {
                    mDemandPopupWindow = houseDetailFragmentPresenter.initDemandPopupWindow(getActivity());
                }

                if (mPopupShadeView == null) {
                    mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
                }
                // Acts as a toggle: a hidden popup gets fresh content and is shown with the shade,
                // and a popup already showing is dismissed.
                if (mDemandPopupWindow == null || (!mDemandPopupWindow.isShowing())) {
                    View customView = houseDetailFragmentPresenter.initConfirmPopupView(isAddSeeHouseClick);
                    mDemandPopupWindow.setContentView(customView);
                    mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                    // The popup needs the keyboard and resizes for it, so its input fields stay
                    // visible while typing.
                    mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                    houseDetailFragmentPresenter.showPopupShadow(mPopupShadeView, true);
                } else {
                    mDemandPopupWindow.dismiss();
                }

            }
        }
    }

    /**
     * Also hides the keyboard, which the popup's input may have opened.
     */
    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        SystemUtil.hideSoftInput(getActivity(), rootView);

    }

    @Override
    public void showDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.SINGLE, "");
        builder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText("知道了")
                .setSingleDialogFragmentCallBack(
                        new SingleDialogFragmentCallBack() {
                            @Override
                            public void onSingleBtnClick(String tag) {

                            }
                        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * Writes the name and sex into the shared user info and passes it to updateUserInfo.
     * showConfirmWindow reads this name to pick its branch, so a stored name skips the input popup
     * next time.
     */
    @Override
    public void updateUserInfo(String userName, int userSex) {
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(userSex);
        LFUserInfoOps.updateUserInfo(LFUserInfoOps.getUserInfo());
    }
}
