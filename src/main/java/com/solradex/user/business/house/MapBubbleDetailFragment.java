/*
 * Shows a sliding panel over a map for one estate: a pager of houses (the preview, or list, state)
 * and, for the selected house, a detail view with pictures, video and action buttons (the detail
 * state). The estate id, title, count and coordinate come from the argument bundle through
 * initValue, and a MapBubbleDetailFragPresenter loads the house list and each house's detail,
 * calling back through the IMapBubbleDetailFragmentUI methods here. A ScrollDownLayout moves
 * between EXIT, OPENED and CLOSED, and its listener swaps which pager is visible and fades the top
 * bar, bottom bar and list title. Selecting a house in the preview pager posts a message that
 * loads its detail one second later, only if the user is still on that page. Buttons that need the
 * detail wait on isLoadDetailFinish, and the floating video frame's top margin is recomputed from
 * the panel offset plus the content scroll.
 */
package com.solradex.user.business.house;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.base.component.message.SysMsgSecretary;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.scrollview.ContentScrollView;
import com.solradex.widget.scrollview.ScrollDownLayout;
import com.solradex.base.component.widget.scrollview.ScrollDownLayout.Status;
import com.solradex.widget.viewpager.HousePicViewPager;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.HouseItem;
import com.solradex.base.model.user.LFImMessage;
import com.solradex.base.model.user.SysMsgModel;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.tool.SystemUtil;
import com.solradex.plug.core.listener.user.SUserBubbleInterface;
import com.solradex.plug.core.listener.user.SUserMoveCallback;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IMapBubbleDetailFragmentUI;
import com.solradex.user.bridge.presenter.MapBubbleDetailFragPresenter;
import com.solradex.user.business.detail.ownhouse.adapter.HouseDetailPicAdapter;
import com.solradex.user.business.houselist.OwnedHouseListAct;
import com.solradex.user.business.houselist.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.im.utils.ImUserUtils;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseDetailModel;
import com.solradex.user.business.model.record.AgentModel;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图气泡详情详细页面
 */
public class MapBubbleDetailFragment extends LFBaseServiceFragment implements View.OnClickListener, IMapBubbleDetailFragmentUI {

    /**
     * Tag that closeMapDetailFragmentNoAnim uses to remove the fragment, so the fragment has to be
     * added to the activity's fragment manager under this same tag for that removal to find it.
     */
    public static String TAG = MapBubbleDetailFragment.class.getCanonicalName();

    /**
     * First-use guide overlay, shown at most once by checkUserGuideState and hidden again when
     * tapped.
     */
    private View plotListUserGuideView;

    private ImageView mImgCollect;

    //布局信息展示类
    private HouseDetailViewBuilder mHouseDetailViewBuilder;
    //底部功能按钮区域类
    private HouseDetailBottomBtn mHouseDetailBottomBtn;
    //滚动区域控件
    private ContentScrollView mContentScrollView;

    //上下滑动布局
    private ScrollDownLayout mScrollDownLayout;
    //上下页指示区域
    private LinearLayout mLinLayoutPicIndex;
    //上一页，下一页切换view
    private HousePicViewPager mPreviewViewPager, mDetailViewPager;

    //房源列表标题布局
    private FrameLayout mRelHouseListTitle;

    //当前图片index
    private TextView mTxtPicIndex;
    //图片总数
    private TextView mTxtPicTotalCount;

    /**
     * Estate id read from the "id" argument; it keys the house list load, the big-image list and
     * the estate detail screen, and reLoadData compares against it to skip a bundle for the same
     * estate.
     */
    private String mEId;

    private LFTitleBarView mDetailTopBar;

    /**
     * Last panel top reported by onScrollProgressChanged, or -1 before the first report; added to
     * mScrollViewTop to place the video frame.
     */
    private int mScrollViewTopMargin = -1;

    /**
     * Negated vertical scroll of the content scroll view, so content scrolled up by 120px gives
     * -120; updated in onScrollChanged.
     */
    private int mScrollViewTop = -1;

    /**
     * The list loading layout is the only one returned from getViewServiceListeners; the detail
     * loading layout is driven by hand through showDetailLoadingLayout, showDetailErrorView and
     * removeProgress.
     */
    private LFLoadingLayout mLoadingForList, mLoadingForDetail;

    //信息弹出框
    private InputPopupWindow mDemandPopupWindow;

    //浮动层弹出后，背景阴影
    private View mPopupShadeView;

    /**
     * The video frame floats over the content; initControl and portrait mode size it to a 16:9 box
     * of screen width, and updateVideoTopMargin moves it with the panel.
     */
    private FrameLayout mFrameBigList, mFrameLayoutVideo;

    /**
     * mHouseListIndex shows the 1-based house position out of mTotalCount; mTopMsgNumTextView is
     * an unread-message marker shown or hidden without a count.
     */
    private TextView mTxtBgVideo, mTxtEstateName, mHouseListIndex,mTopMsgNumTextView;

    private SuperVideoPlayer mSuperVideoPlayer;

    /**
     * 区分点击大图和滑动查看图片
     */
    private boolean mIsClick = false;

    /**
     * Set only when the host activity implements the bubble interface; every use checks it for
     * null.
     */
    private SUserBubbleInterface mBubbleInterface;

    //是否需要初始化详情图片
    private boolean mIsNeedInitHouseDetailPic = true;

    /**
     * True until the first OPENED finish has moved the map marker and asked for the list; while
     * true, an EXIT finish does not remove the fragment.
     */
    private boolean mIsFirstLoadList = true;

    private LFFitStatusBarLayout mLFFitStatusBarLayout;

    /**
     * Last video top margin computed in portrait, reused by onConfigurationChanged when the screen
     * returns to portrait.
     */
    private int nCurTopMargin = -1;

    /**
     * Label showing the next or previous house that follows the finger while the preview pager is
     * dragged.
     */
    private View mViewListMoving;

    /**
     * Keeps the host activity as the bubble callback only when it implements SUserBubbleInterface;
     * with any other host, marker moves and resets are skipped.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SUserBubbleInterface) {
            mBubbleInterface = (SUserBubbleInterface) activity;
        }
    }

    /**
     * Returns null for a null bundle, so callers must check. The bundle is read by initValue,
     * using the keys "name", "address", "count", "Coordinate" and "id".
     */
    public static MapBubbleDetailFragment getInts(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        MapBubbleDetailFragment houseDetailFragment = new MapBubbleDetailFragment();
        houseDetailFragment.setArguments(bundle);
        return houseDetailFragment;
    }

    /**
     * A fast repeat tap is dropped before dispatch. Share, collect, booking and consult only act
     * once isLoadDetailFinish is true, because they read the current house detail from the
     * presenter.
     */
    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.rel_big_img_list) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_dt_xqqp_dklb");
            GotoBigImgList();
        } else if (id == R.id.view_house_share_btn) {
            if (isLoadDetailFinish) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_fx");
                mMapBubbleDetailFragPresenter.shareByWeiXin();
            }
        } else if (id == R.id.view_house_detail_collect_btn) {
            if (isLoadDetailFinish) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_sc");
                Collect();
            }
        } else if (id == R.id.view_guest_see_house_and_bid_btn) {
            if (isLoadDetailFinish) {
                HouseDetailModel model = mMapBubbleDetailFragPresenter.getCurrentHouseDetailModel();
                // Only an isOrder equal to "false", in any letter case, goes through the
                // presenter's booking flow; a null or any other value opens the record screen
                // instead.
                if (model.isOrder != null && model.isOrder.equalsIgnoreCase("false")) {//判断是否需要预约
                    mMapBubbleDetailFragPresenter.guestGotoSeeHouse();
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_yykf");
                } else {//不需要预约
                    enterOwnedRecord();
                }
            }
        } else if (id == R.id.view_online_consult_btn) {
            if (isLoadDetailFinish) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_zxzx");
                // The consult window opens only when the presenter's isCanNext allows it;
                // onActivityResult maps the same request code to showConfirmWindow(false) after a
                // successful login.
                if (mMapBubbleDetailFragPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_ONLINE_CONSULT.CODE)) {
                    showConfirmWindow(false);
                }
            }
        } else if (id == R.id.plot_house_list_user_guide_view) {
            if (plotListUserGuideView != null) {
                if (plotListUserGuideView.getVisibility() == View.VISIBLE) {
                    plotListUserGuideView.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.view_estate_detail) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_xqxq");
            GotoEstateDetail();
        } else if (id == R.id.view_house_detail_chat_btn) {//清空通知消息，跳转到聊天列表
            // Marks all system messages as read before opening the conversation list, so the
            // unread marker is cleared on return.
            SysMsgSecretary.makeAllMsgRead();
            ImUserUtils.goToConversationList(getActivity());
        }
    }

    /**
     * Opens the home activity with ACTION_KEY 33 in the extras; the value is read by that
     * activity.
     */
    private void enterOwnedRecord() {
        Intent intent = new Intent(getActivity(), LFUserHomeActivity.class);
        intent.putExtra("ACTION_KEY", 33);
        startActivity(intent);
    }

    /**
     * Picks the exit animation from the current panel state. Any other state, such as mid-slide or
     * already exited, removes the fragment at once. In this class the EXIT branch of
     * onScrollFinished is what calls closeMapDetailFragmentNoAnim after an animated exit.
     */
    public void fragmentClose() {
        if (mScrollDownLayout.getCurrentStatus() == Status.OPENED) {
            mScrollDownLayout.scrollOpenToExit();
        } else if (mScrollDownLayout.getCurrentStatus() == Status.CLOSED) {
            mScrollDownLayout.scrollCloseToExit();
        } else {
            closeMapDetailFragmentNoAnim();
        }
    }

    /**
     * Ignores a null bundle or one whose "id" matches the current estate, ignoring case. For a new
     * estate the state is reset and a fresh presenter replaces the old one. The list load is
     * started when the 500ms fade-in of the list loading layout begins, and the picture index
     * reappears when the fade ends.
     */
    public void reLoadData(Bundle bundle) {
        if (bundle == null || mEId.equalsIgnoreCase(bundle.getString("id"))) {
            return;
        }

        initValue(bundle);
        mDetailTopBar.setTitleBarTitle("");
        // initValue has just set this back to true; forcing it false skips the marker move and the
        // first-load list request in onScrollFinished, because this method requests the list
        // itself.
        mIsFirstLoadList = false;
        //关闭视频窗口
        mHouseDetailViewBuilder.closeVideo();
        mLoadingForDetail.showProgress();
        mLinLayoutPicIndex.setVisibility(View.INVISIBLE);
        mMapBubbleDetailFragPresenter = new MapBubbleDetailFragPresenter(getActivity(), this);

        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Runs at the start of the fade, so the spinner and the cleared isLoadDetailFinish
                // are in place before the list request goes out.
                mLoadingForList.showProgress();
                isLoadDetailFinish = false;
                mMapBubbleDetailFragPresenter.loadHouseList(mEId);
                setHouseListTitle();
                setHouseIndex();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinLayoutPicIndex.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.addAnimation(alphaAnimation);
        mLoadingForList.startAnimation(animationSet);

    }

    /**
     * 预约成功后回调此
     */
    private HouseAddAgentFragment.ICallBack addAgentCallBack = new HouseAddAgentFragment.ICallBack() {

        // A booking made in the add-agent fragment changes the house's state, so the detail is
        // reloaded to refresh the bottom buttons.
        @Override
        public void onServiceSuccess() {
            RefreshHouseDetail();
        }

        // Opens the booking record screen, then slides this panel away.
        @Override
        public void onGotoHouseRecord() {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_yyjl");
            enterOwnedRecord();
            fragmentClose();
        }
    };

    /**
     * Shared by both confirm dialogs and told apart by the dialog tag: GUEST_ADD_HOUSE sends true
     * to guestSeeHouseComplete and GUEST_HAS_LOOKED sends false. Cancel does nothing.
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String tag) {
            if (GUEST_ADD_HOUSE.equalsIgnoreCase(tag)) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_qrkf");
                mMapBubbleDetailFragPresenter.guestSeeHouseComplete(true);
            } else if (GUEST_HAS_LOOKED.equalsIgnoreCase(tag)) {
                mMapBubbleDetailFragPresenter.guestSeeHouseComplete(false);
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {

        }
    };

    //延时加载房源详情
    private Handler mHandler = new Handler() {
        // Handles only what == 0, posted one second after a preview page is selected, with arg1
        // set to that page. A stale message is dropped: selecting page 3 and then page 4 within a
        // second makes the page-3 message find item 4 and do nothing, and only page 4 is loaded.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int currentPage = msg.arg1;
                    //如果没有翻页，则加载详细
                    if (mPreviewViewPager.getCurrentItem() == currentPage) {
                        //加载房源详细数据
                        mMapBubbleDetailFragPresenter.loadHouseDetail(currentPage);
                        //初始化详细页面数据
                        initHouseDetailPic();
                    }
                    break;
            }
        }
    };

    /**
     * 详细页面ViewPager页面的滑动监听
     */
    private ViewPager.OnPageChangeListener mOnDetailPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Keeps the 1-based picture counter in step with the detail pager.
        @Override
        public void onPageSelected(int position) {
            //设置当前页面的index
            setPicIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Gives HouseDetailViewBuilder access to the activity's orientation and to this fragment's
     * chrome, so video playback can hide the bars and place the video frame.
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
        public void hideBtn() {
            mDetailTopBar.setVisibility(View.INVISIBLE);
            mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        }

        // Bars come back only in the CLOSED (detail) state; in OPENED the list keeps them hidden.
        @Override
        public void showBtn() {
            if (Status.CLOSED == mScrollDownLayout.getCurrentStatus()) {
                //恢复显示
                mDetailTopBar.setVisibility(View.VISIBLE);
                mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
            }
        }

        // Places the frame at panel top plus content scroll. For example, a margin of 300 and a
        // scroll of -120 give 180, and updateVideoTopMargin adds 44dp in portrait.
        @Override
        public void startVideo() {
            mFrameLayoutVideo.setVisibility(View.VISIBLE);
            nCurTopMargin = mScrollViewTopMargin + mScrollViewTop;
            updateVideoTopMargin(nCurTopMargin);
        }

        @Override
        public void closeVideo() {
            mFrameLayoutVideo.setVisibility(View.GONE);
        }

    };

    /**
     * 滑动布局监听回调
     */
    private ScrollDownLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollDownLayout.OnScrollChangedListener() {
        /**
         * 监听到滑动过程和进度
         * @param currentProgress （0~1）0表示合起，1表示展开
         * @param top Top间距
         */
        @Override
        public void onScrollProgressChanged(float currentProgress, int top) {
            //顶部渐变控制
            mRelHouseListTitle.setVisibility(View.VISIBLE);
            // Progress runs from 0 (closed, detail) to 1 (open, list), so the list title and list
            // index fade in as the panel opens.
            mRelHouseListTitle.setAlpha(currentProgress);
            mDetailTopBar.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.frame_list_index).setAlpha(currentProgress);

            // The top bar, status bar tint and bottom buttons fade out over the first fifth of the
            // slide. For example, progress 0.1 gives alpha 1 - 0.5 = 0.5 and 0.2 gives 0; past 0.2
            // they are hidden outright. The bottom buttons are only made visible once the detail
            // has loaded.
            if (currentProgress <= 0.2) {
                mDetailTopBar.setAlpha(1 - currentProgress * 5);
                mLFFitStatusBarLayout.setFitStatusBarAlpha(1 - currentProgress * 5);
                if (isLoadDetailFinish) {//判断如果数据加载完，则显示底部按钮
                    mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
                }
                mHouseDetailBottomBtn.setAlpha(1 - currentProgress * 5);
            } else {
                mHouseDetailBottomBtn.setAlpha(0);
                mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
                mDetailTopBar.setAlpha(0);
                mDetailTopBar.setVisibility(View.INVISIBLE);
                mLFFitStatusBarLayout.setFitStatusBarAlpha(0);
            }
            // Stored for onScrollChanged and startVideo, which add it to the content scroll to
            // place the video frame.
            mScrollViewTopMargin = top;

            //隐藏视频窗口和视频控制
            mHouseDetailViewBuilder.closeVideo();
            //初始化房源详细页面数据
            initHouseDetailPic();
        }

        // OPENED shows the preview pager and hides the detail chrome. EXIT closes the fragment
        // once the first load is past. CLOSED shows the detail pager and chrome and logs whether
        // it was reached by a picture tap or a swipe.
        @Override
        public void onScrollFinished(Status currentStatus) {
            if (currentStatus.equals(Status.OPENED)) {//如果是打开动作
                //移动地图上Marker位置，至屏幕顶部
                if (mIsFirstLoadList) {
                    if (mBubbleInterface != null) {
                        mBubbleInterface.moveMarkerToMapDetailTop(new SUserMoveCallback() {

                            @Override
                            public void onFinish() {
                                //移动地图完成后，才加载列表
                                mMapBubbleDetailFragPresenter.loadHouseList(mEId);

                                mIsFirstLoadList = false;

                                //设置状态栏背景色
                                mLFFitStatusBarLayout.setFitStatusBarBgColor(android.R.color.white);
                            }
                        });
                    }
                }

                mPreviewViewPager.setVisibility(View.VISIBLE);
                mDetailViewPager.setVisibility(View.INVISIBLE);
                mRelHouseListTitle.setVisibility(View.VISIBLE);

                mDetailTopBar.setVisibility(View.INVISIBLE);
                mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);

                // Returns the detail pager to its first picture so the next detail view starts
                // from the top.
                if (mDetailViewPager.getChildCount() > 0) {
                    mDetailViewPager.setCurrentItem(0);
                }
            }
            else if(currentStatus.equals(Status.EXIT)){//退出状态时，关闭详情页
                // An EXIT reached before the first list load does not remove the fragment.
                if(!mIsFirstLoadList){
                    closeMapDetailFragmentNoAnim();
                }
            }
            else if (currentStatus.equals(Status.CLOSED)) {
                mPreviewViewPager.setVisibility(View.INVISIBLE);
                //隐藏列表页，显示详情页
                mDetailViewPager.setVisibility(View.VISIBLE);
                mRelHouseListTitle.setVisibility(View.INVISIBLE);
                mDetailTopBar.setVisibility(View.VISIBLE);

                if (isLoadDetailFinish) {//判断如果数据加载完，则显示底部按钮
                    mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
                }
                //统计点击和滑动翻页
                if (mIsClick) {
                    mIsClick = false;
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtes_xqfy");
                } else {
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtes_stfy");
                }
            }
        }

        // Keeps the floating video frame on top of its picture while the content scrolls. For
        // example, scrollY 120 gives a top of -120, and with a panel margin of 300 the frame
        // margin becomes 180.
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewTop = -mContentScrollView.getScrollY();
            nCurTopMargin = mScrollViewTop + mScrollViewTopMargin;
            updateVideoTopMargin(nCurTopMargin);
        }
    };

    /**
     * True only while the preview pager reports scroll state 1, which is the dragging state of
     * ViewPager; a settling or idle pager hides the moving label.
     */
    private boolean mIsScrolling = false;

    /**
     * Drives the preview (list) pager: during a drag it slides the next or previous label, and
     * each page selection clears the detail and schedules that house's detail load.
     */
    private ViewPager.OnPageChangeListener mOnListPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging, the static index is hidden and the label is moved left as the offset
            // grows. For example, with a width of 1080, an offset of 300 and 24dp at 3x density
            // (72px), the left margin is 708. When position equals the current item, the drag is
            // toward the next house.
            if (positionOffsetPixels != 0 && mIsScrolling) {
                rootView.findViewById(R.id.frame_list_index).setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewListMoving.getLayoutParams();
                int screenWidth = LFUiOps.getScreenWidth(getActivity());
                params.leftMargin = screenWidth - positionOffsetPixels - LFUiOps.dip2px(24);
                String text = "上一套";
                mViewListMoving.setLayoutParams(params);
                if (mPreviewViewPager.getCurrentItem() == position) {
                    text = "下一套";
                }
                ((TextView) rootView.findViewById(R.id.tv_list_index)).setText(text);
                mViewListMoving.setVisibility(View.VISIBLE);
            } else {
                mViewListMoving.setVisibility(View.GONE);
                rootView.findViewById(R.id.frame_list_index).setVisibility(View.VISIBLE);
            }
        }

        // Clears the detail area, marks it unloaded and re-arms the picture init, so the buttons
        // and pictures wait for the new house. The detail request itself is left to the delayed
        // handler message.
        @Override
        public void onPageSelected(int position) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtes_zytdfy");
            //先隐藏信息层
            mLoadingForDetail.showProgress();
            mHouseDetailViewBuilder.setDataEmpty();

            isLoadDetailFinish = false;
            //每次得到新数据时，初始化一次
            mIsNeedInitHouseDetailPic = true;

            mHouseIndex = position;
            setHouseIndex();

            //延时1秒加载详情
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = position;
            mHandler.sendMessageDelayed(msg, 1000);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is the dragging state of ViewPager; any other state ends label tracking.
            if(state == 1){
                mIsScrolling = true;
            }else {
                mIsScrolling = false;
            }
        }
    };

    /**
     * 预览ViewPager图片点击回调
     */
    private HouseDetailPicAdapter.ICallBack iCallBackPreview = new HouseDetailPicAdapter.ICallBack() {

        // Fills the detail pager before it is shown, marks the close as a click for the statistics
        // event, then animates the panel from open to closed.
        @Override
        public void onShowPic(View view) {
            initHouseDetailPic();
            mIsClick = true;

            mScrollDownLayout.scrollOpenToClose();

            mPreviewViewPager.setVisibility(View.INVISIBLE);
            mDetailViewPager.setVisibility(View.VISIBLE);
        }

        // The preview only starts the video at index 0.
        @Override
        public void playVideo() {
            mHouseDetailViewBuilder.playVideo(0);
        }
    };

    /**
     * 详细页面回调
     */
    private HouseDetailPicAdapter.ICallBack iCallBackDetail = new HouseDetailPicAdapter.ICallBack() {

        // Opens the picture at the detail pager's current index, only after the detail has loaded.
        @Override
        public void onShowPic(View view) {
            if (isLoadDetailFinish) {
                mHouseDetailViewBuilder.jumpImgDetail(mDetailViewPager.getCurrentItem(), view);
            }
        }

        @Override
        public void playVideo() {
            mHouseDetailViewBuilder.playVideo(mDetailViewPager.getCurrentItem());
        }

    };

    /**
     * Retry reloads the list for the same estate id; back slides the panel closed.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            mMapBubbleDetailFragPresenter.loadHouseList(mEId);
        }

        @Override
        public void onBack() {
            fragmentClose();
        }
    };

    /**
     * Retry re-requests the detail for the selected preview page, but only when the preview pager
     * has children. With an empty pager, only the progress view is shown.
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
            isLoadDetailFinish = false;
            if (mPreviewViewPager.getChildCount() > 0) {
                mMapBubbleDetailFragPresenter.loadHouseDetail(mPreviewViewPager.getCurrentItem());
            }
        }
    };

    @Override
    public void showDetailLoadingLayout() {
        mLoadingForDetail.showProgress();
    }

    /**
     * Passes the failure flags straight to the detail loading layout, which chooses between the
     * error and retry views.
     */
    @Override
    public void showDetailErrorView(boolean isFail, LFServiceError serviceError, boolean isProcessServiceError) {
        mLoadingForDetail.processView(isFail, serviceError, isProcessServiceError);
    }

    /**
     * Fills each builder section in order, then sets the title to the district and marks the
     * detail as loaded, which enables the click handlers above. The bottom buttons are shown only
     * when the panel is already CLOSED; otherwise onScrollFinished shows them later.
     */
    @Override
    public void bindHouseDetailData(HouseDetailModel houseDetailModel) {
        mHouseDetailViewBuilder.initData(houseDetailModel)
                .updateTwoYearsOnlyOne()
                .updateHouseView()
                .updateHouseEstateDesc()
                .updateCommunityView(mCurrCoordinate)
                .updateCustomerLookHouseRecords();

        mDetailTopBar.setTitleBarTitle(houseDetailModel.district);
        mHouseDetailViewBuilder.setVisibility(View.VISIBLE);
        mLoadingForDetail.removeProgress();
        isLoadDetailFinish = true;

        if (Status.CLOSED == mScrollDownLayout.getCurrentStatus()) {
            mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns when the view is gone, so a late presenter callback cannot touch released views.
     * Every button is first reset to visible and enabled, so a previous house's off-shelf look
     * does not carry over. A booked house with bidStatus 2 reads "已预约"; a booked house with any
     * other bidStatus gets the off-shelf text and colour, hides consult, collect and share, and
     * disables the main button.
     */
    @Override
    public void SetAddLookBtn(boolean isAdd, int bidStatus) {
        if ((getView() == null)) {
            return;
        }

        mHouseDetailBottomBtn.getBtnOnlineConsult().setEnabled(true);
        mHouseDetailBottomBtn.getBtnOnlineConsult().setVisibility(View.VISIBLE);
        mHouseDetailBottomBtn.getBtnCollect().setVisibility(View.VISIBLE);
        mHouseDetailBottomBtn.getBtnShare().setVisibility(View.VISIBLE);
        mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setEnabled(true);
        if (isAdd) {//如果已预约
            if (bidStatus != 2) {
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
        } else {//如果未预约
            mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue(getString(R.string.add_look_record));
        }
    }

    /**
     * The login screen is started from the activity with the caller's request code;
     * onActivityResult maps each code back to the action the user began.
     */
    @Override
    public void GotoLogin(int code) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, code);
    }

    /**
     * orderId is passed only when positive and the agent only when non-null, while systemHouseType
     * is always passed. The child fragment is added without animation into layout_add_agent, with
     * addAgentCallBack as its callback.
     */
    @Override
    public void GotoAddAgent(AgentModel agent, long orderId, int systemHouseType) {
        Bundle param = new Bundle();
        if (orderId > 0) {
            param.putLong("orderId", orderId);
        }
        //传给到下个fragment
        param.putInt("systemHouseType", systemHouseType);

        if (agent != null) {
            param.putSerializable("agentModel", agent);
        }

        mHouseAddAgentFragment = HouseAddAgentFragment.getInts(param);
        mHouseAddAgentFragment.setCallBack(addAgentCallBack);
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), mHouseAddAgentFragment,
                HouseAddAgentFragment.class.getCanonicalName(), R.id.layout_add_agent);
    }

    /**
     * The selected state of the collect icon mirrors whether the house is collected.
     */
    @Override
    public void setCollectImg(Boolean yOrN) {
        mImgCollect.setSelected(yOrN);
    }

    @Override
    public void setScrollDownLayoutEnable(boolean isEnabled) {
        mScrollDownLayout.setEnable(isEnabled);
    }

    /**
     * The total counts images plus videos, with a minimum of 1. For example, 4 images and 1 video
     * show "1" and "5" with the indicator visible; no media gives 1 and hides the indicator.
     */
    @Override
    public void initDetailPicIndex(HouseItem houseItem) {
        int nTotal = 0;

        if (houseItem != null && houseItem.getHouseInfoImgUrl() != null) {
            nTotal = houseItem.getHouseInfoImgUrl().size();
        }
        if (houseItem != null && houseItem.getVideoList() != null) {
            nTotal += houseItem.getVideoList().size();
        }
        if (nTotal == 0) {
            nTotal = 1;
        }
        mTxtPicIndex.setText("1");
        mTxtPicTotalCount.setText("" + nTotal);
        mLinLayoutPicIndex.setVisibility(nTotal == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Coordinate from the arguments, passed to the community view, the big-image list and the
     * estate detail screen; it can be null.
     */
    private Coordinate mCurrCoordinate;

    private View rootView;

    private String mTitle = "", mAddress = "";
    /**
     * The 30 is replaced by the "count" argument in initValue. mHouseIndex is 0-based and is shown
     * plus one.
     */
    private int mTotalCount = 30, mHouseIndex = 0;

    //判断是否加载房源详细信息完
    private boolean isLoadDetailFinish = false;
    private HouseAddAgentFragment mHouseAddAgentFragment;

    /**
     * Any result other than RESULT_OK is ignored. Each request code resumes the action that needed
     * the login or the booking.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (resultCode != activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG.CODE) {
            showConfirmWindow(true);
        } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE) {
            Collect();
        } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_ONLINE_CONSULT.CODE) {
            showConfirmWindow(false);
        } else if (requestCode == REQUEST_CODE.HOUSE_BID_FROM_SECOND_HOUSE_LIST_FRAG.CODE) {
            RefreshHouseDetail();
        }
    }

    /**
     * 刷新房源详情数据UI
     */
    @Override
    public void RefreshHouseDetail() {
        // Clears isLoadDetailFinish so the detail buttons stay inert until bindHouseDetailData
        // sets it again for the selected preview page.
        mLoadingForDetail.showProgress();
        isLoadDetailFinish = false;
        mMapBubbleDetailFragPresenter.loadHouseDetail(mPreviewViewPager.getCurrentItem());
    }

    /**
     * Single-button message dialog that Back cannot cancel; its button handler does nothing, and
     * it is shown in the child fragment manager.
     */
    @Override
    public void showMsgDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder builder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(msg).setBackAble(false).setSingleText("好的").setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String tag) {
            }
        }).setSpaceAble(false);

        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * Same dialog style, but its button closes this panel.
     */
    @Override
    public void showCloseDialog(String message) {
        DialogExchangeModel.DialogExchangeModelBuilder builder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(message).setBackAble(false).setSingleText(getActivity().getString(R.string.know)).setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String tag) {
                fragmentClose();
            }
        }).setSpaceAble(false);

        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * Each pager gets its own adapter, stored on the presenter so it can fill them. The preview
     * adapter calls back to iCallBackPreview and the detail adapter to iCallBackDetail, which
     * differ in what a tap does.
     */
    @Override
    public void initAdapter() {
        mMapBubbleDetailFragPresenter.PreviewAdapter = new HouseDetailPicAdapter(getActivity());
        mMapBubbleDetailFragPresenter.DetailAdapter = new HouseDetailPicAdapter(getActivity());
        mDetailViewPager.setAdapter(mMapBubbleDetailFragPresenter.DetailAdapter);
        mPreviewViewPager.setAdapter(mMapBubbleDetailFragPresenter.PreviewAdapter);
        mMapBubbleDetailFragPresenter.DetailAdapter.setonClick(iCallBackDetail);
        mMapBubbleDetailFragPresenter.PreviewAdapter.setonClick(iCallBackPreview);
    }

    /**
     * Toggles collection according to the presenter's IsCollect flag; before the detail loads it
     * does nothing. It is also re-run after a collection login succeeds.
     */
    public void Collect() {
        if (isLoadDetailFinish) {
            if (mMapBubbleDetailFragPresenter.IsCollect) {
                mMapBubbleDetailFragPresenter.UnCollection();
            } else {
                mMapBubbleDetailFragPresenter.Collection();
            }
        }
    }

    /**
     * A booking tap by a user who has a name shows a confirm dialog. A user without a name gets
     * the info popup, for booking or for consulting. A consult with a name goes straight to the IM
     * chat. The popup and shade view are created lazily; if the popup is already showing, this
     * call dismisses it instead.
     */
    @Override
    public void showConfirmWindow(boolean isAddSeeHouseClick) {

        if (isAddSeeHouseClick || TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getUserName())) {
            if (isAddSeeHouseClick) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_esxq_yykf");
                if (!TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getUserName())) {
                    showConfirmGuestAddHouseDialog();
                    return;
                }
            }

            if (mDemandPopupWindow == null) {
                mDemandPopupWindow = mMapBubbleDetailFragPresenter.initDemandPopupWindow(getActivity());
            }
            if (mPopupShadeView == null) {
                mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
            }
            if (mDemandPopupWindow == null || !mDemandPopupWindow.isShowing()) {
                mDemandPopupWindow.setContentView(mMapBubbleDetailFragPresenter.initConfirmPopupView(isAddSeeHouseClick));
                mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                mMapBubbleDetailFragPresenter.showPopupShadow(mPopupShadeView, true);
            } else {
                mDemandPopupWindow.dismiss();
            }
        } else {
            mMapBubbleDetailFragPresenter.SendIMChatByHouseId();
        }
    }

    /**
     * Dismisses the popup only if it is showing, and hides the soft keyboard either way.
     */
    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        SystemUtil.hideSoftInput(getActivity(), rootView);
    }

    /**
     * Removes the background shade whenever the popup goes away.
     */
    @Override
    public void popupWindowOnDismiss() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mMapBubbleDetailFragPresenter.showPopupShadow(mPopupShadeView, false);
    }

    /**
     * Writes the name and sex into the shared user info and persists it, so a later
     * showConfirmWindow finds a non-empty name and skips the popup.
     */
    @Override
    public void updateUserInfo(String name, int sex) {
        LFUserInfoOps.getUserInfo().setUserName(name);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.updateUserInfo(LFUserInfoOps.getUserInfo());
    }

    /**
     * 设置房源列表标题
     */
    private void setHouseListTitle() {
        // Caps the estate name at half the screen width so the index text keeps its room.
        mHouseListIndex.setVisibility(View.VISIBLE);
        mTxtEstateName.getLayoutParams().width = LFUiOps.getScreenWidth(getActivity()) / 2;
        mTxtEstateName.setText(mTitle);
    }

    /**
     * 设置房源Index
     */
    private void setHouseIndex() {
        // For example, index 2 of 5 shows "第 3/5 套"; a total of 1 or less hides the index.
        mHouseListIndex.setText("第 " + (mHouseIndex + 1) + "/" + mTotalCount + " 套");
        mHouseListIndex.setVisibility(View.VISIBLE);

        if (mTotalCount > 1) {
            mHouseListIndex.setVisibility(View.VISIBLE);
        } else {
            mHouseListIndex.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the house list for this estate with request code 4403, then removes this panel at once
     * without animation.
     */
    private void GotoBigImgList() {
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dt_xqlb");
        OwnedHouseListByEstateIdModel intentParam = new OwnedHouseListByEstateIdModel();
        intentParam.setSubEstateId(mEId);
        intentParam.setTitleName(mTitle);
        if (mCurrCoordinate != null) {
            intentParam.setCoordinate(mCurrCoordinate);
        }
        Intent intent = new Intent(getActivity(), OwnedHouseListAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GOTO_OWNED_HOUSE_LIST_WITH_HOUSEID", intentParam);
        intent.putExtras(bundle);

        getActivity().startActivityForResult(intent, 4403);

        //进入清单模式后，关闭气泡详情页
        closeMapDetailFragmentNoAnim();
    }

    /**
     * Passes the coordinate as it is, which can be null, along with the estate id and name.
     */
    private void GotoEstateDetail() {
        Intent intent = new Intent(getActivity(), EstateDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Coordinate", mCurrCoordinate);
        bundle.putString("eId", mEId);
        bundle.putString("eName", mTitle);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Dialog tag that routes the positive click in mGuestAddHouseCallBack to
     * guestSeeHouseComplete(true).
     */
    private final static String GUEST_ADD_HOUSE = "GUEST_ADD_HOUSE";

    /**
     * Unlike showMsgDialog, this uses the activity's support fragment manager rather than the
     * child manager.
     */
    private void showConfirmGuestAddHouseDialog() {
        Resources res = getActivity().getResources();
        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder builder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, GUEST_ADD_HOUSE);
        builder.setPositiveText(res.getString(R.string.ok))
                .setNegativeText(res.getString(R.string.cancel))
                .setDialogContext("确认约看此房源?")
                .setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack)
                .setBackAble(true).setSpaceAble(true);
        LFDialogOps.showDialogFragment(fragmentManager, builder.create());
    }

    /**
     * Dialog tag that routes the positive click to guestSeeHouseComplete(false).
     */
    private final static String GUEST_HAS_LOOKED = "GUEST_HAS_LOOKED";

    @Override
    public void showConfirmHasLookAboutDialog(String content) {
        Resources res = getActivity().getResources();
        android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DialogExchangeModel.DialogExchangeModelBuilder builder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, GUEST_HAS_LOOKED);
        builder.setPositiveText(res.getString(R.string.ok))
                .setNegativeText(res.getString(R.string.cancel))
                .setDialogContext(content)
                .setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack)
                .setBackAble(true).setSpaceAble(true);
        LFDialogOps.showDialogFragment(fragmentManager, builder.create());
    }

    /**
     * 检查用户引导
     */
    private void checkUserGuideState() {
        // The preference defaults to true, so the first call shows the guide and stores false, and
        // later calls never show it again.
        boolean isShow = getPref().getBoolean(R.string.plot_list_user_guide_page_has_show, true);
        if (isShow) {
            getPref().commitBoolean(R.string.plot_list_user_guide_page_has_show, false);

            plotListUserGuideView.setVisibility(View.VISIBLE);
        }
    }

    private void updateVideoTopMargin(int scrollViewTopMargin) {
        FrameLayout.LayoutParams videoLayoutParam = (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams();
        updateVideoTopMargin(scrollViewTopMargin, videoLayoutParam);
    }

    /**
     * In landscape the margin is used as it is; in portrait 44dp is added. For example, at 3x
     * density a margin of 180 becomes 132 + 180 = 312.
     */
    private void updateVideoTopMargin(int scrollViewTopMargin, FrameLayout.LayoutParams videoLayoutParam) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoLayoutParam.topMargin = scrollViewTopMargin;
        } else {
            videoLayoutParam.topMargin = LFUiOps.dip2px(44) + scrollViewTopMargin;
        }

        mFrameLayoutVideo.setLayoutParams(videoLayoutParam);
    }

    /**
     * 初始化房源图片数据
     */
    private void initHouseDetailPic() {
        // With no preview pages there is no house to show yet.
        if (mPreviewViewPager.getChildCount() == 0) {
            return;
        }

        int currentPage = mPreviewViewPager.getCurrentItem();

        // The bound keeps currentPage below HouseList.size(), so get(currentPage) stays in range;
        // the flag makes this run once per selected house, however often scroll progress
        // calls it.
        if (mMapBubbleDetailFragPresenter.HouseList != null && mMapBubbleDetailFragPresenter.HouseList.size() > currentPage && mIsNeedInitHouseDetailPic) {
            //清除初始化信息，防止页面初始化多次
            mIsNeedInitHouseDetailPic = false;
            //初始化房源顶部信息
            mMapBubbleDetailFragPresenter.DetailAdapter.initHouseDetail(mMapBubbleDetailFragPresenter.HouseList.get(currentPage));
            //设置当前和总数
            initDetailPicIndex(mMapBubbleDetailFragPresenter.HouseList.get(mPreviewViewPager.getCurrentItem()));
        }
    }

    /**
     * 设置当前图片index
     *
     * @param picIndex
     */
    private void setPicIndex(int picIndex) {
        // Pages are 0-based, so page 0 shows "1".
        mTxtPicIndex.setText("" + (picIndex + 1));
    }

    /**
     * Acts only when a video player is attached. In landscape the window goes fullscreen, the
     * frame fills the reported screen size at margin 0, and the status bar is hidden. In portrait
     * the fullscreen and no-limits flags are cleared, the frame returns to width by width*9/16
     * (1080 gives 607), and it goes back to the saved nCurTopMargin.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mHouseDetailViewBuilder.getSuperVideoPlayer() == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().getDecorView().invalidate();
            float height = LFUiOps.getScreenWidth(getActivity());
            float width = LFUiOps.getScreenHeight(getActivity());
            mFrameLayoutVideo.getLayoutParams().height = (int) width;
            mFrameLayoutVideo.getLayoutParams().width = (int) height;

            updateVideoTopMargin(0, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());

            mLFFitStatusBarLayout.setStatusBarVisible(false);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float width = LFUiOps.getScreenWidth(getActivity());
            float height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
            mFrameLayoutVideo.getLayoutParams().height = (int) height;
            mFrameLayoutVideo.getLayoutParams().width = (int) width;

            mLFFitStatusBarLayout.setStatusBarVisible(true);

            updateVideoTopMargin(nCurTopMargin, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
        }
    }

    /**
     * Stops the video before the base pause runs, so playback does not continue off screen.
     */
    @Override
    public void onPause() {
        mHouseDetailViewBuilder.closeVideo();
        super.onPause();
    }

    /**
     * The second call decides: the marker shows only when the system unread count is above zero,
     * whatever the IM check gave.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTopMsgNumTextView.setVisibility(ImUserUtils.hasUnReadMsg() ? View.VISIBLE : View.GONE);
        mTopMsgNumTextView.setVisibility(SysMsgSecretary.getUnreadMsgNum() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Event-bus style handler that shows the marker for any incoming IM message; it keeps no
     * count.
     */
    public void onEventMainThread(LFImMessage event) {
        mTopMsgNumTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Same marker for an incoming system message.
     */
    public void onEventMainThread(SysMsgModel event) {
        mTopMsgNumTextView.setVisibility(View.VISIBLE);
    }

    /**
     * initValue must run before initView, because the title and index text come from the argument
     * values; initControl has to find the views first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_map_bubble_detail_layout, null, false);

        initValue(getArguments());
        initControl();
        initView();
        return rootView;
    }

    /**
     * Resets all per-estate state for a new bundle. A non-numeric "count" makes Integer.valueOf
     * throw; a missing one gives 1. A null bundle leaves the fields unchanged.
     */
    private void initValue(Bundle bundle) {
        if (bundle != null) {
            mTitle = bundle.getString("name", "");
            mAddress = bundle.getString("address", "");
            mTotalCount = Integer.valueOf(bundle.getString("count", "1"));
            mCurrCoordinate = (Coordinate) bundle.getSerializable("Coordinate");

            mEId = bundle.getString("id");

            isLoadDetailFinish = false;

            mIsNeedInitHouseDetailPic = true;
            mIsFirstLoadList = true;
            mHouseIndex = 0;
        }
    }


    /**
     * Builds the detail sections, finds every view and configures the sliding panel and pagers.
     * The panel's offsets come from the screen size, and the layout starts in its exit state.
     */
    private void initControl() {
        mHouseDetailViewBuilder = new HouseDetailViewBuilder(getActivity());
        LinearLayout mLinearLayoutDetail = (LinearLayout) rootView.findViewById(R.id.lin_layout_detail_container);
        mLinearLayoutDetail.addView(mHouseDetailViewBuilder);

        //用户引导view
        plotListUserGuideView = findView(rootView, R.id.plot_house_list_user_guide_view);
        plotListUserGuideView.setVisibility(View.GONE);
        plotListUserGuideView.setOnClickListener(this);

        //显示图片当前位置
        mLinLayoutPicIndex = (LinearLayout) findView(rootView, R.id.lin_map_bubble_detail_pic_index);

        mContentScrollView = (ContentScrollView) findView(rootView, R.id.content_scroll_layout);

        mScrollDownLayout = (ScrollDownLayout) findView(rootView, R.id.scroll_down_layout);
        // The screen height is the exit offset, so exiting slides fully off screen. The max offset
        // leaves the 16:9 picture, 42dp and the status bar above the panel: at 1920x1080 with 3x
        // density and a 72px status bar, that is 1920 - 607 - 126 - 72 = 1115. The min offset is
        // the title bar height less 42dp.
        int nMin = LFUiOps.getScreenHeight(getActivity());
        int nMax = -LFUiOps.dip2px(42) + getResources().getDimensionPixelSize(R.dimen.title_bar_height);

        int nExit = nMin - LFUiOps.getScreenWidth(getActivity()) * 9 / 16 - LFUiOps.dip2px(42) - LFUiOps.getStatusBarHeight(getActivity());

        ((TextView) rootView.findViewById(R.id.txt_pic_bg)).setHeight(LFUiOps.getScreenWidth(getActivity()) * 9 / 16);

        mScrollDownLayout.setMinOffset(nMax);
        mScrollDownLayout.setMaxOffset(nExit);
        mScrollDownLayout.setExitOffset(nMin);

        mScrollDownLayout.setIsSupportExit(true);
        //设置支持横向滑动
        mScrollDownLayout.setAllowHorizontalScroll(true);
        mScrollDownLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // Starts hidden; initLoadData later slides it from exit to open.
        mScrollDownLayout.setToExit();

        mPreviewViewPager = (HousePicViewPager) findView(rootView, R.id.preview_view_pager);
        mDetailViewPager = (HousePicViewPager) findView(rootView, R.id.detail_view_pager);
        //设置ViewPager预加载页面数目
        mDetailViewPager.setOffscreenPageLimit(2);
        mPreviewViewPager.setOffscreenPageLimit(2);
        //设置滚动监听器
        mDetailViewPager.setOnPageChangeListener(mOnDetailPageListener);
        mPreviewViewPager.setOnPageChangeListener(mOnListPageChangeListener);

        mHouseDetailBottomBtn = (HouseDetailBottomBtn) findView(rootView, R.id.view_bottom_btn);
        mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnOnlineConsult().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnCollect().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnShare().setOnClickListener(this);

        //房源列表页面服务显示区域
        mLoadingForList = (LFLoadingLayout) findView(rootView, R.id.loading_layout_list);
        mLoadingForList.setOnServiceErrorOpsListener(lfServiceErrorOpsListListener);

        //详情页面加载区域
        mLoadingForDetail = (LFLoadingLayout) findView(rootView, R.id.loading_layout_detail);
        mLoadingForDetail.setOnServiceErrorOpsListener(lfServiceErrorOpsDetailListener);

        //列表页标题栏
        mRelHouseListTitle = (FrameLayout) findView(rootView, R.id.rel_list_title);

        mTxtPicIndex = (TextView) findView(rootView, R.id.txt_pic_index);
        mTxtPicTotalCount = (TextView) findView(rootView, R.id.txt_pic_total);

        //去大图列表
        mFrameBigList = (FrameLayout) findView(rootView, R.id.rel_big_img_list);
        mFrameBigList.setOnClickListener(this);
        rootView.findViewById(R.id.view_estate_detail).setOnClickListener(this);

        //列表页楼盘名称
        mTxtEstateName = (TextView) findView(rootView, R.id.txt_list_estate_name);
        //列表页index
        mHouseListIndex = (TextView) findView(rootView, R.id.txt_list_Index);

        //弹出窗弹出时，背景遮罩
        mPopupShadeView = findView(rootView, R.id.house_detail_popup_shade_view);
        rootView.findViewById(R.id.view_house_detail_chat_btn).setOnClickListener(this);

        //顶部标题栏
        mDetailTopBar = (LFTitleBarView) findView(rootView, R.id.title_bar_house_detail);
        mTopMsgNumTextView = (TextView) findView(rootView, R.id.house_detail_frag_top_msg_num);
        mDetailTopBar.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                fragmentClose();
            }
        });

        //界面进入后，设置top bar消失，bottom bar消失
        mDetailTopBar.setAlpha(0);
        mHouseDetailBottomBtn.setAlpha(0);

        // The order of these calls sets the order of the sections inside the detail container.
        mHouseDetailViewBuilder.initTwoYearsOnlyOne()
                .addDetailViewDivider()
                .initHouseView()
                .addDetailViewDivider()
                .initHouseEstateDesc()
                .initCustomerLookHouseRecords()
                .initCommunityView(getActivity().getSupportFragmentManager());

        mSuperVideoPlayer = (SuperVideoPlayer) findView(rootView, R.id.video_play_map_bubble);
        mSuperVideoPlayer.setSupportPlayOnSurfaceView();
        mHouseDetailViewBuilder.setSuperVideoPlayer(mSuperVideoPlayer);
        mHouseDetailViewBuilder.setResetPageToPortrait(iRequestedOrientation);
        mImgCollect = (ImageView) findView(rootView, R.id.img_house_detail_collect);
        mTxtBgVideo = (TextView) findView(rootView, R.id.txt_bg_video);
        // Consumes every touch on the video background, so taps there do not reach the views
        // beneath.
        mTxtBgVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mFrameLayoutVideo = (FrameLayout) findView(rootView, R.id.frame_layout_video);
        // 16:9 of screen width, matching the picture area; onConfigurationChanged changes it only
        // while a video player is attached.
        mFrameLayoutVideo.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;

        mLFFitStatusBarLayout = (LFFitStatusBarLayout) findView(rootView, R.id.status_bar_map_bubble_detail);

        mViewListMoving = findView(rootView, R.id.view_list_moving);
        mViewListMoving.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
    }

    /**
     * Uses the title and count that initValue set, then checks the first-use guide.
     */
    private void initView() {
        setHouseListTitle();
        setHouseIndex();

        checkUserGuideState();
    }

    /**
     * Starts the slide from exit to open; the first list load waits for the OPENED branch of
     * onScrollFinished.
     */
    @Override
    protected void initLoadData() {
        mScrollDownLayout.scrollExitToOpen();
    }

    @Override
    protected void initPresenter() {
        mMapBubbleDetailFragPresenter = new MapBubbleDetailFragPresenter(getActivity(), this);
    }


    /**
     * Only the list loading layout is returned here; detail errors go through showDetailErrorView
     * instead.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingForList);
        return viewServiceListeners;
    }

    /**
     * Removes this fragment from the activity's support manager by TAG, then asks the activity to
     * return the map marker to where it was.
     */
    public void closeMapDetailFragmentNoAnim() {
        //隐藏地图气泡详情页面
        LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(), TAG);
        if (mBubbleInterface != null) {
            //关闭详情气泡，则点击的地图选中原地图
            mBubbleInterface.resetMarkerToOrigin();
        }
    }

    /**
     * Replaced by a new instance in reLoadData, so anything kept in the old presenter, such as its
     * adapters or house list, is dropped then.
     */
    private MapBubbleDetailFragPresenter mMapBubbleDetailFragPresenter;

}
