/*
 * Drives a map-bubble panel for one estate, held in a ScrollDownLayout sheet with three resting
 * states. EXIT is off-screen. OPENED shows a preview pager with one page per house plus the estate
 * title and index. CLOSED shows the full detail of one house, with a picture pager, a title bar
 * and an agent bottom bar. The presenter loads the estate's house list and each house's detail,
 * and answers through the IMapBubbleDetailFragmentUI callbacks. Swiping the preview pager moves
 * mHouseIndex, which picks the detail to load or reuse from the presenter's cache. Scroll
 * callbacks fade the chrome in and out and record the offsets that place the floating video frame.
 * When the attached context implements SUserBubbleInterface, it moves the map marker before the
 * list loads and resets it when the panel closes.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseDetailModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SUserBubbleInterface;
import com.solradex.plug.core.listener.SUserMoveCallback;
import com.solradex.sdk.helper.TText;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IMapBubbleDetailFragmentUI;
import com.solradex.user.bridge.presenter.MapBubbleDetailFragPresenter;
import com.solradex.user.business.detail.help.DetailTitleBarHelper;
import com.solradex.user.business.detail.ownhouse.adapter.HouseDetailPicAdapter;
import com.solradex.user.business.detail.ui.OnContactClickListener;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.constant.REQUEST_CODE;
import com.zenrefen.rent.itemview.InputPopupWindow;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.scrollview.ContentScrollView;
import com.solradex.widget.scrollview.ScrollDownLayout;
import com.solradex.widget.viewpager.HousePicViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图气泡（小区）
 */
public class MapBubbleDetailFragment extends LFBaseServiceFragment implements View.OnClickListener, IMapBubbleDetailFragmentUI {

    /**
     * closeMapDetailFragmentNoAnim looks this fragment up by this tag in the activity's support
     * fragment manager, so removal finds it only when it was added under the same tag.
     */
    public static String TAG = MapBubbleDetailFragment.class.getCanonicalName();

    private View rootView;
    private LFLoadingLayout mLoadingForList;
    private DetailTitleBarHelper mTitleBarHelper;
    /**
     * Current top margin of the floating video frame: the sheet's top margin plus mScrollViewTop.
     * Stays -1 until the first scroll callbacks arrive.
     */
    private int mCurTopMargin = -1;
    /**
     * Last topMargin reported by onScrollProgressChanged, meaning where the sheet's content
     * currently starts.
     */
    private int mScrollViewTopMargin = -1;
    /**
     * Negated scrollY of the content scroll view, so scrolling the detail down by 120 px stores
     * -120.
     */
    private int mScrollViewTop = -1;
    private View plotListUserGuideView;  // 小区门牌引导view
    private LinearLayout mLinLayoutPicIndex;
    private ContentScrollView mContentScrollView;
    private FrameLayout mFrameLayoutVideo;
    private ScrollDownLayout mScrollDownLayout;
    private MapBubbleDetailFragPresenter mPresenter;
    private TextView mViewListMoving;
    private InputPopupWindow mDemandPopupWindow;
/**
 * House count from the "count" argument. setHouseIndex shows it only while the presenter's list is
 * still empty.
 */
private int mHouseCount=0;
/**
 * Zero-based position of the selected house in the preview pager. initValue resets it to 0, and it
 * is shown as position + 1.
 */
private int mHouseIndex=0;
    /**
     * 当前房源收藏状态标记
     */
    private boolean mIsCollect;

    /**
     * Set in onAttach only when the context implements the interface, otherwise null. Every use is
     * null-checked.
     */
    private SUserBubbleInterface mBubbleInterface;
    private View mPopupShadeView;

/**
 * Estate name from the "name" argument, reused for the list title, the big-image list and the
 * estate detail screen.
 */
private String mTitle="";

    /**
     * Holds every detail section view. initControl adds it to the detail container and builds the
     * sections in a fixed order.
     */
    private HouseDetailViewBuilder mViewBuilder ;
    /**
     * The preview pager shows one page per house while the sheet is OPENED. The detail pager shows
     * the pictures and videos of the current house while it is CLOSED.
     */
    private HousePicViewPager mPreviewViewPager,mDetailViewPager;
    private HouseDetailPicAdapter mPreviewAdapter,mDetailAdapter;
    /**
     * Estate coordinate from the "Coordinate" argument, possibly null. gotoBigImgList sets it only
     * when non-null; gotoEstateDetail passes it on as is.
     */
    private Coordinate mCurrCoordinate;
    /**
     *title区域
     */
    private FrameLayout mRelHouseListTitle;
    /**
     * list_title view
     */
    private TextView mTxtEstateName, mHouseListIndex;
    /**
     * 0 正常进来   其他，从详情进来
     */
    private int isFromSource;

    /**
     * Estate id from the "id" argument. reLoadData compares it with the incoming id to decide
     * whether anything needs reloading.
     */
    private String mEId;
    private HouseDetailBottomBtn mHouseDetailBottomBtn;

    /**
     * Covers the detail area, while mLoadingForList covers the house list. Only the list layout is
     * returned from getViewServiceListeners.
     */
    private LFLoadingLayout mLoadingForDetail;

    @Override
    public void onClick(View view) {
        // Every click is dropped when Avoid2Click reports a fast repeat, so one double tap cannot,
        // for example, toggle the collect state twice.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.rel_big_img_list) {
           gotoBigImgList();
        }
        else if (view.getId() == R.id.house_detail_share_btn) {
            mPresenter.shareByWeiXin();
        }
        else if (view.getId() == R.id.house_detail_collect_btn) {
            onCollectClick();
           DetailTitleBarHelper.setShowCollectionGuide(findView(rootView,R.id.rl_collection_guide));
        }
        else if (view.getId() == R.id.view_guest_see_house_btn) {
            seeHousePhone();
        }
        else if (view.getId() == R.id.view_consult_btn) {
            // 咨询经纪人对话框显示
            Bundle bd = new Bundle();
            // 经纪人数据model
            AgentBasicsModel agentBasicsModel = getHouseDetail().getFirstAgent();
            // The consult dialog gets the first agent's head image, name, customer count and
            // company. Its WeChat option is hidden when isWeChatHint finds missing WeChat data.
            bd.putBoolean("is_hide_online_consult", false);
            bd.putBoolean("key_is_hide_wechat_consult", isWeChatHint());
            bd.putString("hear_url", agentBasicsModel.getAgentHeadImgUrl());
            bd.putString("agent_name", agentBasicsModel.getAgentName());
            bd.putString("customer_count", agentBasicsModel.getCustomerCount());
            bd.putString("agent_company", agentBasicsModel.getAgentBelongToCompanyName());
            // One AgentContactDialogFragment, created in initView, is reused; its arguments are
            // replaced before each show.
            mAgentContactDialogFragment.setArguments(bd);
            mAgentContactDialogFragment.show(getChildFragmentManager(), "AgentContactDialogFragment");

        } else if (view.getId() == R.id.plot_house_list_user_guide_view) {
            // The user-guide overlay is dismissed by tapping it, and only if it is currently
            // visible.
            if (plotListUserGuideView != null && plotListUserGuideView.getVisibility() == View.VISIBLE){
                plotListUserGuideView.setVisibility(View.GONE);
            }
        }else if(view.getId()== R.id.view_estate_detail){
            gotoEstateDetail();
        }else if(view.getId()== R.id.view_add_weixin_btn){
        }else if(view.getId()==R.id.view_agent_info_btn){
            seeAgentInfo();
        }
        else if(view.getId() == R.id.rl_collection_guide){
           DetailTitleBarHelper. setShowCollectionGuide(findView(rootView,R.id.rl_collection_guide));
        }
    }

    /**
     * 是否微信弹窗提示
     * @return
     */
    public boolean isWeChatHint(){
        // Returns true when either the agent's WeChat id or the QR image URL is empty. For
        // example, id "abc" with an empty QR URL gives true, which hides the WeChat consult entry.
        AgentBasicsModel agentBasicsModel = getHouseDetail().getFirstAgent();
        if(TextUtils.isEmpty(agentBasicsModel.getAgentWChatId())||TextUtils.isEmpty(agentBasicsModel.getAgentWChartQRImgUrl())){
            return true;
        }
        return false;
    }


    /**
     * 点击图标在线咨询
     */
    public void chatOnline() {
        // The presenter gates online chat on request code 33026. onActivityResult handles the same
        // code with RESULT_OK by calling showConfirmWindow(false) again.
        if (mPresenter.isCanNext(33026)) {
            showConfirmWindow(false);
        }
    }

    public void seeAgentInfo(){
        // Only the first agent in simpleAgentList is used. With a null or empty list nothing
        // happens.
        if(getHouseDetail().simpleAgentList!=null && getHouseDetail().simpleAgentList.size()!=0) {
            Plugs.getInstance().createUserPlug().openAgentDetailActivity(getActivity(), getHouseDetail().simpleAgentList.get(0).getAgentId());
        }
    }
    public void addWeChat(){
        if(getHouseDetail().simpleAgentList!=null && getHouseDetail().simpleAgentList.size()!=0){
            // The WeChat dialog receives the first agent's WeChat id, agent id, QR URL and the
            // house id. It is shown on this fragment's own fragment manager, not the child
            // manager.
            HouseAddWeiXinFragment fragment = new HouseAddWeiXinFragment();
            Bundle bundle = new Bundle();
            bundle.putString("AGENT_WE_CHAT_ID", getHouseDetail().simpleAgentList.get(0).getAgentWChatId());
            bundle.putInt("AGENT_ID", getHouseDetail().simpleAgentList.get(0).getAgentId());
            bundle.putString("AGENT_WE_CHAT_IMG_URL", getHouseDetail().simpleAgentList.get(0).getAgentWChartQRImgUrl());
            bundle.putString("HOUSE_ID", getHouseDetail().houseId);
            // 添加微信来源
            bundle.putInt("ENTER_FROM", HouseAddWeiXinFragment.ENTER_FROM_OWNED_HOUSE_DETAIL);
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), HouseAddWeiXinFragment.TAG);
        }

    }

    public void seeHousePhone(){
        if(getHouseDetail().simpleAgentList!=null && getHouseDetail().simpleAgentList.size()!=0) {
            // Hands the first agent's id to the presenter, which may answer through
            // showCallAgentDialog.
            mPresenter.phoneAboutToSeeHouse(getHouseDetail().simpleAgentList.get(0).getAgentId());
        }
    }

    public void fragmentClose(){
        // Chooses the exit animation by the sheet state: OPENED uses scrollOpenToExit, CLOSED uses
        // scrollCloseToExit. Any other state, such as mid-drag or EXIT, removes the fragment at
        // once. An animated exit finishes in onScrollFinished with status EXIT.
        if (mScrollDownLayout.getCurrentStatus()== ScrollDownLayout.Status.OPENED) {
            mScrollDownLayout.scrollOpenToExit();
        } else if(mScrollDownLayout.getCurrentStatus()== ScrollDownLayout.Status.CLOSED){
           mScrollDownLayout.scrollCloseToExit();
        }else{
            closeMapDetailFragmentNoAnim();
        }
    }


    public void reLoadData(Bundle bundle){
        if(bundle!=null){
            // Nothing is reloaded for a null bundle or for the estate already shown. Only a
            // different id resets the panel.
            if(!mEId.equalsIgnoreCase(bundle.getString("id"))){
                // Re-reads every argument and resets mHouseIndex to 0, before the pagers are moved
                // back to their first page.
                initValue(bundle);
                mPreviewViewPager.setCurrentItem(0);
                mDetailViewPager.setCurrentItem(0);
                mTitleBarHelper.setTitle("");
                mViewBuilder.closeVideo();
                mLoadingForDetail.showProgress();
                mLinLayoutPicIndex.setVisibility(View.INVISIBLE);
                // Replaces the presenter, so list and detail loads for the new estate go through a
                // new instance rather than the one built for the previous estate.
                mPresenter = new MapBubbleDetailFragPresenter(getActivity(), this);

                AnimationSet animationSet = new AnimationSet(true);

                final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

                alphaAnimation.setDuration(500);

                // The house list load starts from onAnimationStart of a 500 ms fade-in on the list
                // loading layout. The picture index stays invisible until the fade ends.
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mLoadingForList.showProgress();

                        mPresenter.loadHouseList(mEId);
                        // Runs while the list is still loading, so the index text falls back to
                        // the new bundle's count until initHouseList fills the presenter's list.
                        setHouseListTitle();
                        setHouseIndex();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLinLayoutPicIndex.setVisibility(View.VISIBLE);
                    }
                });
                animationSet.addAnimation(alphaAnimation);

                mLoadingForList.startAnimation(animationSet);
            }
        }
    }

    /**
     * 是否横竖屏状态
     */
    public boolean isConsumptionGoBack(){
        // In landscape the video is reset and true is returned, so the back press can be treated
        // as handled here. In portrait it returns false and the back press proceeds.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            mViewBuilder.resetVideo();
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void showDetailErrorView(boolean ret, LFServiceError serviceError, boolean checkNetState) {
        // Passes the detail request outcome to the detail loading layout, which switches between
        // content and error views.
        mLoadingForDetail.processView(ret, serviceError, checkNetState);
    }

    /**
     * 当前看到第几套
     *
     * @return
     */
    @Override
    public int getHouseIndex() {
        return mHouseIndex;
    }

    /**
     * 绑定数据
     *
     * @param houseDetailModel
     */
    @Override
    public void bindHouseDetailData(HouseDetailModel houseDetailModel) {
        // Only the exact string "true" counts as collected. Any other value, including null,
        // leaves mIsCollect false.
        mIsCollect = "true".equals(houseDetailModel.isCollect);//房源收藏状态（true收藏，false未收藏）
        // Fills the sections that initControl created with the matching init chain, section for
        // section.
        mViewBuilder.initData(houseDetailModel)
                .updateTwoYearsOnlyOne()
                .updateHouseView()
                .updateHouseEstateDesc()
                .updateSchoolAndSubwayView()
                .updateCommunityView()
                .updateMapView()
                .updateSimilarHousesView()
                ;
        // The title is the district and town joined by one space.
        mTitleBarHelper.setTitle(houseDetailModel.district+" "+houseDetailModel.town);
        mTitleBarHelper.setCollect(mIsCollect)
                .setPicModeTitleBar();
        mViewBuilder.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams chatParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout.LayoutParams callParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.5f);
        if (houseDetailModel.simpleAgentList != null && houseDetailModel.simpleAgentList.size() != 0) {
            AgentBasicsModel agentBasicsModel = houseDetailModel.simpleAgentList.get(0);
            // The bottom bar carries the first agent's head image, name and company when an agent
            // exists.
            mHouseDetailBottomBtn.setAgentInfo(agentBasicsModel.getAgentHeadImgUrl(),agentBasicsModel.getAgentName(),agentBasicsModel.getAgentBelongToCompanyName());
        }
        mLoadingForDetail.removeProgress();
        // The bottom bar is made visible only while the sheet is CLOSED. In OPENED it stays hidden
        // behind the preview.
        if(mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
            mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
        }
        // Skips the button setup below when the fragment's view is already gone.
        if (getView() == null) {
            return;
        }
        mHouseDetailBottomBtn.getBtnConsult().setEnabled(true);
        mHouseDetailBottomBtn.getBtnConsult().setVisibility(View.VISIBLE);
        // With no agents the bottom bar is set GONE, overriding the CLOSED-state visibility set
        // above.
        if(houseDetailModel.simpleAgentList==null || houseDetailModel.simpleAgentList.size() == 0){
            mHouseDetailBottomBtn.setVisibility(View.GONE);
        }
        // A houseState of 2 turns on the dated flag of the bottom bar; any other value turns it
        // off.
        mHouseDetailBottomBtn.setHouseDated(houseDetailModel.houseState == 2);
    }

    /**
     * 去登录页
     */
    @Override
    public void gotoLogin(int requestCode) {
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
        mIntent.putExtras(mBundle);
        // Started from the activity with an empty bundle, so the result goes to the activity's
        // onActivityResult. This fragment's onActivityResult sees it only if it is passed on.
        getActivity().startActivityForResult(mIntent, requestCode);
    }

    /**
     * 拨打经纪人电话
     */
    @Override
    public void showCallAgentDialog(AgentBasicsModel agentBasicsModel, String agentDial, String agentDigits, String agentPhone) {
        Bundle bundle = new Bundle();
        // The phone, dial and digits strings are always put into the bundle. The agent model is
        // added only when non-null.
        bundle.putString("agent_phone", agentPhone);
        bundle.putString("agent_dial", agentDial);
        bundle.putString("agent_digits", agentDigits);
        if (agentBasicsModel != null) {
            bundle.putSerializable("agent_model", agentBasicsModel);
        }
        HouseAddAgentFragment f = HouseAddAgentFragment.getInts(bundle);
        // The add-agent fragment is placed without animation into R.id.layout_add_agent, through
        // the child fragment manager.
        LFFragmentOps.addFragmentNoAnim(
                getChildFragmentManager(),
                f, HouseAddAgentFragment.class.getCanonicalName(),
                R.id.layout_add_agent);
    }

    @Override
    public void setScrollDownLayoutEnable(boolean isEnable) {
        // Lets the presenter lock or unlock dragging of the sheet.
        mScrollDownLayout.setEnable(isEnable);
    }

    @Override
    public void initDetailPicIndex(HouseItem houseItem) {
        if(houseItem==null){
            return;
        }
        int index = 0;
        // Counts image URLs plus videos, with a null list counting as 0. For example, 5 images and
        // 1 video give "1 / 6". With a total of 0 the index is hidden but the text is still set to
        // "1 / 0".
        index +=  houseItem.getHouseInfoImgUrl()==null? 0 : houseItem.getHouseInfoImgUrl().size();
        index +=  houseItem.getVideoList()==null ? 0 : houseItem.getVideoList().size();
        mLinLayoutPicIndex.setVisibility( index <= 0 ? View.GONE : View.VISIBLE );
        TText.setText(mLinLayoutPicIndex,R.id.pic_index_txt,"1 / "+index);
    }

    @Override
    public void refreshHouseDetail() {
        // Reloads the detail of the house at mHouseIndex behind the detail progress view.
        mLoadingForDetail.showProgress();
        mPresenter.loadHouseDetail(mHouseIndex);
    }

    @Override
    public void showCloseDialog(String msg) {
        // Single-button dialog that cannot be dismissed with back (setBackAble false). Its only
        // button closes the panel through fragmentClose.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText(getActivity().getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        fragmentClose();
                    }
                })
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SUserBubbleInterface) {
            mBubbleInterface = (SUserBubbleInterface) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and each request code branches to its own action.
        if(resultCode == Activity.RESULT_OK){
            if( requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE ){
                // After a login started for collecting, the collect toggle is retried.
                onCollectClick();
            }else if( requestCode ==  33026){
                showConfirmWindow(false);
            }else if( requestCode == REQUEST_CODE.HOUSE_BID_FROM_SECOND_HOUSE_LIST_FRAG.CODE){
                // After a bid, the current house's detail is reloaded.
                refreshHouseDetail();
            }else if(requestCode == HouseDetailActivity.REQUEST_CODE_TO_COMMENT_LIST){

                // Reads the new comment total from the "discuss" extra, or 0 when it is absent.
                // This branch expects a non-null data intent.
                int discussTotal = data.getIntExtra("discuss",0);
                mViewBuilder.updateDiscussNum(discussTotal);
            }else if(requestCode == HouseDetailActivity.REQUEST_CODE_TO_ADD_COMMENT){
                // A comment was just added, so the builder's discuss count is updated with 1.
                mViewBuilder.updateDiscussNum(1);
            }
        }
    }

    /**
     * Callbacks for the preview pager. Tapping a preview picture animates the sheet from OPENED to
     * CLOSED and swaps which pager is visible. Play always starts the first media item, index 0.
     */
    private HouseDetailPicAdapter.ICallBack iCallBackPreview = new HouseDetailPicAdapter.ICallBack() {
        @Override
        public void onShowPic(View view) {
            mScrollDownLayout.scrollOpenToClose();
            mPreviewViewPager.setVisibility(View.INVISIBLE);
            mDetailViewPager.setVisibility(View.VISIBLE);
        }

        @Override
        public void playVideo() {
               mViewBuilder.playVideo(0);
        }
    };

    /**
     * Callbacks for the detail pager. The picture viewer and video player both use the detail
     * pager's current item.
     */
    private HouseDetailPicAdapter.ICallBack iCallBackDetail = new HouseDetailPicAdapter.ICallBack() {
        @Override
        public void onShowPic(View view) {
            mViewBuilder.jumpImgDetail(mDetailViewPager.getCurrentItem(),view);
        }

        @Override
        public void playVideo() {
            mViewBuilder.playVideo( mDetailViewPager.getCurrentItem());
        }
    };

    /**
     * Lets the view builder read and set the activity's orientation, and hide or restore the title
     * bar, bottom bar and video frame around playback.
     */
    private HouseDetailViewBuilder.IRequestedOrientation iRequestedOrientation =   new HouseDetailViewBuilder.IRequestedOrientation() {
        @Override
        public int getRequestedOrientation(){
           return getActivity().getRequestedOrientation();
        }
        @Override
        public void setRequestedOrientation(int requestedOrientation){
            getActivity().setRequestedOrientation(requestedOrientation);
        }
        @Override
        public void hideBtn(){
            mTitleBarHelper.hideTitleBar(findView(rootView,R.id.rl_collection_guide));
            mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        }
        @Override
        public void showBtn(){
            // Chrome is restored only when the sheet is closed. The bottom bar reappears only when
            // a first agent exists.
            if(mScrollDownLayout.isClosed()){
               mTitleBarHelper.showTitleBar();
                mHouseDetailBottomBtn.setVisibility(isHaveAgentInfo() ? View.VISIBLE : View.GONE);
            }
        }
        @Override
        public void startVideo(){
            mTitleBarHelper.hideTitleBar(findView(rootView,R.id.rl_collection_guide));
            mFrameLayoutVideo.setVisibility(View.VISIBLE);
            // Places the video frame at the same sum onScrollChanged maintains, so it lines up
            // with the scrolled pictures.
            mCurTopMargin = mScrollViewTopMargin + mScrollViewTop;
            updateVideoTopMargin(mCurTopMargin);
        }
        @Override
        public void closeVideo(){
            mTitleBarHelper.showTitleBar();
            mFrameLayoutVideo.setVisibility(View.GONE);
        }
    };

    /**
     * 收藏按钮点击
     */
    private void onCollectClick() {
        // Calls unCollect or collect according to the current flag. The outcome comes back through
        // onCollectResult, which updates mIsCollect.
        if (mIsCollect) {
            mPresenter.unCollectHouse();
        } else {
            mPresenter.collectHouse();
        }
    }

    /**
     * Routes the contact dialog's buttons to the same handlers used by direct clicks.
     */
    private OnContactClickListener contactClickListener = new OnContactClickListener() {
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


    /**
     * 展示确定 popupwindow
     */
    private void showConfirmWindow(boolean isFirstLogin) {
        // A logged-in user (non-empty user name) on a normal call gets an IM limit check for the
        // first agent, or a toast when there are no agents. A first-login call with a user name
        // does nothing. Without a user name the confirm popup is shown.
        if (!isFirstLogin && !TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            if(getHouseDetail().simpleAgentList!=null && getHouseDetail().simpleAgentList.size()!=0) {
                mPresenter.checkImLimit(getHouseDetail().simpleAgentList.get(0).getAgentId());
            } else {
                ToastUtil.show(getActivity(), "获取聊天信息失败");
            }
            return;
        } else if (isFirstLogin && !TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            return;
        }
        // 初始化成员变量
        if (mDemandPopupWindow == null) {
            // The popup is created lazily by the presenter on first use and reused afterwards.
            mDemandPopupWindow = mPresenter.initDemandPopupWindow(getActivity());
        }
        //pop遮罩view
        if (mPopupShadeView == null) {
            // Normally already set by initControl; this lookup covers a null field.
            mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
        }
        // A call while the popup is showing dismisses it instead, so repeated calls toggle the
        // popup.
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
            return;
        }
        mDemandPopupWindow.setContentView(mPresenter.initConfirmPopupView(isFirstLogin));
        mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
        // The input method mode and resize soft-input mode keep the popup's input fields above the
        // keyboard.
        mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        // The shade is shown together with the popup. popupWindowOnDismiss hides it again.
        mPresenter.showPopupShadow(mPopupShadeView, true);
    }

    /**
     * poppupwindow消失回调
     */
    @Override
    public void popupWindowOnDismiss() {
        // Dismisses the popup if it is still showing and always hides the shade, so the two end in
        // step.
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mPresenter.showPopupShadow(mPopupShadeView, false);
    }

    /**
     * 收藏结果
     */
    @Override
    public void onCollectResult(boolean isCollected) {
        mIsCollect = isCollected;
        // Updates the collect icon and reapplies the title bar state for the current scroll
        // position of the detail content.
        mTitleBarHelper.setCollect(mIsCollect).onDetailPageMove(mContentScrollView.getScrollY());
    }

    /**
     * 关闭弹框
     */
    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        // Hides the soft keyboard left open by the popup's input.
        SystemUtil.hideSoftInput(getActivity(), rootView);
    }

    @Override
    public void updateUserInfo(String username, int sex) {
        // Stores the new name and sex on the shared user info and persists them.
        LFUserInfoOps.getUserInfo().setUserName(username);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
    }

    /**
     * Reacts to the sheet moving, mainly by driving the alpha of the list title and the detail
     * chrome.
     */
    private ScrollDownLayout.OnScrollChangedListener mOnScrollChangedListener =  new ScrollDownLayout.OnScrollChangedListener() {

        @Override
        public void onScrollProgressChanged(float currentProgress, int topMargin) {
            mRelHouseListTitle.setVisibility(View.VISIBLE);
            // The list title and list index use the progress itself as alpha, so they grow more
            // opaque as progress rises.
            mRelHouseListTitle.setAlpha(currentProgress);
            mTitleBarHelper.showTitleBar();
            rootView.findViewById(R.id.frame_list_index).setAlpha(currentProgress);
            // For progress up to 0.2, the title bar and bottom bar alpha is 1 - 5 × progress: 0
            // gives 1, 0.1 gives 0.5 and 0.2 gives 0. Above 0.2 both are hidden.
            if (currentProgress <= 0.2) {
                LFTitleBarView lfTitleBarView = mTitleBarHelper.getTitleBarView();
                float alpha = (1 - currentProgress * 5);
                lfTitleBarView.setAlpha(alpha);
                mHouseDetailBottomBtn.setVisibility(isHaveAgentInfo() ? View.VISIBLE : View.GONE);
                mHouseDetailBottomBtn.setAlpha((alpha));
            } else {
                mHouseDetailBottomBtn.setAlpha(0);
                mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
                mTitleBarHelper.getTitleBarView().setAlpha(0);
                mTitleBarHelper.hideTitleBar(findView(rootView,R.id.rl_collection_guide));

            }

            // Records the sheet's top margin for video placement. Any playing video is closed on
            // every progress change.
            mScrollViewTopMargin = topMargin;
            mViewBuilder.closeVideo();
        }

        @Override
        public void onScrollFinished(ScrollDownLayout.Status currentStatus) {
            if(currentStatus.equals(ScrollDownLayout.Status.OPENED)){
                // When the sheet opens without a loaded list, the host first moves the marker and
                // the list loads in onFinish. Without a host interface the list is not loaded
                // here.
                if(!mPresenter.hasHouseItemList()){
                    if(mBubbleInterface!=null) {
                        mBubbleInterface.moveMarkerToMapDetailTop(new SUserMoveCallback() {
                            @Override
                            public void onFinish() {
                                mPresenter.loadHouseList(mEId);
                            }
                        });
                    }
                }
                mTitleBarHelper.hideTitleBar(findView(rootView,R.id.rl_collection_guide));
                mPreviewViewPager.setVisibility(View.VISIBLE);
                mRelHouseListTitle.setVisibility(View.VISIBLE);
                mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
                mDetailViewPager.setVisibility(View.INVISIBLE);
                // Resets to the first picture only when the detail pager has pages.
                if(mDetailViewPager.getChildCount()>0) {
                    mDetailViewPager.setCurrentItem(0);
                }
            }else if(currentStatus.equals(ScrollDownLayout.Status.EXIT)){
                // At EXIT the fragment is removed only when a house list exists; otherwise it
                // stays attached.
                if(!mPresenter.hasHouseItemList()) {
                    return;
                }
                closeMapDetailFragmentNoAnim();
            }else if(currentStatus.equals(ScrollDownLayout.Status.CLOSED)) {
                // Reaching CLOSED records the start time that endPage later checks, then switches
                // to detail mode.
                startPage();
               mTitleBarHelper.showTitleBar();
                mPreviewViewPager.setVisibility(View.INVISIBLE);
                mDetailViewPager.setVisibility(View.VISIBLE);
                mRelHouseListTitle.setVisibility(View.INVISIBLE);
                mTitleBarHelper.setCollectionGuide(findView(rootView,R.id.rl_collection_guide),mIsCollect);
            }
        }



        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {

            // Example: sheet top margin 300 and scrollY 120 give mScrollViewTop -120 and a video
            // top margin of 180, so the video frame moves up with the content.
            int scrollViewY = mContentScrollView.getScrollY();
            //记录当前scrollview的位置
            mScrollViewTop = -scrollViewY;
            //当前实时的top属性
            mCurTopMargin = mScrollViewTop + mScrollViewTopMargin;
            mTitleBarHelper.onDetailPageMove(scrollViewY);
            updateVideoTopMargin(mCurTopMargin);
            // From scrollY 20 upward the title bar is forced visible. Below that it is hidden only
            // while a video plays.
            if(scrollViewY >= 20) {
                mTitleBarHelper.showTitleBar();
            }else if(mViewBuilder.isVideoPlaying()){
                mTitleBarHelper.hideTitleBar(findView(rootView,R.id.rl_collection_guide));
            }
        }
    };

    /**
     * Error actions for the house list: retry reloads the list for mEId, and back closes the
     * panel.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

        @Override
        public void onRetry() {
            mPresenter.loadHouseList(mEId);
        }

        @Override
        public void onBack() {
            fragmentClose();
        }
    };


    /**
     * Error actions for the detail: back closes the panel. Retry reloads the house at the preview
     * pager's current item, but only when the pager has pages; otherwise the progress view stays.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsDetailListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            super.onBack();
            fragmentClose();
        }
        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingForDetail.showProgress();
            if(mPreviewViewPager.getChildCount()>0){
                mPresenter.loadHouseDetail(   mPreviewViewPager.getCurrentItem() );
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnListPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While a swipe is under way (offset > 0), a floating label replaces the list index.
            boolean isMoveSet = positionOffsetPixels>0;
            mViewListMoving.setVisibility( isMoveSet ? View.VISIBLE : View.GONE );
            rootView.findViewById(R.id.frame_list_index).setVisibility( isMoveSet ? View.GONE : View.VISIBLE );
            if(isMoveSet){
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewListMoving.getLayoutParams();
                // Example: on a 1080 px wide screen with a 200 px offset, the label's left margin
                // is 540 - 200 = 340.
                params.leftMargin = LFUiOps.getScreenWidth(getActivity())/2 - positionOffsetPixels;
                params.height = LFUiOps.dip2px(35);
                mViewListMoving.setLayoutParams(params);
                // ViewPager reports the left page as position, so a position equal to the current
                // item means a drag toward the next house. Any other position means the previous
                // house.
                mViewListMoving.setText( ((mPreviewViewPager.getCurrentItem() == position)? "下一套" : "上一套" ) );
                mViewListMoving.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected( int position) {
            // A negative id means the position has no house, and the selection is ignored without
            // touching mHouseIndex.
            long selectHouseId = mPresenter.getSelectHouseId(position);
            if(selectHouseId<0){
                return;
            }
            int pastHouseIndex = mHouseIndex;
            mHouseIndex = position;
            setHouseIndex();
            mViewBuilder.setDataEmpty();
            mLoadingForDetail.showProgress();
            // Details are cached by the house id as a string. A cached detail is bound at once;
            // otherwise it is loaded by position.
            if(!mPresenter.hasDetail("" + selectHouseId)){
                mPresenter.loadHouseDetail(position);
            }else{
            HouseDetailModel detailModel = mPresenter.getHouseDetailById("" + selectHouseId);
            bindHouseDetailData(detailModel);
            }
            // The preview pager's current item already equals position here, so both calls use the
            // newly selected house.
            initHouseDetail( getNowHouseItem() );
            initDetailPicIndex( getNowHouseItem()  );
        }
    };

    @Override
    protected void initLoadData() {
        // The listener must be attached before scrollExitToOpen, so that the OPENED finish
        // callback triggers the list load.
        mScrollDownLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollDownLayout.scrollExitToOpen();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initValue must run before initControl and initView, because both read the title, count
        // and index it sets.
        rootView = inflater.inflate(R.layout.frag_map_bubble_detail_layout, container,false);
        initValue(getArguments());
        initControl();
        initView();

        return rootView;
    }

    @Override
    protected void initPresenter() {
        // reLoadData replaces this instance whenever the estate changes.
        mPresenter = new MapBubbleDetailFragPresenter(getActivity(),this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the list loading layout is registered; the detail layout is driven directly through
        // showDetailErrorView and showProgress.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingForList);
        return viewServiceListeners;
    }


    /**
     * Created once in initView and shown again on each consult click.
     */
    private AgentContactDialogFragment mAgentContactDialogFragment;
    /**
     * 初始化数据
     */
    private void initValue(Bundle bundle) {
        // A null bundle leaves every field as it was.
        if(bundle==null){
            return;
        }
        mTitle = bundle.getString("name","");
        // Parses the "count" string, defaulting to "1". A non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        mHouseCount = Integer.valueOf( bundle.getString("count",""+1) );
        mCurrCoordinate = (Coordinate) bundle.getSerializable("Coordinate");
        isFromSource = bundle.getInt("isFromSource",0);
        mEId =  bundle.getString("id");

        mHouseIndex = 0;

    }

    /**
     * 初始化控件
     */
    private void initControl() {
        mTitleBarHelper = new DetailTitleBarHelper(getActivity());

        mViewBuilder = new HouseDetailViewBuilder(getActivity());
        ((LinearLayout)rootView.findViewById(R.id.lin_layout_detail_container)).addView(mViewBuilder);

         plotListUserGuideView = findView(rootView, R.id.plot_house_list_user_guide_view);
        plotListUserGuideView.setVisibility(View.GONE);
        plotListUserGuideView.setOnClickListener(this);

        mLinLayoutPicIndex = (LinearLayout) findView(rootView, R.id.lin_map_bubble_detail_pic_index);
        mContentScrollView = (ContentScrollView) findView(rootView, R.id.content_scroll_layout);
        mScrollDownLayout = (ScrollDownLayout) findView(rootView, R.id.scroll_down_layout);
        // Example: on a 1080×1920 screen at density 3, the picture height is 607 and 42 dp is 126.
        // That gives maxOffset = 1920 - 607 - 126 = 1187, minOffset = -126 and an exit offset of
        // 1920.
        int maxOffSet = LFUiOps.getScreenHeight(getActivity()) - getPicHeight()-LFUiOps.dip2px(42);
        int minOffSet = 0-LFUiOps.dip2px(42) ;
        // The background behind the pictures is the picture height plus 42 dp tall, matching the
        // offsets above.
        rootView.findViewById(R.id.txt_pic_bg).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getPicHeight()+LFUiOps.dip2px(42)));
        mScrollDownLayout.setMinOffset(minOffSet);
        mScrollDownLayout.setMaxOffset(maxOffSet);
        mScrollDownLayout.setExitOffset(LFUiOps.getScreenHeight(getActivity()));
        mScrollDownLayout.setIsSupportExit(true);
        mScrollDownLayout.setAllowHorizontalScroll(true);
        // The sheet starts off-screen, so initLoadData can animate it in from EXIT.
        mScrollDownLayout.setToExit();


        mPreviewViewPager = (HousePicViewPager) findView(rootView, R.id.preview_view_pager);
        mDetailViewPager = (HousePicViewPager) findView(rootView, R.id.detail_view_pager);
        // Keeps two pages on each side alive, so nearby pictures and houses are not rebuilt on
        // every swipe.
        mDetailViewPager.setOffscreenPageLimit(2);
        mPreviewViewPager.setOffscreenPageLimit(2);
        // The listener fields are initialized when the fragment is constructed, so their
        // declaration further down the class does not matter here.
        mDetailViewPager.setOnPageChangeListener(mOnDetailPageListener);
        mPreviewViewPager.setOnPageChangeListener(mOnListPageChangeListener);

        initAdapter();



        mHouseDetailBottomBtn = (HouseDetailBottomBtn) findView(rootView, R.id.view_bottom_btn);
        // The consult button reports to onClick with id view_consult_btn.
        mHouseDetailBottomBtn.getBtnConsult().setOnClickListener(this);

        mLoadingForList = (LFLoadingLayout) findView(rootView, R.id.loading_layout_list);
        mLoadingForList.setOnServiceErrorOpsListener(lfServiceErrorOpsListListener);
        mLoadingForDetail = (LFLoadingLayout) findView(rootView, R.id.loading_layout_detail);
        mLoadingForDetail.setOnServiceErrorOpsListener(lfServiceErrorOpsDetailListener);

        mRelHouseListTitle = (FrameLayout) findView(rootView, R.id.rel_list_title);
        findView(rootView, R.id.rel_big_img_list).setOnClickListener(this);
        findView(rootView,R.id.view_estate_detail).setOnClickListener(this);

        mTxtEstateName = (TextView) findView(rootView, R.id.txt_list_estate_name);
        mHouseListIndex = (TextView) findView(rootView, R.id.txt_list_Index);

        mPopupShadeView = findView(rootView, R.id.house_detail_popup_shade_view);

        LFTitleBarView titleBarView = (LFTitleBarView) findView(rootView, R.id.title_bar_house_detail);
        findView(titleBarView, R.id.house_detail_collect_btn).setOnClickListener(this);
        findView(titleBarView, R.id.house_detail_share_btn).setOnClickListener(this);
        findView(rootView,R.id.rl_collection_guide).setOnClickListener(this);
        mTitleBarHelper.bindTitleBarView(titleBarView);
        mTitleBarHelper.setPicModeTitleBar();
        mTitleBarHelper.getTitleBarView().setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                fragmentClose();
            }

            @Override
            public void onScrollTop() {

            }
        });
        // Title bar and bottom bar start fully transparent until scroll progress gives them an
        // alpha.
        mTitleBarHelper.getTitleBarView().setAlpha(0);
        mHouseDetailBottomBtn.setAlpha(0);

        // The order of this chain sets the order of the detail sections and the dividers between
        // them.
        mViewBuilder
                    .initTwoYearsOnlyOne()
                    .initHouseView()
                    .addDetailViewDividerLine()
                    .initSchoolAndSubwayView()
                    .initHouseEstateDesc()
                    .addDetailViewDivider()
                    .initCommunityView()
                    .addDetailViewDivider()
                    .initMapView()
                    .addDetailViewDivider()
                    .initSimilarHousesView()
                    ;

        SuperVideoPlayer superVideoPlayer = (SuperVideoPlayer) findView(rootView, R.id.video_play_map_bubble);
        superVideoPlayer.setSupportPlayOnSurfaceView();
        mViewBuilder.setSuperVideoPlayer(superVideoPlayer);
        mViewBuilder.setResetPageToPortrait(iRequestedOrientation);

        ((TextView) findView(rootView,R.id.txt_bg_video)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the video background, so taps do not fall
                // through to views underneath.
                return true;
            }
        });

        mFrameLayoutVideo = (FrameLayout) findView(rootView, R.id.frame_layout_video);
        // The video frame and the moving label are 16:9 of the screen width, the same height as
        // the pictures.
        mFrameLayoutVideo.getLayoutParams().height = getPicHeight();
        mViewListMoving = (TextView) findView(rootView, R.id.view_list_moving);
        mViewListMoving.getLayoutParams().height = getPicHeight();
    }

    private void initView() {
        // The title and index need mTitle and mHouseCount from initValue. The guide check shows
        // the first-run overlay.
        setHouseListTitle();
        setHouseIndex();
        checkUserGuideState();
        mAgentContactDialogFragment = new AgentContactDialogFragment();
        mAgentContactDialogFragment.setOnContactClickListener(contactClickListener);
    }

    private void initAdapter() {
        // Separate adapters, so the preview list and the current house's pictures keep separate
        // data.
        mPreviewAdapter = new HouseDetailPicAdapter(getActivity());
        mDetailAdapter = new HouseDetailPicAdapter(getActivity());
        mDetailViewPager.setAdapter(mDetailAdapter);
        mPreviewViewPager.setAdapter(mPreviewAdapter);
        mDetailAdapter.setonClick(iCallBackDetail);
        mPreviewAdapter.setonClick(iCallBackPreview);
    }

    @Override
    public void initHouseList() {
        // Refills the preview pager from the presenter's current house list.
        mPreviewAdapter.initHouseItemList(mPresenter.getHouseItemList());
        mPreviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void initHouseDetail(HouseItem houseItem) {
       if(houseItem==null){
           return;
       }
        // A null item leaves the detail pager's data unchanged.
        mDetailAdapter.initHouseDetail(houseItem);
    }

    private ViewPager.OnPageChangeListener mOnDetailPageListener =new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageSelected( int position) {
            // Keeps the "n / total" picture index in step with swipes through the current house's
            // media.
            setPicIndex(position);
        }
    };

    /**
     * 初始化title
     */
    private void setHouseListTitle() {
        mHouseListIndex.setVisibility(View.VISIBLE);

        // The estate name is limited to half the screen width.
        mTxtEstateName.getLayoutParams().width = LFUiOps.getScreenWidth(getActivity()) / 2;
        mTxtEstateName.setText(mTitle);
    }

    private void setHouseIndex() {
        // Uses the loaded list size, falling back to the bundle count while the list is empty. For
        // example, index 2 of 5 shows "第 3/5 套". The label is hidden when there is at most one
        // house.
        int size = mPresenter.getHouseItemList().size();
        if(size<=0){
            size = mHouseCount;
        }
        mHouseListIndex.setText("第 " + (mHouseIndex+1) +"/"+size+" 套");
        mHouseListIndex.setVisibility(View.VISIBLE);
        if(size>1) {
            mHouseListIndex.setVisibility(View.VISIBLE);
        }else{
            mHouseListIndex.setVisibility(View.GONE);
        }
    }

    /**
     * 大图列表
     */
    private void gotoBigImgList(){
        OwnedHouseListByEstateIdModel model = new OwnedHouseListByEstateIdModel();
        model.setSubEstateId(mEId);
        model.setTitleName(mTitle);
        if(mCurrCoordinate !=null) {
            model.setCoordinate(mCurrCoordinate);
        }
        //楼盘大图列表
        Intent intent = isFromSource == 0 ? OwnedHouseListActivity.newEstateIntent(getActivity(), model) :  OwnedHouseListActivity.newNormalEstateIntent(getActivity(), model);
        getActivity().startActivityForResult(intent, 4403);
        closeMapDetailFragmentNoAnim();
    }

    /**
     * 小区
     */
    private void gotoEstateDetail(){
        // Opens the estate detail screen with the coordinate, estate id and estate name.
        Intent intent = new Intent(getActivity(),EstateDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Coordinate", mCurrCoordinate);
        bundle.putString("eId", mEId);
        bundle.putString("eName", mTitle);
        intent.putExtras(bundle);

        getActivity().startActivity(intent);

    }

    private void checkUserGuideState() {
        // The preference defaults to true, so the guide shows on the first run. The flag is
        // written false at once, so it shows only once.
        boolean isShowUserGuideView = getPref().getBoolean(R.string.plot_list_user_guide_page_has_show, true);
        if (isShowUserGuideView) {
            getPref().commitBoolean(R.string.plot_list_user_guide_page_has_show, false);
            plotListUserGuideView.setVisibility(View.VISIBLE);
        }
    }

    private void updateVideoTopMargin(int topMargin){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams();
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Both orientations apply the given value unchanged as the top margin.
            params.topMargin =   topMargin;
        }else {
            params.topMargin = topMargin;
        }
        mFrameLayoutVideo.setLayoutParams(params);
    }

    private HouseItem getNowHouseItem(){
        int currentItem = mPreviewViewPager.getCurrentItem();
        // Returns null when the preview position is past the list, for example at position 0
        // before any house has loaded.
        if(currentItem >= mPresenter.getHouseItemList().size()){
            return null;
        }
        return  mPresenter.getHouseItemList().get(currentItem);
    }

    private void setPicIndex(int currentItem){
        int index = 0;
        if(getNowHouseItem()!=null){
            // Counts the current house's images plus videos. For example, the third item of 6
            // shows "3 / 6", and a total of 0 hides the index.
            index +=  getNowHouseItem().getHouseInfoImgUrl()==null? 0 : getNowHouseItem().getHouseInfoImgUrl().size();
            index +=  getNowHouseItem().getVideoList()==null ? 0 : getNowHouseItem().getVideoList().size();
        }
        mLinLayoutPicIndex.setVisibility( index <= 0 ? View.GONE : View.VISIBLE );
        TText.setText(mLinLayoutPicIndex,R.id.pic_index_txt,(currentItem+1)+" / "+index);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // With no video player attached, orientation changes leave the layout alone.
        if(mViewBuilder.getSuperVideoPlayer()==null){
            return;
        }
        // Portrait clears the fullscreen and no-limits flags, restores a 16:9 frame (1080 px wide
        // gives 607 px high) and puts back the scroll-derived top margin.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        float w = LFUiOps.getScreenWidth(getActivity());
        float h = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
        mFrameLayoutVideo.getLayoutParams().height = (int) h;
         mFrameLayoutVideo.getLayoutParams().width = (int) w;
            updateVideoTopMargin(mCurTopMargin);
        } else if(getResources().getConfiguration().orientation  == Configuration.ORIENTATION_LANDSCAPE){
            // Landscape goes fullscreen, stretches the frame over the whole screen and pins it to
            // the top with margin 0.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().getDecorView().invalidate();
            float w = LFUiOps.getScreenWidth(getActivity());
            float h = LFUiOps.getScreenHeight(getActivity());
            mFrameLayoutVideo.getLayoutParams().height = (int) h;
            mFrameLayoutVideo.getLayoutParams().width = (int) w;
            updateVideoTopMargin(0);
        }
    }

    @Override
    public void onPause() {
        // Playback is closed before the fragment pauses.
        mViewBuilder.closeVideo();
        super.onPause();

    }

    @Override
    public void onResume() {
    super.onResume();
    }

    public void closeMapDetailFragmentNoAnim() {
        // Removes the panel by TAG without animation, then asks the host, if any, to put the
        // marker back where it was.
        endPage();
       LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(), MapBubbleDetailFragment.TAG);
        if(mBubbleInterface !=null) {
            mBubbleInterface.resetMarkerToOrigin();
        }
    }


    /**
     * Stays -1 until the sheet first reaches CLOSED, which calls startPage.
     */
    long start = -1;
    private void startPage(){
        start = System.currentTimeMillis();
    }

    private void endPage(){
        // Does nothing when the sheet never reached CLOSED.
        if(start<0){
            return;
        }
        getHouseDetail();
    }

    private HouseDetailModel getHouseDetail(){
      // Returns the presenter's current detail, which isHaveAgentInfo treats as possibly null.
      return   mPresenter.getHouseDetail();
    }

    /**
     * The bottom bar shows only for a loaded house with a first agent.
     */
    private boolean isHaveAgentInfo() {
        return getHouseDetail() != null && getHouseDetail().getFirstAgent() != null;
    }

    private int getPicHeight(){
       // 16:9 of the screen width. For example, 1080 px wide gives 1080 × 9 / 16 = 607 after
       // integer division.
       return  LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
    }

    private int getIsTopHouse(){
        ArrayList< HouseItem> houseItemList = mPresenter.getHouseItemList();
        // Returns 0 for a missing list or for a preview position other than 0. So only the first
        // house's own flag can be returned.
        if(houseItemList == null){
            return 0;
        }
        int position = mPreviewViewPager.getCurrentItem();
        if(position > 0 || position >= houseItemList.size()){
            return 0;
        }
        return houseItemList.get(position).getIsTopHouse();
    }

    private long getNowHouseId(){
        // The id of the house at mHouseIndex, as the presenter maps positions to ids.
        return mPresenter.getSelectHouseId(mHouseIndex);
    }

}
