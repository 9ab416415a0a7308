/*
 * Shows the detail page of one rental house. It reads the house id from its arguments, lets
 * HouseDetailPresenter load and hold the RentHouseDetailModel, and fills a
 * RentHouseDetailViewBuilder, the title bar helper and the bottom agent bar once
 * onLoadDetailSucceed is called back. Collect, share, consult, WeChat, phone and chat actions go
 * to the presenter, which answers through the IHouseDetailUI methods. Gallery video playback and
 * screen orientation are coordinated by mIVideoPlayAction, the scroll listener and
 * onConfigurationChanged; together they decide when the title and bottom bars show and when
 * scrolling is frozen. Login round trips carry request codes that ActivityResult maps back to the
 * step to retry.
 */
package com.solradex.user.business.detail.rent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solradex.base.constant.ServiceType;
import com.solradex.base.util.LFStatusBarUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.RentHouseDetailModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFFragmentOps;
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
import com.solradex.user.business.detail.model.PlayState;
import com.solradex.user.business.detail.ownhouse.AgentContactDialogFragment;
import com.solradex.user.business.detail.ownhouse.HouseAddAgentFragment;
import com.solradex.user.business.detail.ownhouse.HouseAddWeiXinFragment;
import com.solradex.user.business.detail.ownhouse.HouseDetailBottomBtn;
import com.solradex.user.business.detail.ui.OnContactClickListener;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.widget.LFScrollView;
import com.zenrefen.rent.itemview.InputPopupWindow;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.List;

public class RentHouseDetailFragment extends LFBaseServiceFragment implements View.OnClickListener,IHouseDetailUI{
	
	private HouseDetailPresenter mHouseDetailPresenter;
	/**
	 * Empty until onCreateView stores the argument id as text; every presenter load uses this
	 * string.
	 */
	private String mHouseId = "";
	
	private LFScrollView mScrollView;
	private AgentContactDialogFragment mAgentContactDialogFragment;
	private HouseDetailBottomBtn mBottomBtn;		//底部按钮栏

	private RentHouseDetailViewBuilder mViewBuilder;
	private View mPopupShadeView;
	/**
	 * Created lazily by showConfirmWindow on first use and reused after that; null means it has
	 * never been shown.
	 */
	private InputPopupWindow mDemandPopupWindow;
	private DetailTitleBarHelper mTitleBarHelper;
	private View rootView;
	private FrameLayout mLoadingView;				//加载背景
	private RelativeLayout mRlHouseDetailContent;
	/**
	 * Last known collect state of the page. It is set from the model on load and by
	 * onCollectResult, and onCollectClick reads it to choose between collect and uncollect.
	 */
	private boolean mCollect = false;
	
	@Override
	public void onClick(View v) {
		// Returns early when Avoid2Click reports a fast double click, so no branch runs for that
		// tap.
		if (Avoid2Click.isFastDoubleClick())return;
		if (v.getId() == R.id.house_detail_share_btn) {
			mHouseDetailPresenter.shareByWeiXin();
		}else if (v.getId() == R.id.house_detail_collect_btn) {
			onCollectClick();
			// The collection guide overlay is dismissed right after the toggle request is issued,
			// whatever its outcome.
			DetailTitleBarHelper.setShowCollectionGuide(findView(rootView, R.id.rl_collection_guide));//收藏结束 消失收藏提示
		}else if (v.getId() == R.id.view_guest_see_house_btn) {
            mHouseDetailPresenter.phoneAboutToSeeHouse(getHouseDetail().getFirstAgent().getAgentId());
		}else if (v.getId() == R.id.view_consult_btn) {
		    Bundle bundle = new Bundle();
            AgentBasicsModel agentBasicsModel = getHouseDetail().getFirstAgent();
            // The dialog is told to hide WeChat consulting exactly when isWeChatHint finds the
            // agent's WeChat id or QR image url missing; online consulting is never hidden from
            // here.
            bundle.putBoolean("is_hide_online_consult",false);//默认不隐藏
            bundle.putBoolean("key_is_hide_wechat_consult",isWeChatHint());
            bundle.putString("hear_url",agentBasicsModel.getAgentHeadImgUrl());
            bundle.putString("agent_name",agentBasicsModel.getAgentName());
            bundle.putString("customer_count",agentBasicsModel.getCustomerCount());
            bundle.putString("agent_company",agentBasicsModel.getAgentBelongToCompanyName());
            // The one dialog instance built in initView is reused, with its arguments replaced on
            // each tap before it is shown.
            mAgentContactDialogFragment.setArguments(bundle);
            mAgentContactDialogFragment.show(getChildFragmentManager(),"AgentContactDialogFragment");
		}else if (v.getId() == R.id.view_add_weixin_btn) {
			addWeChat();
		}else if (v.getId() == R.id.view_agent_info_btn) {
			seeAgentInfo();
		}else if(v.getId() == R.id.rl_collection_guide){
            DetailTitleBarHelper.setShowCollectionGuide(findView(rootView,R.id.rl_collection_guide));//关闭收藏提示
		}
	}
	/**
	 * True when either the WeChat id or the QR image url of the first agent is empty, so the
	 * WeChat route cannot be offered in full.
	 */
	public boolean isWeChatHint(){
		AgentBasicsModel agentBasicsModel = getHouseDetail().getFirstAgent();
		return TextUtils.isEmpty(agentBasicsModel.getAgentWChatId()) || TextUtils.isEmpty(agentBasicsModel.getAgentWChartQRImgUrl()) ;
	}

	public void chatOnline(){//聊天
		// Proceeds only when the presenter's isCanNext check passes for request code 33026. The
		// same code in ActivityResult calls showConfirmWindow again after an OK result, so the
		// chat attempt resumes.
		if (mHouseDetailPresenter.isCanNext(33026)) {
			showConfirmWindow();
		}
	}
	public void seeAgentInfo(){//查看经纪人信息
		if (getHouseDetail().getFirstAgent() != null) {
			int fristAgentId = getHouseDetail().getFirstAgent().getAgentId();

			Plugs.getInstance().createUserPlug().openAgentDetailActivity(getActivity(), getHouseDetail().getFirstAgent().getAgentId());
		}
	}
	public void addWeChat(){//微信
		// Does nothing when the loaded house has no first agent. Otherwise it passes the agent's
		// WeChat id, QR url and id, plus the house id, to a new dialog marked as opened from the
		// rent detail page.
		if (getHouseDetail().getFirstAgent() != null) {
			HouseAddWeiXinFragment houseAddWeiXinFragment = new HouseAddWeiXinFragment();
			Bundle bundle = new Bundle();
			bundle.putString("AGENT_WE_CHAT_ID", getHouseDetail().getFirstAgent().getAgentWChatId());
			bundle.putString("HOUSE_ID", getHouseDetail().houseId+"");
			bundle.putInt("AGENT_ID", getHouseDetail().getFirstAgent().getAgentId());
			bundle.putString("AGENT_WE_CHAT_IMG_URL", getHouseDetail().getFirstAgent().getAgentWChartQRImgUrl());
			bundle.putInt("ENTER_FROM",HouseAddWeiXinFragment.ENTER_FROM_RENT_HOUSE_DETAIL);
			houseAddWeiXinFragment.setArguments(bundle);
			houseAddWeiXinFragment.show(getFragmentManager(), HouseAddWeiXinFragment.TAG);
		}
	}

	public void seeHousePhone(){//电话预约
		mHouseDetailPresenter.phoneAboutToSeeHouse(getHouseDetail().getFirstAgent().getAgentId());
	}

	/**
	 * Receives results that have to be forwarded here, because gotoLogin starts LoginActivity
	 * through the activity and results land there first. Only RESULT_OK is handled, and each code
	 * re-runs the step that needed it: 33027 repeats the collect toggle and 33026 reopens the chat
	 * confirmation.
	 */
	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 33027) {
				onCollectClick();
			} else if (requestCode == 33026) {
				showConfirmWindow();
			} else if (requestCode == 33024) {
				// The discuss count comes from the "discuss" extra, or 0 when that extra is
				// absent; code 33025 sets the count to 1 instead.
				int mDiscussCount = data.getIntExtra("discuss", 0);
				mViewBuilder.updateDiscussNum(mDiscussCount);
			} else if (requestCode == 33025) {
				mViewBuilder.updateDiscussNum(1);
			}
		}
	}
	
	@Override
	public void offerPriceRefresh() {
		// Hides the bottom bar and all detail sections before reloading; onLoadDetailSucceed makes
		// them visible again when the new data arrives.
		mBottomBtn.setVisibility(View.INVISIBLE);
		mViewBuilder.setVisibility(View.GONE);
		mHouseDetailPresenter.loadRentDetail(mHouseId);
	}

	@Override
	public void gotoLogin(int requestCode) {
		// The bundle is empty, so LoginActivity gets no extras from here; requestCode alone tells
		// ActivityResult which step to retry.
		Bundle b = new Bundle();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtras(b);
		getActivity().startActivityForResult(intent, requestCode);
	}

	@Override
	public void showCloseDialog(String text) {
		// Single-button dialog whose button finishes the whole host activity; showDialog below
		// differs only in calling onBackPressed instead.
		DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
		builder.setDialogContext(text)
				.setBackAble(false)//
				.setSingleText("知道了").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
					@Override
					public void onSingleBtnClick(String showText) {
						getActivity().finish();
					}
				}).setSpaceAble(false);
		LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
	}


	@Override
	public void showCallAgentDialog(AgentBasicsModel agentBasicsModel,String dial, String digits, String phone) {
		// Packs the dial, digits and phone strings with the house id and the RENT service type;
		// the agent model is added only when one is given.
		Bundle bundle = new Bundle();
		bundle.putString("agent_phone", phone);
		bundle.putString("agent_dial", dial);
		bundle.putString("agent_digits", digits);
		bundle.putString("house_id",mHouseId);
		bundle.putInt("service_type",ServiceType.RENT);
		if (agentBasicsModel != null) {
			bundle.putSerializable("agent_model",agentBasicsModel);
			int firstAgentId = agentBasicsModel.getAgentId();
		}
		HouseAddAgentFragment fragment = HouseAddAgentFragment.getInts(bundle);
		// Adds the HouseAddAgentFragment without animation into the layout_add_agent container,
		// using this fragment's child manager.
		LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), fragment, HouseAddAgentFragment.class.getCanonicalName(), R.id.layout_add_agent);
	}

	/**
	 * Lets the host treat back as consumed in landscape: it requests the other orientation and
	 * resizes the gallery instead of leaving the page. In portrait it returns false, so normal
	 * back handling applies.
	 */
	public boolean isConsumptionGoBack() {
		//返回键回视频
		if (isLandscape()) {
			mIVideoPlayAction.onSwitchOrientation();
			mViewBuilder.setGalleryVideoSize(getActivity());
			return true;
		}
		return false;
	}

	/**
	 * Compares the state cached at load or by onCollectResult with what the model reports now;
	 * true means the two differ.
	 */
	public boolean isCollectChange() {
		//是否收藏变化
		if (mCollect != getHouseDetail().isCollect()) {
			return true;
		}
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against a
		// container; the InflateParams lint warning for this is suppressed.
		rootView = View.inflate(getActivity(), R.layout.fragment_house_detail, null); 
		// A missing or non-positive key_house_id (default -1) makes this finish the host activity.
		long houseId = getArguments().getLong("key_house_id",-1L);
		if (houseId <= 0) {
			getActivity().finish();
		}
		mHouseId = String.valueOf(houseId);
		mLoadingView = (FrameLayout) findView(rootView, R.id.house_detail_loading_view);
		initView();
		return rootView;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Every rotation scrolls back to the top, freezes scrolling in landscape and releases it
		// in portrait.
		mScrollView.scrollTo(mScrollView.getScrollX(), 0);
		mScrollView.setFreeze(isLandscape());
		mViewBuilder.setGalleryVideoSize(getActivity());
		RelativeLayout.LayoutParams layoutPams = (RelativeLayout.LayoutParams) mRlHouseDetailContent.getLayoutParams();
		// Landscape removes the content's top margin and hides both bars. Portrait brings the
		// title back unless a video is playing, and shows the bottom bar only when an agent is
		// loaded.
		if (isLandscape()) {
			layoutPams.topMargin = 0;
			mTitleBarHelper.hideTitleBar();
			mBottomBtn.setVisibility(View.INVISIBLE);
		}else {
			if (!mViewBuilder.isVideoPlaying()) {
				mTitleBarHelper.showTitleBar();
			}	
			mBottomBtn.setVisibility(isHaveAgentInfo() ? View.VISIBLE : View.GONE);
		}
		mRlHouseDetailContent.setLayoutParams(layoutPams);
	}
	
	@Override
	public void onPause() {
		// Closing the video is wrapped so that any exception it throws is printed and
		// super.onPause still runs.
		try {
			mViewBuilder.closeVideo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void initLoadData() {
		// Loads by the string id set in onCreateView; the page stays hidden behind the loading
		// view until onLoadDetailSucceed.
		mHouseDetailPresenter.loadRentDetail(mHouseId);
	}

	@Override
	protected void initPresenter() {
		mHouseDetailPresenter = new HouseDetailPresenter(getActivity(), this);
		if (getArguments() != null) {
            // The agent id from the arguments is handed to the presenter, or 0 when absent.
            mHouseDetailPresenter.setAgentData(getArguments().getInt("agent_id",0));
        }
	}
	
	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		// Returns a new empty list on each call, so this page registers no view service listeners
		// of its own.
		return new ArrayList<>();
	}
	
	
	@Override
	public void onPopupWindowDis() {
		// Dismisses the popup only if it exists and is showing, but always tells the presenter to
		// hide the shade view.
		if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
			mDemandPopupWindow.dismiss();
		}
		mHouseDetailPresenter.showPopupShadow(mPopupShadeView,false);
	}

	@Override
	public void onLoadDetailSucceed() {
		// Order matters here: the VISIBLE set on mBottomBtn is overridden by showButton below,
		// which hides the bar when the house has no first agent.
		closeLoadingView();
		mViewBuilder.setVisibility(View.VISIBLE);
		mBottomBtn.setVisibility(View.VISIBLE);
		mBottomBtn.initData(getHouseDetail().getFirstAgent());
		
		//标题栏
		mCollect = getHouseDetail().isCollect();
		mTitleBarHelper.setCollect(mCollect).setPicModeTitleBar();
		
		// Fills the sections in the same order as the init chain in initView.
		mViewBuilder.initData(getHouseDetail())//
				.updateImgGallery()
				.updateMainInfoView()
				.updateSubwayInfoView()
				.updateFacilityView()
				.updateBaseInfoView()
				.updatePlotInfoView()
				.updateMapView()
				.updateSimilarHousesView();
		showButton();
		
		// The title-bar menu stays invisible from initView until data has loaded.
		mTitleBarHelper.getTitleBarView().setMenuVisibility(View.VISIBLE);
        mTitleBarHelper.setCollectionGuide(findView(rootView,R.id.rl_collection_guide),mCollect);
	}

	@Override
	public void onCollectResult(boolean isCollect) {
		mCollect = isCollect;
		// Refreshes the title bar with the current scroll offset, so its look matches where the
		// page is scrolled.
		mTitleBarHelper.setCollect(isCollect).onDetailPageMove(mScrollView.getScrollY());
	}
	@Override
	public void closeConfirmWindow() {
		if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
			mDemandPopupWindow.dismiss();
		}
		SystemUtil.hideSoftInput(getActivity(), rootView);
	}

	@Override
	public void showDialog(String text) {
		DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
		builder.setDialogContext(text).setBackAble(false)//
				.setSingleText("知道了").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
					@Override
					public void onSingleBtnClick(String showText) {
						getActivity().onBackPressed();
					}})
				.setSpaceAble(false);
		LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
	}

	@Override
	public void updateUserInfo(String userName, int mUserSex) {
		LFUserInfoOps.getUserInfo().setUserName(userName);
		LFUserInfoOps.getUserInfo().setUserSex(mUserSex);
		LFUserInfoOps.getUserInfo().onPersistent();
	}

	private void showButton() {
		mTitleBarHelper.setTitle(getHouseDetail().getTopTitle());
		// The bottom bar is shown only when the house has a first agent; setHouseDated receives
		// the model's hasSold value.
		mBottomBtn.setVisibility(getHouseDetail().getFirstAgent() != null ? View.VISIBLE : View.GONE);
		mBottomBtn.setHouseDated(getHouseDetail().hasSold());
	}

	private void closeLoadingView() {
		TAnimation animation = new TAnimation();
		animation.bindView(mLoadingView).alphaHide();
	}

	private void onCollectClick() {
		// Chooses by the cached mCollect, not by the model. Both calls use request code 33027,
		// which ActivityResult maps back to this method after login.
		if (mCollect) {
			mHouseDetailPresenter.unCollectHouse(33027);
		} else {
			mHouseDetailPresenter.collectHouse(33027);
		}
	}
	
	private void initView() {
		mTitleBarHelper = new DetailTitleBarHelper(getActivity());
		LinearLayout mllayoutDetailContainer = (LinearLayout) findView(rootView, R.id.llayout_detail_container);
		
		// Sections are created once here and stay hidden until data arrives. mIVideoPlayAction and
		// mOnScrollListener are field initializers, so they already exist when they are handed
		// over below.
		mViewBuilder = new RentHouseDetailViewBuilder(getActivity());
		mViewBuilder.setOrientation(LinearLayout.VERTICAL);
		mViewBuilder.initImgGallery()
			        .initMainInfoView()
			        .initAreaSubwayInfoView()
			        .initFacilityView()
			        .initBaseInfoView()
			        .addDetailViewDivider()
			        .initPlotInfoView()
			        .initMapView()
			        .initSimilarHousesView();
		mllayoutDetailContainer.addView(mViewBuilder);
		mViewBuilder.setVisibility(View.GONE);
		mViewBuilder.setVideoPlayAction(mIVideoPlayAction);
		
		mPopupShadeView = findView(rootView, R.id.house_detail_popup_shade_view);
		//底部选择按钮
		mBottomBtn = (HouseDetailBottomBtn) findView(rootView, R.id.view_bottom_btn);
		mBottomBtn.getBtnAgentInfo().setOnClickListener(this);
		mBottomBtn.getBtnConsult().setOnClickListener(this);
		// Stays hidden until the load decides whether there is an agent to show.
		mBottomBtn.setVisibility(View.GONE);
		
		//标题栏
		LFTitleBarView titleBarView = (LFTitleBarView) findView(rootView, R.id.title_bar_house_detail);
		findView(titleBarView, R.id.house_detail_collect_btn).setOnClickListener(this);
		findView(titleBarView, R.id.house_detail_share_btn).setOnClickListener(this);
		
		mTitleBarHelper.bindTitleBarView(titleBarView);
		
		mTitleBarHelper.getTitleBarView().setMenuVisibility(View.INVISIBLE);
		
		//详情页滚动监听
		mTitleBarHelper.setPicModeTitleBar();
		mRlHouseDetailContent = (RelativeLayout) findView(rootView, R.id.rl_house_detail_content);
		mScrollView = (LFScrollView) rootView.findViewById(R.id.sl_house_detail_scrollview);
		mScrollView.setOnScrollListener(mOnScrollListener);
		// The loading cover is shown now and faded out by closeLoadingView after a successful
		// load.
		mLoadingView.setVisibility(View.VISIBLE);

        mAgentContactDialogFragment = new AgentContactDialogFragment();
        // contactClickListener is assigned in an instance initializer, which runs at construction,
        // so it is non-null here.
        mAgentContactDialogFragment.setOnContactClickListener(contactClickListener);
        findView(rootView, R.id.rl_collection_guide).setOnClickListener(this);
	}


	//发起聊天  检测  确认窗口
	private void showConfirmWindow() {
		// A non-empty stored user name counts as logged in. Chat availability is then checked for
		// the first agent, or a toast reports failure when there is no agent.
		if (!TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
			if (getHouseDetail().getFirstAgent() != null) {
				mHouseDetailPresenter.checkCanChat(getHouseDetail().getFirstAgent().getAgentId());
			} else {
				ToastUtil.show(getActivity(), "获取聊天信息失败");
			}
			return;
		}
		if (!TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
			return;
		}
		// The popup and the shade view are resolved lazily and reused on later calls.
		if (mDemandPopupWindow == null) {
			mDemandPopupWindow = mHouseDetailPresenter.initDemandPopupWindow(getActivity());
		}
		if (mPopupShadeView == null) {
			mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
		}
		// Works as a toggle. A showing popup is dismissed; otherwise the popup gets a fresh
		// confirm view, is set to resize for the soft keyboard, is shown centred over this
		// fragment's view, and the shade is turned on.
		if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
			mDemandPopupWindow.dismiss();
		} else {
			mDemandPopupWindow.setContentView(mHouseDetailPresenter.initConfirmPopupView(false));
			mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
			// 设置软键盘模式
			mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
			mHouseDetailPresenter.showPopupShadow(mPopupShadeView, true);
		}
	}

	/**
	 * Reads through the presenter on every call rather than caching. Callers other than
	 * isHaveAgentInfo use the result without a null check, so they assume a load has completed.
	 */
	private RentHouseDetailModel getHouseDetail() {
		return mHouseDetailPresenter.getRentHouseDetail();
	}

	/**
	 * The bottom bar shows only for a loaded house with a first agent.
	 */
	private boolean isHaveAgentInfo() {
		return getHouseDetail() != null && getHouseDetail().getFirstAgent() != null;
	}
	
	private LFScrollView.OnScrollListener mOnScrollListener = new LFScrollView.OnScrollListener() {
		@Override
		public void onScroll(int scrollY) {
			mTitleBarHelper.onDetailPageMove(scrollY);
			
			// Below 20 the page counts as at the top: the status bar is reset, and the title bar
			// is hidden while a video plays. For example, scrollY 25 always shows the title bar,
			// and scrollY 10 with a video playing hides it.
			if (scrollY >= 20) {
				mTitleBarHelper.showTitleBar();
			} else {
				LFStatusBarUtil.setStatusBar(getActivity(),false);
				if (mViewBuilder.isVideoPlaying()) {
					mTitleBarHelper.hideTitleBar();
				}	
			}
		}
	};
	
	private RentHouseDetailViewBuilder.IVideoPlayAction mIVideoPlayAction = new RentHouseDetailViewBuilder.IVideoPlayAction() {
		@Override
		public boolean isOrientationLandscape() {
			return isLandscape();
		}

		@Override
		public void onSwitchOrientation() {
			// Requests whichever orientation is not the current one.
			getActivity().setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		@Override
		public void onPlayChange(int state) {
			// PLAYING hides the title bar, and in landscape also freezes scrolling and hides the
			// bottom bar. FINISH turns landscape back to portrait, or shows the title bar in
			// portrait. Any other state hides the controls in landscape and restores them in
			// portrait.
			if (state == PlayState.PLAYING) {
				if (isLandscape()) {
					mScrollView.setFreeze(true);
					mBottomBtn.setVisibility(View.INVISIBLE);
				}
				mTitleBarHelper.hideTitleBar();
			} else if (state == PlayState.FINISH) {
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
					// As in onConfigurationChanged, the bottom bar comes back only when an agent
					// is loaded.
					mBottomBtn.setVisibility(isHaveAgentInfo() ? View.VISIBLE : View.GONE);
					mScrollView.setFreeze(false);
				}
			}
		}
	};
	@Override
	public int getHouseType() {
		return 4;
	}
    private OnContactClickListener contactClickListener;

    {
        // Routes the four contact actions of the agent dialog to the same methods the page uses
        // elsewhere; the phone action goes through seeHousePhone, which needs a first agent.
        contactClickListener = new OnContactClickListener() {
            @Override
            public void clickWeChat() {
                addWeChat();
            }

            @Override
            public void clickPhone() {
                //电话预约
                seeHousePhone();
            }

            @Override
            public void clickOnline() {
                //在线咨询
                chatOnline();
            }

            @Override
            public void clickAvatar() {
                seeAgentInfo();
            }
        };
    }
}
