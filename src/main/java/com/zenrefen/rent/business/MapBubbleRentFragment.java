/*
 * Drives a pull-up panel shown over a map marker: it lists the rent houses of one estate in a
 * preview picture pager and, when pulled down to its closed position, turns into a detail view
 * with its own picture pager, a video player and action buttons. Arguments flow through initValue
 * into the title and count fields. The first time the panel reaches OPENED, the marker is moved
 * and the presenter loads the list. Each preview page selection sends a delayed message, and the
 * handler asks the presenter for that house's detail only if the page is still current; the
 * presenter then calls back into bindHouseDetailData. isLoadDetailFinish gates every detail
 * action. mIsNeedInitHouseDetailPic makes the detail picture adapter initialise once per selected
 * house. The scroll-derived margin fields keep the video overlay aligned with the scrolled
 * content. onCreateView must run initValue, initControl and initView in that order, because the
 * later steps read the fields and views the earlier ones set.
 */
package com.zenrefen.rent.business;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.zenrefen.library.view.WKClickView;
import com.zenrefen.rent.R;
import com.zenrefen.rent.RentInterface;
import com.zenrefen.rent.adapter.RentPicAdapter;
import com.zenrefen.rent.bridge.iui.IMapBubbleRentFragmentUI;
import com.zenrefen.rent.bridge.presenter.MapBubbleRentFragPresenter;
import com.zenrefen.rent.constant.REQUEST_CODE;
import com.zenrefen.rent.itemview.InputPopupWindow;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.Coordinate;
import com.solradex.tool.SystemUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.RentListItem;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.base.net.response.rent.RentDetailResponse;
import com.solradex.net.business.response.rent.RentGuestSeeRentResponse;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.user.SUserBubbleInterface;
import com.solradex.plug.core.listener.user.SUserMoveCallback;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.scrollview.ContentScrollView;
import com.solradex.widget.scrollview.ScrollDownLayout;
import com.solradex.widget.viewpager.HousePicViewPager;
import com.solradex.user.business.houselist.rent.RentListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图气泡租房列表信息窗口
 */
public class MapBubbleRentFragment extends LFBaseServiceFragment implements
        View.OnClickListener,
        IMapBubbleRentFragmentUI {

    /*************************
     * 标识
     *************************/
    public static String TAG = MapBubbleRentFragment.class.getCanonicalName();

    /*************************
     * 成员变量
     *************************/
    private RentHouseDetailViewBuilder mRentHouseDetailViewBuilder;//详情页面
    /**
     * Title bar of the list (panel open) mode; its alpha follows the scroll progress, so it is
     * fully visible at progress 1.
     */
    private FrameLayout mRelHouseListTitle;//列表标题栏
    /**
     * Title bar of the detail (panel closed) mode; it fades out over the first fifth of the scroll
     * progress.
     */
    private LFTitleBarView mDetailTopBar;//详情标题栏
    private View mPopupShadeView;//遮罩层
    private InputPopupWindow mDemandPopupWindow;
    private TextView mTxtEstateName;//列表小区名称
    private TextView mHouseListIndex;//当前列表第几套
    private ScrollDownLayout mScrollDownLayout;//页面
    private SuperVideoPlayer mSuperVideoPlayer;//视频播放器
    private ContentScrollView mContentScrollView;
    /**
     * Hint view that slides in from the right edge while a preview page is being dragged, labelled
     * for the previous or next house.
     */
    private View mViewListMoving;//列表海报下一套上一套划出效果

    private HousePicViewPager mDetailViewPager;//图片detail
    private HousePicViewPager mPreviewViewPager;//图片preview

    /**
     * Sum of mScrollViewTop and mScrollViewTopMargin, used as the video overlay's top margin; it
     * stays -1 until the first scroll or video start, and portrait orientation changes reapply it.
     */
    private int mCurTopMargin = -1;//scrollviewtop设置，视频view使用
    /**
     * Panel top last reported by onScrollProgressChanged, the base offset the content scroll is
     * added to.
     */
    private int mScrollViewTopMargin = -1; //视频view的ScrollView 的Top
    /**
     * Negated scrollY of the content scroll view, so scrolling the detail content down by 120 px
     * gives -120.
     */
    private int mScrollViewTop = -1;
    /**
     * Set when a preview picture is tapped to open the detail; cleared once the panel reaches
     * CLOSED.
     */
    private boolean mIsClick = false;//是否为点击
    /**
     * Reset on every preview page change and by initValue; initHouseDetailPic clears it after
     * filling the detail adapter, so the fill happens once per house.
     */
    private boolean mIsNeedInitHouseDetailPic = true;//是否需要适配器更改图片
    /**
     * False from page selection or retry until bindHouseDetailData runs; share, collect, booking,
     * consult, picture zoom and bottom bar visibility all check it.
     */
    private boolean isLoadDetailFinish = false;//是否加载详情成功
    private FrameLayout mFrameLayoutVideo;

    /**
     * The 30 is only a field default; initValue overwrites it from the "count" argument, which
     * defaults to "1".
     */
    private int mTotalCount = 30;//总数
    /**
     * Zero-based position in the preview pager; setHouseIndex shows it plus one.
     */
    private int mHouseIndex = 0;//第几套

    private String mTitle = "";
    private String mAddress = "";
    /**
     * Estate id from the "id" argument; the list load, the estate comment page and the rent list
     * screen all receive it, and reLoadData compares it to decide whether to reload.
     */
    private String mEId;
    /**
     * Map coordinate passed on to the community section of the detail and to the rent list screen
     * when not null.
     */
    private Coordinate mCurrCoordinate;//地图初始坐标
    /**
     * Set only when the host activity implements the bubble interface; while it is null, reaching
     * OPENED never moves the marker or loads the list, and closing skips the marker reset.
     */
    private SUserBubbleInterface mBubbleInterface;//气泡接口对象

    private FrameLayout mFrameBigList;//第一行base信息大列表
    private LFFitStatusBarLayout mLFFitStatusBarLayout;

    //底部按钮
    private View mHouseDetailBottomBtn;

    //详情页图片索引变更
    private LinearLayout mLinLayoutPicIndex;
    private TextView mTxtPicIndex;
    private TextView mTxtPicTotalCount;
    private TextView mTxtBgVideo;


    /*************************
     * 用户使用引导
     *************************/
    private View rootView;

    private View plotListUserGuideView;

    /*************************
     * Loading View
     *************************/
    private LFLoadingLayout mLoadingForList;
    /**
     * Loading layout covering the detail area; it is driven directly through
     * showDetailLoadingLayout and showDetailErrorView rather than through getViewServiceListeners.
     */
    private LFLoadingLayout mLoadingForDetail; //房源数据


    /*************************
     * 收藏 预约 在线咨询 分享 底部按钮控件
     *************************/
    private View mViewCollectBtn;

    private ImageView mImgCollect;//收藏

    private WKClickView mRentHouseDetailCollectBtn;

    private WKClickView mRentHouseDetailShareBtn;

    private WKClickView mRentHouseDetailOnlineBtn;

    private WKClickView mRentHouseDetailOrderBtn;

    private TextView mRentHouseDetailOrderTxt;

    /**
     * Left, top, right and bottom compound drawables of the booking text, captured in initControl
     * so they can be put back after a delisted house cleared them.
     */
    private Drawable[] mOrderTxtDrawables;//预约按钮原始图标

    /**
     * Constant state of the booking button's initial background; newDrawable rebuilds it when a
     * listed house follows a delisted one that set a grey colour.
     */
    private Drawable.ConstantState mOrderBtnBgState;//预约按钮原始背景


    /**
     * Presenter holding the house list, adapters and collect state; reLoadData replaces it so
     * nothing from the previous estate is reused.
     */
    private MapBubbleRentFragPresenter mMapBubbleRentFragPresenter;//p层

    /**
     * 是否第一次加载数据，用户控制详情只能加载一次
     */
    private boolean mIsFirstLoadList = true;

    /**
     * wukong_im
     */
    private TextView home_frag_top_msg_num;
    /**
     * Message icon in the top bar; a click marks system messages read and opens the conversation
     * list.
     */
    private View home_frag_top_right_msg;

    /**
     * Returns null for a null bundle, so callers must check the result before adding the fragment.
     */
    public static MapBubbleRentFragment getInts(Bundle bundle) {

        if (bundle == null) {
            return null;
        } else {
            MapBubbleRentFragment fragment = new MapBubbleRentFragment();
            fragment.setArguments(bundle);

            return fragment;
        }
    }

    /**
     * Keeps the activity as the bubble interface only when it implements it, leaving
     * mBubbleInterface null otherwise.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SUserBubbleInterface) {
            mBubbleInterface = (SUserBubbleInterface) activity;
        }
    }

    /**
     * 控制底部按钮是否隐藏
     */
    private ScrollDownLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollDownLayout.OnScrollChangedListener() {
        // Progress runs from 0 at the closed (detail) position to 1 at the opened (list) position.
        // The detail bar, status bar tint and bottom buttons use alpha 1 - 5 * progress up to 0.2,
        // so 0.1 gives 0.5 and 0.2 gives 0; above 0.2 they are hidden outright.
        @Override
        public void onScrollProgressChanged(float currentProgress, int top) {

            // The list title is made visible during any movement so it can fade in; the detail bar
            // is made visible too and hidden again by the else branch past 0.2.
            mRelHouseListTitle.setVisibility(View.VISIBLE);
            mRelHouseListTitle.setAlpha(currentProgress);

            mDetailTopBar.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.frame_list_index).setAlpha(currentProgress);

            if (currentProgress <= 0.2) {
                mDetailTopBar.setAlpha(1.0f - (currentProgress * 5));
                mLFFitStatusBarLayout.setFitStatusBarAlpha(1.0f - (currentProgress * 5));
                // Bottom buttons appear only once the detail has loaded; the alpha is still set so
                // they fade correctly when they do appear.
                if (isLoadDetailFinish) {
                    mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
                }
                mHouseDetailBottomBtn.setAlpha(1.0f - (currentProgress * 5));
            } else {
                mHouseDetailBottomBtn.setAlpha(0);
                mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
                mDetailTopBar.setAlpha(0);
                mDetailTopBar.setVisibility(View.INVISIBLE);
                mLFFitStatusBarLayout.setFitStatusBarAlpha(0);
            }

            // Stored for onScrollChanged and startVideo, which add the content scroll offset to
            // it.
            mScrollViewTopMargin = top;

            //默认关闭video
            mRentHouseDetailViewBuilder.closeVideo();

            // Prepares the detail pager for the current preview house while the user drags, so it
            // is filled before the panel reaches CLOSED.
            initHouseDetailPic();
        }

        @Override
        public void onScrollFinished(ScrollDownLayout.Status currentStatus) {//页面结束

            // OPENED is the list mode: the first arrival moves the marker to the top of the map
            // and loads the list only in the move callback, then clears mIsFirstLoadList so later
            // openings do not reload.
            if (currentStatus.equals(ScrollDownLayout.Status.OPENED)) {
                if (mIsFirstLoadList && mBubbleInterface != null) {
                    mBubbleInterface.moveMarkerToMapDetailTop(new SUserMoveCallback() {
                        @Override
                        public void onFinish() {
                            mMapBubbleRentFragPresenter.loadRentList(mEId);
                            mIsFirstLoadList = false;
                            // The status bar tint turns white only after that first load.
                            mLFFitStatusBarLayout.setFitStatusBarBgColor(android.R.color.white);
                        }
                    });
                }

                // Preview pager shown, detail pager and detail chrome hidden, matching the list
                // mode.
                mPreviewViewPager.setVisibility(View.VISIBLE);
                mDetailViewPager.setVisibility(View.INVISIBLE);
                mRelHouseListTitle.setVisibility(View.VISIBLE);
                mDetailTopBar.setVisibility(View.INVISIBLE);
                mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);

                // Rewinds the detail pictures to the first one so the next opening of a house's
                // detail starts at its first picture.
                if (mDetailViewPager.getChildCount() > 0) {

                    mDetailViewPager.setCurrentItem(0);
                }

            } else if (currentStatus.equals(ScrollDownLayout.Status.EXIT)) {
                // An EXIT reached before the first list load does nothing; after it, the fragment
                // is removed and the marker reset.
                if (!mIsFirstLoadList) {
                    closeMapDetailFragmentNoAnim();
                }
            } else if (currentStatus.equals(ScrollDownLayout.Status.CLOSED)) {

                // CLOSED is the detail mode: the pagers swap and the detail bar shows, but the
                // bottom buttons wait for the detail to finish loading.
                mPreviewViewPager.setVisibility(View.INVISIBLE);
                mDetailViewPager.setVisibility(View.VISIBLE);
                mRelHouseListTitle.setVisibility(View.INVISIBLE);
                mDetailTopBar.setVisibility(View.VISIBLE);
                if (isLoadDetailFinish) {
                    mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
                }

                // Only the click flag is reset here; no other state depends on how CLOSED was
                // reached.
                if (mIsClick) {
                    mIsClick = false;
                }
            }

        }

        // Keeps the video overlay pinned to the scrolled content: panel top 300 and scrollY 120
        // give margin 180, which portrait mode then raises by 44 dp.
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewTop = -mContentScrollView.getScrollY();
            mCurTopMargin = mScrollViewTop + mScrollViewTopMargin;
            updateVideoTopMargin(mCurTopMargin);
        }
    };
    /**
     * True only while the user drags a preview page, so the slide hint appears during drags and
     * not during settling or programmatic moves.
     */
    private boolean mIsScrolling = false;
    /**
     * 列表页面变化事件
     */
    private ViewPager.OnPageChangeListener mOnListPageChangeListener = new ViewPager.OnPageChangeListener() {
        // The hint slides in from 24 dp short of the right edge: on a 1080 px screen at density 3
        // the start is 1008, and an offset of 300 px gives a left margin of 708. When the current
        // item equals position the user is dragging towards the next house, otherwise towards the
        // previous one.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffsetPixels != 0 && mIsScrolling) {
                rootView.findViewById(R.id.frame_list_index).setVisibility(View.GONE);
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mViewListMoving.getLayoutParams();//取控件当前的布局参数
                int mMaxBoard = LFUiOps.getScreenWidth(getActivity()) - LFUiOps.dip2px(24);
                param.leftMargin = mMaxBoard - positionOffsetPixels;
                String strIndex = "上一套";
                mViewListMoving.setLayoutParams(param);

                if (mPreviewViewPager.getCurrentItem() == position) {
                    strIndex = "下一套";
                }

                ((TextView) rootView.findViewById(R.id.tv_list_index)).setText(strIndex);
                mViewListMoving.setVisibility(View.VISIBLE);
            } else {
                mViewListMoving.setVisibility(View.GONE);
                rootView.findViewById(R.id.frame_list_index).setVisibility(View.VISIBLE);
            }
        }

        // Clears detail state and shows loading right away. Loading itself is deferred one second
        // through the handler, so quick swipes from page 2 through 3 to 4 send three messages, and
        // only the one for 4 still matches the current item and loads.
        @Override
        public void onPageSelected(int position) {

            UMengStatManager.getIns()
                    .onActionEvent(getActivity(), "2_0_dtes_zytdfy");

            mLoadingForDetail.showProgress();
            isLoadDetailFinish = false;
            mIsNeedInitHouseDetailPic = true;
            mHouseIndex = position;

            setHouseIndex();

            /**
             * 使用handler优化用户快速点击
             */
            Message msg = new Message();
            // Message code 0 is the only case the handler handles; arg1 carries the selected
            // position.
            msg.what = 0;
            msg.arg1 = position;
            mHandler.sendMessageDelayed(msg, 1000);
        }

        // Only the DRAGGING state counts as scrolling; both IDLE and SETTLING clear the flag.
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mIsScrolling = true;
            } else {
                mIsScrolling = false;
            }
        }
    };

    /**
     * Hands the detail view builder control of the activity's orientation and of this fragment's
     * chrome while video plays.
     */
    private RentHouseDetailViewBuilder.IRequestedOrientation iRequestedOrientation = new RentHouseDetailViewBuilder.IRequestedOrientation() {

        @Override
        public int getRequestedOrientation() {
            return getActivity().getRequestedOrientation();
        }

        @Override
        public void setRequestedOrientation(final int requestedOrientation) {
            getActivity().setRequestedOrientation(requestedOrientation);
        }

        @Override
        public void hideBtn() {
            mDetailTopBar.setVisibility(View.INVISIBLE);
            mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
        }

        // Buttons come back only in the detail (CLOSED) mode, so ending a video while the list is
        // open does not show detail controls.
        @Override
        public void showBtn() {
            if (ScrollDownLayout.Status.CLOSED == mScrollDownLayout.getCurrentStatus()) {
                mDetailTopBar.setVisibility(View.VISIBLE);
                mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
            }

        }

        // Recomputes the margin from the last scroll values, because the overlay may have been
        // hidden while scrolling changed them.
        @Override
        public void startVideo() {
            //显示Video View
            mFrameLayoutVideo.setVisibility(View.VISIBLE);
            mCurTopMargin = mScrollViewTopMargin + mScrollViewTop;
            updateVideoTopMargin(mCurTopMargin);
        }

        @Override
        public void closeVideo() {
            mFrameLayoutVideo.setVisibility(View.GONE);
        }
    };

    /**
     * 列表页面点击事件
     */
    private RentPicAdapter.ICallBack iCallBackPreview = new RentPicAdapter.ICallBack() {
        // Tapping a preview picture fills the detail pager, flags the click and scrolls the panel
        // from open to closed, swapping the pagers at once rather than waiting for
        // onScrollFinished.
        @Override
        public void onShowPic(View view) {

            initHouseDetailPic();

            mIsClick = true;

            mScrollDownLayout.scrollOpenToClose();

            mPreviewViewPager.setVisibility(View.INVISIBLE);
            mDetailViewPager.setVisibility(View.VISIBLE);

        }

        // The preview always starts the video at item 0, the first media entry.
        @Override
        public void playVideo(View view) {
            mRentHouseDetailViewBuilder.playVideo(0);
        }
    };

    /**
     * 详情页面点击事件
     */
    private RentPicAdapter.ICallBack iCallBackDetail = new RentPicAdapter.ICallBack() {
        // Picture zoom needs loaded detail data; taps before that are ignored.
        @Override
        public void onShowPic(View view) {

            if (isLoadDetailFinish) {
                mRentHouseDetailViewBuilder.jumpImgDetail(mDetailViewPager.getCurrentItem(), view);
            }
        }

        @Override
        public void playVideo(View view) {
            // Plays the media at the detail pager's current position.
            mRentHouseDetailViewBuilder.playVideo(mDetailViewPager.getCurrentItem());
        }
    };

    /**
     * No-argument Handler bound to the looper of the thread that builds the fragment; it runs the
     * debounced detail load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int position = msg.arg1;
                    // Skips stale messages whose page is no longer selected, so only the page the
                    // user stopped on triggers a network load.
                    if (mPreviewViewPager.getCurrentItem() == position) {
                        mMapBubbleRentFragPresenter.loadRentDetail(position);
                        initHouseDetailPic();
                    }
                    break;
            }
        }
    };

    /**
     * 详情页面变化事件
     */
    private ViewPager.OnPageChangeListener mOnDetailPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // The pager position is zero-based and the label one-based, so the second picture shows
        // "2".
        @Override
        public void onPageSelected(int position) {
            setPicIndex(position + 1);
        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 列表加载错误重试事件
     */
    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

        // Retries the list for the same estate id.
        @Override
        public void onRetry() {
            mMapBubbleRentFragPresenter.loadRentList(mEId);
        }

        // Back from the list error view closes the panel the same way as the title bar back
        // button.
        @Override
        public void onBack() {
            fragmentClose();
        }
    };

    /**
     * 详情加载错误重试事件
     */
    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsDetailListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

        @Override
        public void onBack() {
            super.onBack();
            fragmentClose();
        }

        // Retries the current preview house only when the preview pager has pages, since without a
        // list there is no position to load.
        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingForDetail.showProgress();
            isLoadDetailFinish = false;
            if (mPreviewViewPager.getChildCount() > 0) {
                mMapBubbleRentFragPresenter.loadRentDetail(mPreviewViewPager.getCurrentItem());
            }
        }
    };

    /**
     * 访客添加看房按钮弹窗事件
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {

        // Reacts only to the tag given in showConfirmGuestAddHouseDialog; the negative button does
        // nothing.
        @Override
        public void onPositiveBtnClick(String tag) {
            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(tag)) {
                UMengStatManager.getIns().onActionEvent(MapBubbleRentFragment.this.getActivity(), "2_2_zfxq_qrkf");
                mMapBubbleRentFragPresenter.guestSeeHouseComplete();
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {

        }
    };

    /**
     * 控件点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each branch below is skipped when isFastDoubleClick returns true.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.plot_house_list_user_guide_view) { // 用户指导页面

            // The guide overlay hides on tap; it is shown only once, by checkUserGuideState.
            if (plotListUserGuideView != null && plotListUserGuideView.getVisibility() == View.VISIBLE) {
                plotListUserGuideView.setVisibility(View.GONE);
            }
        } else if (id == R.id.view_estate_detail) {// 打开小区点评页面
            GotoEstateDetail(mEId, mTitle);
        } else if (id == R.id.rel_big_img_list) {// 打开列表页面
            // Opening the full list also removes this fragment and resets the marker.
            GotoRentList();

        } else if (id == R.id.view_rent_house_share_btn) {// 分享

            UMengStatManager.getIns()
                    .onActionEvent(getActivity(), "2_2_zfxq_fx");
            // The statistics event is sent on every tap, but sharing waits for loaded detail.
            if (isLoadDetailFinish) {
                mMapBubbleRentFragPresenter.shareByWeiXin();
            }
        } else if (id == R.id.view_rent_house_detail_collect_btn) {// 喜欢收藏

            UMengStatManager.getIns()
                    .onActionEvent(getActivity(), "2_2_zfxq_sc");

            if (isLoadDetailFinish) {
                Collect();
            }
        } else if (id == R.id.view_guest_see_house_btn) {// 预约看房

            if (isLoadDetailFinish) {

                // A value of 0 starts booking and 1 opens the user home page with 35; any other
                // value does nothing.
                if (mMapBubbleRentFragPresenter.rentDetailModel.getIsCreateSeeHouse() == 0) {
                    //设置预约看房
                    UMengStatManager.getIns()
                            .onActionEvent(getActivity(), "2_2_zfxq_yykf");
                    mMapBubbleRentFragPresenter.guestGotoSeeHouse();
                } else if (mMapBubbleRentFragPresenter.rentDetailModel.getIsCreateSeeHouse() == 1) {
                    //打开我的看房记录
                    RentInterface.openUserHomeActivity(getActivity(), 35);
                }
            }

        } else if (id == R.id.view_online_consult_btn) {// 在线咨询

            UMengStatManager.getIns()
                    .onActionEvent(getActivity(), "2_2_zfxq_zxzx");
            // When isCanNext returns false nothing happens here; onActivityResult handles the same
            // request code by reopening the consult flow after a successful login.
            if (isLoadDetailFinish && (mMapBubbleRentFragPresenter
                    .isCanNext(REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ONLINE_CONSULT.CODE))) {
                showConfirmWindow(false);
            }

        }
    }

    /**
     * 详情页面关闭
     */
    public void fragmentClose() {
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {//打开状态直接退出
            mScrollDownLayout.scrollOpenToExit();
        } else if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {//关闭状态打开退出
            mScrollDownLayout.scrollCloseToExit();
        } else {
            closeMapDetailFragmentNoAnim();
        }
    }

    /**
     * 重新加载数据
     *
     * @param bundle
     */
    public void reLoadData(Bundle bundle) {
        // A null bundle, or one with the same id compared ignoring case, leaves the panel as it
        // is.
        if (null != bundle) {
            if (!mEId.equalsIgnoreCase(bundle.getString("id"))) {
                initValue(bundle);
                mDetailTopBar.setTitleBarTitle("");
                // initValue has just set this true, and forcing it false stops the next OPENED
                // from moving the marker and loading again, since the animation below already
                // loads the list.
                mIsFirstLoadList = false;
                mRentHouseDetailViewBuilder.closeVideo();
                mLoadingForDetail.showProgress();
                mLinLayoutPicIndex.setVisibility(View.INVISIBLE);
                // A fresh presenter drops the previous estate's list, adapters and collect state.
                mMapBubbleRentFragPresenter = new MapBubbleRentFragPresenter(getActivity(), this);
                //开始动画，添加一个逐渐显示，地图计算结束动画
                AnimationSet animSet = new AnimationSet(true);
                // A 500 ms fade-in of the list loading layout; the list load, title and index run
                // when the fade starts, and the picture index reappears when it ends.
                AlphaAnimation animA = new AlphaAnimation(0, 1);//透明度
                animA.setDuration(500);
                animA.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mLoadingForList.showProgress();
                        isLoadDetailFinish = false;
                        mMapBubbleRentFragPresenter.loadRentList(mEId);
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
                animSet.addAnimation(animA);
                mLoadingForList.startAnimation(animSet);
            }
        }
    }

    @Override
    public void showDetailLoadingLayout() {
        mLoadingForDetail.showProgress();
    }

    @Override
    public void showDetailErrorView(boolean isFail, LFServiceError lfServiceError, boolean isLoadOnService) {
        mLoadingForDetail.processView(isFail, lfServiceError, isLoadOnService);
    }

    /**
     * Fills the detail sections in builder order, ending with similar houses, then hides the
     * loading layout and marks the detail loaded. The bottom bar appears at once only if the panel
     * is already closed; otherwise onScrollFinished shows it on reaching CLOSED.
     */
    @Override
    public void bindHouseDetailData(RentDetailResponse.RentDetailModel rentDetailModel) {
        mRentHouseDetailViewBuilder.initData(rentDetailModel)
                .updateBaseInfo()
                .updateHouseView()
                .updateHouseSupportFacilities()
                .updateHouseDescInfo()
                .updateCommunityView(mCurrCoordinate)
                .updateSimilarHouses();

        mDetailTopBar.setTitleBarTitle(rentDetailModel.getDistrict());

        mRentHouseDetailViewBuilder.setVisibility(View.VISIBLE);
        mLoadingForDetail.removeProgress();
        isLoadDetailFinish = true;
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
            mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
        }

        // 1 means the user has already booked; both labels keep the text enabled, and onClick
        // reads the same flag to pick the action.
        if (rentDetailModel.getIsCreateSeeHouse() == 1) {
            mRentHouseDetailOrderTxt.setText("已预约");
            mRentHouseDetailOrderTxt.setEnabled(true);
        } else {
            mRentHouseDetailOrderTxt.setText("预约看房");
            mRentHouseDetailOrderTxt.setEnabled(true);
        }

        // A delisted house (1) gets a grey, disabled booking button with its icons removed, and
        // the consult, share and collect buttons hidden.
        if (rentDetailModel.getIsSell() == 1) {
            mRentHouseDetailOrderTxt.setText("该房源已下架");
            mRentHouseDetailOrderTxt.setCompoundDrawables(null, null, null, null);
            mRentHouseDetailOrderBtn.setBackgroundColor(getResources().getColor(R.color.app_text_color_nine));

            mRentHouseDetailOnlineBtn.setVisibility(View.GONE);
            mRentHouseDetailShareBtn.setVisibility(View.GONE);
            mRentHouseDetailCollectBtn.setVisibility(View.GONE);
            mRentHouseDetailOrderBtn.setEnabled(false);
        } else {
            // Restores the icons and background saved in initControl, since a previous delisted
            // house may have replaced them.
            mRentHouseDetailOrderTxt.setCompoundDrawables(mOrderTxtDrawables[0], mOrderTxtDrawables[1],
                    mOrderTxtDrawables[2], mOrderTxtDrawables[3]);
            mRentHouseDetailOrderBtn.setBackgroundDrawable(mOrderBtnBgState != null ? mOrderBtnBgState.newDrawable() : null);

            mRentHouseDetailOnlineBtn.setVisibility(View.VISIBLE);
            mRentHouseDetailShareBtn.setVisibility(View.VISIBLE);
            mRentHouseDetailCollectBtn.setVisibility(View.VISIBLE);
            mRentHouseDetailOrderBtn.setEnabled(true);
        }

    }

    /**
     * Login starts from the activity with the given request code; onActivityResult then resumes
     * the matching action.
     */
    @Override
    public void GotoLogin(int requestCode) {
        RentInterface.login(getActivity(), requestCode);
    }

    @Override
    public void setCollectImg(Boolean yOrN) {
        mImgCollect.setSelected(yOrN);
    }

    @Override
    public void setScrollDownLayoutEnable(boolean yOrN) {
        mScrollDownLayout.setEnable(yOrN);
    }

    /**
     * Adds the booking result screen as a child fragment inside the agent container without
     * animation, passing the agent model only when present; its record callback opens the user
     * home page with 35 and its confirm callback closes this panel.
     */
    @Override
    public void guestSeeSuccess(RentGuestSeeRentResponse.RentGuestSeeRentResponseModel rentGuestSeeRentResponseModel) {
        Bundle bundle = new Bundle();
        if (null != rentGuestSeeRentResponseModel) {
            bundle.putSerializable("agentModel", rentGuestSeeRentResponseModel);
        }
        RentGuestSeeHouseFragment guestAddHouseFragment = RentGuestSeeHouseFragment.getInts(bundle);
        guestAddHouseFragment.setCallBack(new RentGuestSeeHouseFragment.ICallBack() {

            @Override
            public void goToRecord() {
                UMengStatManager.getIns()
                        .onActionEvent(getActivity(), "2_2_zfxq_yyjl");
                RentInterface.openUserHomeActivity(MapBubbleRentFragment.this.getActivity(), 35);
            }

            @Override
            public void confirm() {
                MapBubbleRentFragment.this.fragmentClose();
            }
        });
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(), guestAddHouseFragment, RentGuestSeeHouseFragment.class.getCanonicalName(), R.id.layout_add_agent);
    }

    /**
     * @param houseItem
     */
    @Override
    public void initDetailPicIndex(RentListItem houseItem) {
        int size = 0;
        if (houseItem != null && houseItem.getHouseInfoImgUrl() != null) {
            size = houseItem.getHouseInfoImgUrl().size();
        }
        if (houseItem != null && houseItem.getVideoList() != null) {
            size += houseItem.getVideoList().size();
        }
        if (size == 0) {
            size = 1;//必须显示
        }
        mTxtPicIndex.setText("1");
        mTxtPicTotalCount.setText(size + "");
        mLinLayoutPicIndex.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only RESULT_OK continues; each login request code resumes what it came from, with booking
     * going to the confirmation path and consult to the message path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ORDER.CODE) {// 从预约看房页面的登录页面打开的登录页面
                showConfirmWindow(true);
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_COLLECTION.CODE) {//从收藏页面的登录页面打开的登录页面
                Collect();
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ONLINE_CONSULT.CODE) {//从在线咨询页面的登录页面打开的登录页面
                showConfirmWindow(false);
            }
        }

    }

    @Override
    public void showMsgDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder dialogUniversalFragmentBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        dialogUniversalFragmentBuilder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText("好的")
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {

                    }
                })
                .setSpaceAble(false);

        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogUniversalFragmentBuilder.create());
    }

    @Override
    public void showCloseDialog(String message) {
        DialogExchangeModel.DialogExchangeModelBuilder dialogUniversalFragmentBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        dialogUniversalFragmentBuilder.setDialogContext(message)
                .setBackAble(false)
                .setSingleText(getActivity().getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        fragmentClose();
                    }
                })
                .setSpaceAble(false);

        LFDialogOps.showDialogFragment(getChildFragmentManager(), dialogUniversalFragmentBuilder.create());
    }

    @Override
    public void initAdapter() {
        mMapBubbleRentFragPresenter.PreviewAdapter = new RentPicAdapter(getActivity());
        mMapBubbleRentFragPresenter.DetailAdapter = new RentPicAdapter(getActivity());

        mDetailViewPager.setAdapter(mMapBubbleRentFragPresenter.DetailAdapter);
        mPreviewViewPager.setAdapter(mMapBubbleRentFragPresenter.PreviewAdapter);

        mMapBubbleRentFragPresenter.DetailAdapter.setonClick(iCallBackDetail);
        mMapBubbleRentFragPresenter.PreviewAdapter.setonClick(iCallBackPreview);
    }

    @Override
    public void RefreshHouseDetail() {
        mLoadingForDetail.showProgress();
        isLoadDetailFinish = false;
        mMapBubbleRentFragPresenter.loadRentDetail(mPreviewViewPager.getCurrentItem());
    }

    @Override
    public void closeConfirmWindow() {
        if (null != mDemandPopupWindow && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        // 隐藏软件盘
        SystemUtil.hideSoftInput(getActivity(), rootView);
    }

    @Override
    public void updateUserInfo(String name, int sex) {
        LFUserInfoOps.getUserInfo().setUserName(name);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
    }


    @Override
    public void popupWindowOnDismiss() {
        if (null != mDemandPopupWindow && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        mMapBubbleRentFragPresenter.showPopupShadow(mPopupShadeView, false);
    }

    @Override
    public void showConfirmWindow(boolean isAddSeeHouseClick) {

        if (!isAddSeeHouseClick && !TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            mMapBubbleRentFragPresenter.SendIMChatByHouseId();
        } else if (isAddSeeHouseClick && !TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            showConfirmGuestAddHouseDialog();
        } else {
            // The popup is created on first need and reused afterwards.
            if (mDemandPopupWindow == null) {
                mDemandPopupWindow = mMapBubbleRentFragPresenter.initDemandPopupWindow(getActivity());
            }

            if (mPopupShadeView == null) {
                mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
            }
            // A second call while the popup is showing closes it instead of showing it again.
            if (null != mDemandPopupWindow && mDemandPopupWindow.isShowing()) {
                mDemandPopupWindow.dismiss();
            } else {
                mDemandPopupWindow.setContentView(mMapBubbleRentFragPresenter.initConfirmPopupView(isAddSeeHouseClick));
                mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                // Lets the popup take keyboard input and resize above the soft keyboard.
                mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); //设置窗体可获取键盘事件
                mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                mMapBubbleRentFragPresenter.showPopupShadow(mPopupShadeView, true);
            }
        }

    }

    /**
     * 收藏功能
     */
    public void Collect() {
        if (isLoadDetailFinish) {
            if (mMapBubbleRentFragPresenter.IsCollect) {
                mMapBubbleRentFragPresenter.UnCollection();
            } else {
                mMapBubbleRentFragPresenter.Collection();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mRentHouseDetailViewBuilder.getSuperVideoPlayer() != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().getDecorView().invalidate();
                float width = LFUiOps.getScreenWidth(getActivity());
                float height = LFUiOps.getScreenHeight(getActivity());

                mFrameLayoutVideo.getLayoutParams().height = (int) height;
                mFrameLayoutVideo.getLayoutParams().width = (int) width;
                updateVideoTopMargin(0, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());

                mLFFitStatusBarLayout.setStatusBarVisible(false);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                // Clears only the fullscreen bit so the other window flags stay as they were.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = LFUiOps.getScreenWidth(getActivity());
                float height = (LFUiOps.getScreenWidth(getActivity()) * 9) / 16;
                mFrameLayoutVideo.getLayoutParams().height = (int) height;
                mFrameLayoutVideo.getLayoutParams().width = (int) width;

                mLFFitStatusBarLayout.setStatusBarVisible(true);

                updateVideoTopMargin(mCurTopMargin, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
            }

        }
    }

    @Override
    public void onPause() {
        mRentHouseDetailViewBuilder.closeVideo();
        super.onPause();
    }

    /**
     * The estate name is limited to half the screen width.
     */
    private void setHouseListTitle() {
        mHouseListIndex.setVisibility(View.VISIBLE);
        mTxtEstateName.getLayoutParams().width = LFUiOps.getScreenWidth(getActivity()) / 2;
        mTxtEstateName.setText(mTitle);
    }

    /**
     * Index 0 of 5 reads "第 1/5 套"; a total of 1 or less hides the label.
     */
    private void setHouseIndex() {
        mHouseListIndex.setText("第 " + (mHouseIndex + 1) + "/" + mTotalCount + " 套");
        if (mTotalCount > 1) {
            mHouseListIndex.setVisibility(View.VISIBLE);
        } else {
            mHouseListIndex.setVisibility(View.GONE);
        }
    }

    /**
     * The list activity is started from the host activity with request code 4403, so its result
     * goes to the activity, not this fragment.
     */
    private void GotoRentList() {
        SMapListParamsModel inModel = new SMapListParamsModel();
        inModel.setSubEstateId(mEId);

        if (null != mCurrCoordinate) {
            inModel.setCoordinate(mCurrCoordinate);
        }

        final Intent intent = new Intent(getActivity(), RentListActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("com.solradex.ua.KEY_RENT_LIST", inModel);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 4403);

        // 关闭地图详情信息框
        closeMapDetailFragmentNoAnim();
    }

    /**
     * 小区详情页
     */
    private void GotoEstateDetail(String eId, String eName) {
        RentInterface.openAreaComment(getActivity(), eId, eName, false);
    }

    /**
     * The preference defaults to true, so the guide shows on the first run; writing false makes
     * later calls skip it.
     */
    private void checkUserGuideState() {

        final boolean hasShow = getPref().getBoolean(R.string.plot_list_user_guide_page_has_show,
                true);
        if (hasShow) {
            getPref().commitBoolean(R.string.plot_list_user_guide_page_has_show,
                    false);
            plotListUserGuideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the video frame's current layout params.
     */
    private void updateVideoTopMargin(int curTopMargin) {
        updateVideoTopMargin(curTopMargin, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
    }

    /**
     * Landscape uses the margin as given; portrait adds 44 dp, so 180 px at density 3 becomes 312
     * px.
     */
    private void updateVideoTopMargin(int curTopMargin, FrameLayout.LayoutParams lp) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//水平
            lp.topMargin = curTopMargin;

        } else {
            lp.topMargin = LFUiOps.dip2px(44) + curTopMargin;
        }
        mFrameLayoutVideo.setLayoutParams(lp);
    }

    /**
     * Needs a non-empty preview pager and a list long enough for its current index; the flag check
     * then makes the fill run once per selected house.
     */
    private void initHouseDetailPic() {

        if (mPreviewViewPager.getChildCount() != 0) {

            int currentItem = mPreviewViewPager.getCurrentItem();

            if (mMapBubbleRentFragPresenter.rentItemList != null
                    && mMapBubbleRentFragPresenter.rentItemList.size() > currentItem) {

                if (mIsNeedInitHouseDetailPic) {
                    mIsNeedInitHouseDetailPic = false;//无需二次初始化

                    mMapBubbleRentFragPresenter.DetailAdapter.initRentDetail(mMapBubbleRentFragPresenter.rentItemList.get(currentItem));
                    initDetailPicIndex(mMapBubbleRentFragPresenter.rentItemList.get(mPreviewViewPager.getCurrentItem()));
                }
            }

        }
    }

    /**
     * 设置图片index
     */
    private void setPicIndex(int position) {

        mTxtPicIndex.setText("" + position);
    }

    /**
     * Execute dialog tagged "GUEST_ADD_HOUSE", shown with the activity's fragment manager;
     * mGuestAddHouseCallBack matches that tag on confirm.
     */
    private void showConfirmGuestAddHouseDialog() {

        Resources res = getActivity().getResources();
        FragmentManager fManager = getActivity().getSupportFragmentManager();

        DialogExchangeModel.DialogExchangeModelBuilder dialogBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE,
                "GUEST_ADD_HOUSE");
        dialogBuilder.setPositiveText(res.getString(R.string.ok))
                .setNegativeText(res.getString(R.string.cancel))
                .setDialogContext("确认约看此房源?")
                .setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack)
                .setBackAble(true)
                .setSpaceAble(true);

        LFDialogOps.showDialogFragment(fManager, dialogBuilder.create());

    }

    /**
     * Only starts the panel animation from exit to open; the list loads when it reaches OPENED.
     */
    @Override
    protected void initLoadData() {
        //列表数据获取//
        mScrollDownLayout.scrollExitToOpen();
    }

    /**
     * Builds the presenter with this fragment as its view.
     */
    @Override
    protected void initPresenter() {
        mMapBubbleRentFragPresenter = new MapBubbleRentFragPresenter(getActivity(), this);
    }

    /**
     * Only the list loading layout is registered; detail loading is driven through
     * showDetailErrorView.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();

        // 列表
        listeners.add(mLoadingForList);

        return listeners;
    }

    /**********************
     * 气泡及对应ListFragmentNoAnimation关闭函数
     *********************/
    public void closeMapDetailFragmentNoAnim() {
        LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(),
                TAG);
        if (mBubbleInterface != null) {
            // 复原Marker
            mBubbleInterface.resetMarkerToOrigin();
        }
    }

    /**
     * Inflated without a parent; the argument, view and initial display steps run in this order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rent_frag_map_bubble_list_layout, null);
        initValue(getArguments());
        initControl();
        initView();
        return rootView;
    }

    /**
     * Finds the message icon and its unread badge in the given root view.
     */
    private void initImMsgView(View view) {
        home_frag_top_right_msg = view.findViewById(R.id.home_frag_top_right_msg);
        home_frag_top_msg_num = (TextView) view.findViewById(R.id.home_frag_top_msg_num);
    }

    private void initImMsgListener() {
        home_frag_top_right_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将未读的系统消息设置成已读
                LFAppMsgOps.makeAllSysMsgRead();
                // 跳转到消息页面
                RentInterface.toImConversationList(getActivity());
            }
        });
    }

    /**
     * Refreshes the unread badge on every resume from the IM plug's unread state.
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean hasUnReadMsg = Plugs.getInstance().createImPlug().hasUnReadMsg(getActivity());

        home_frag_top_msg_num.setVisibility(hasUnReadMsg ? View.VISIBLE : View.GONE);
    }

    /**
     * Any incoming IM message just shows the badge; no count is kept.
     */
    public void onEventMainThread(LFImMessage imMessage) {
        home_frag_top_msg_num.setVisibility(View.VISIBLE);
    }

    /**
     * System messages show the badge too.
     */
    public void onEventMainThread(SysMsgModel sysMsgModel) {
        home_frag_top_msg_num.setVisibility(View.VISIBLE);
    }

    /**********************
     * 成员初始化
     *********************/

    private void initValue(Bundle bundle) {

        // A null bundle leaves every field unchanged.
        if (null != bundle) {
            mTitle = bundle.getString("name", "");
            mAddress = bundle.getString("address", "");
            // Integer.valueOf throws NumberFormatException for a non-numeric "count".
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
     * Builds and wires every view. The panel's minimum offset is the title bar height minus 42 dp,
     * and its maximum is the screen height minus the 16:9 video height, 42 dp and the status bar:
     * 1920 high and 1080 wide at density 3 with a 72 px bar give 1920 - 607 - 126 - 72 = 1115. The
     * exit offset is the full height, and the panel starts in exit.
     */
    private void initControl() {

        mRentHouseDetailViewBuilder = new RentHouseDetailViewBuilder(getActivity());

        LinearLayout lvDetail = ((LinearLayout) rootView.findViewById(R.id.lin_layout_detail_container));
        lvDetail.addView(mRentHouseDetailViewBuilder);

        plotListUserGuideView = findView(rootView, R.id.plot_house_list_user_guide_view);
        plotListUserGuideView.setVisibility(View.GONE);
        plotListUserGuideView.setOnClickListener(this);

        mLinLayoutPicIndex = (LinearLayout) findView(rootView, R.id.lin_map_bubble_detail_pic_index);

        mContentScrollView = (ContentScrollView) findView(rootView, R.id.content_scroll_layout);

        //页面部分
        mScrollDownLayout = (ScrollDownLayout) findView(rootView, R.id.scroll_down_layout);
        int height = LFUiOps.getScreenHeight(getActivity());//总高度
        // Minimum offset, the panel position for the detail mode.
        int offset = -LFUiOps.dip2px(42) + getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        // Maximum offset, placing the list panel just below a 16:9 area.
        int halpOffset = height - LFUiOps.getScreenWidth(getActivity()) * 9 / 16 - LFUiOps.dip2px(42) - LFUiOps.getStatusBarHeight(getActivity());
        TextView txtBgVideo = ((TextView) rootView.findViewById(R.id.txt_pic_bg));
        txtBgVideo.setHeight(LFUiOps.getScreenWidth(getActivity()) * 9 / 16);
        mScrollDownLayout.setMinOffset(offset);
        mScrollDownLayout.setMaxOffset(halpOffset);
        mScrollDownLayout.setExitOffset(height);//退出的高度
        mScrollDownLayout.setIsSupportExit(true);//支持退出
        mScrollDownLayout.setAllowHorizontalScroll(true);
        mScrollDownLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // Starts hidden; initLoadData later scrolls it from exit to open.
        mScrollDownLayout.setToExit();//退出

        //图片部分
        mPreviewViewPager = ((HousePicViewPager) findView(rootView, R.id.preview_view_pager));
        mDetailViewPager = ((HousePicViewPager) findView(rootView, R.id.detail_view_pager));


        // Keeps two pages on each side alive in both pagers.
        mDetailViewPager.setOffscreenPageLimit(2);
        mPreviewViewPager.setOffscreenPageLimit(2);


        mDetailViewPager.setOnPageChangeListener(mOnDetailPageListener);//在详情页面变化事件
        mPreviewViewPager.setOnPageChangeListener(mOnListPageChangeListener);

        mHouseDetailBottomBtn = findView(rootView, R.id.view_bottom_btn);//预约，收藏，在线按钮

        mLoadingForList = (LFLoadingLayout) findView(rootView, R.id.loading_layout_list);
        mLoadingForList.setOnServiceErrorOpsListener(lfServiceErrorOpsListListener);

        mLoadingForDetail = (LFLoadingLayout) findView(rootView, R.id.loading_layout_detail);
        mLoadingForDetail.setOnServiceErrorOpsListener(lfServiceErrorOpsDetailListener);


        //标题栏
        mRelHouseListTitle = (FrameLayout) findView(rootView, R.id.rel_list_title);

        //详情index
        mTxtPicIndex = ((TextView) findView(rootView, R.id.txt_pic_index));
        mTxtPicTotalCount = ((TextView) findView(rootView, R.id.txt_pic_total));

        //大列表
        mFrameBigList = (FrameLayout) findView(rootView, R.id.rel_big_img_list);
        mFrameBigList.setOnClickListener(this);

        //小区详情
        rootView.findViewById(R.id.view_estate_detail).setOnClickListener(this);
        mTxtEstateName = (TextView) findView(rootView, R.id.txt_list_estate_name);
        mHouseListIndex = (TextView) findView(rootView, R.id.txt_list_Index);
        mPopupShadeView = findView(rootView, R.id.house_detail_popup_shade_view);
        mImgCollect = (ImageView) findView(rootView, R.id.img_rent_house_detail_collect);

        mDetailTopBar = (LFTitleBarView) findView(rootView, R.id.title_bar_house_detail);
        mDetailTopBar.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                MapBubbleRentFragment.this.fragmentClose();
            }
        });
        // Both start invisible because the panel opens in list mode.
        mDetailTopBar.setAlpha(0.0f);
        mHouseDetailBottomBtn.setAlpha(0.0f);

        //房屋详情
        mRentHouseDetailViewBuilder.initBaseInfo()
                .addDetailViewDivider()
                .initHouseView()
                .addDetailViewDivider()
                .initHouseSupportFacilities()
                .addDetailViewDivider()
                .initHouseDescInfo()
                .addDetailViewDivider()
                .initCommunityView(getActivity()
                        .getSupportFragmentManager())
                .addDetailViewDivider()
                .initSimilarHouses();

        mSuperVideoPlayer = (SuperVideoPlayer) findView(rootView, R.id.video_play_map_bubble);
        // The player is handed to the detail builder, which drives playback and orientation
        // through iRequestedOrientation.
        mSuperVideoPlayer.setSupportPlayOnSurfaceView();

        mRentHouseDetailViewBuilder.setSuperVideoPlayer(mSuperVideoPlayer);
        mRentHouseDetailViewBuilder.setResetPageToPortrait(iRequestedOrientation);


        //出租房修改底部按钮
        mRentHouseDetailCollectBtn = (WKClickView) findView(rootView, R.id.view_rent_house_detail_collect_btn);
        mRentHouseDetailShareBtn = (WKClickView) findView(rootView, R.id.view_rent_house_share_btn);
        mRentHouseDetailOnlineBtn = (WKClickView) findView(rootView, R.id.view_online_consult_btn);
        mRentHouseDetailOrderBtn = (WKClickView) findView(rootView, R.id.view_guest_see_house_btn);
        mRentHouseDetailOrderTxt = (TextView) findView(rootView, R.id.tv_guest_see_house);
        // Saved before any house is bound, so they are the layout's original booking drawables.
        mOrderTxtDrawables = mRentHouseDetailOrderTxt.getCompoundDrawables();
        Drawable orderBtnBg = mRentHouseDetailOrderBtn.getBackground();
        // A missing background leaves the saved state null, and the restore path then sets no
        // background.
        mOrderBtnBgState = orderBtnBg != null ? orderBtnBg.getConstantState() : null;

        mRentHouseDetailCollectBtn.setOnClickListener(this);
        mRentHouseDetailShareBtn.setOnClickListener(this);
        mRentHouseDetailOnlineBtn.setOnClickListener(this);
        mRentHouseDetailOrderBtn.setOnClickListener(this);


        mTxtBgVideo = ((TextView) findView(rootView, R.id.txt_bg_video));
        // Returning true swallows every touch on the video backdrop so it does not reach the views
        // beneath.
        mTxtBgVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mFrameLayoutVideo = (FrameLayout) findView(rootView, R.id.frame_layout_video);
        // Video frame and slide hint are both sized to a 16:9 box of the screen width.
        mFrameLayoutVideo.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;

        mLFFitStatusBarLayout = (LFFitStatusBarLayout) findView(rootView, R.id.status_bar_map_bubble_detail);

        mViewListMoving = findView(rootView, R.id.view_list_moving);
        mViewListMoving.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;

        initImMsgView(rootView);
        initImMsgListener();
    }

    /**
     * 初始化布局
     */
    private void initView() {

        // Shows the title and index from the arguments, then the one-time guide.
        setHouseListTitle();
        setHouseIndex();

        checkUserGuideState();
    }
}
