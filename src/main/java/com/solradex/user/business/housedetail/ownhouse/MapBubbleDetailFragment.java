/*
 * Shows the houses of one estate picked on a map as a sliding sheet: a ScrollDownLayout moves
 * between an exit position, an opened position with a preview pager of the estate's houses, and a
 * closed position with the full detail of one house (pictures, video, sections and bottom
 * buttons). Its scroll callbacks fade the title bar, status bar and bottom bar and swap which
 * picture pager is visible. Arguments (name, count, Coordinate, id) fill the estate fields. The
 * presenter loads the house list on the first full opening and loads a house's detail once a
 * preview page has stayed selected for one second, then calls back through the
 * IMapBubbleDetailFragmentUI methods. isLoadDetailFinish holds the bottom-button actions back
 * until bindHouseDetailData has run. Closing removes the fragment by TAG and asks the host
 * activity, when it implements SUserBubbleInterface, to reset its map marker.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.Coordinate;
import com.solradex.tool.SystemUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.user.SUserBubbleInterface;
import com.solradex.plug.core.listener.user.SUserMoveCallback;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IMapBubbleDetailFragmentUI;
import com.solradex.user.bridge.presenter.MapBubbleDetailFragPresenter;
import com.solradex.user.business.housedetail.ownhouse.adapter.HouseDetailPicAdapter;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseDetailModel;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;
import com.solradex.widget.ChatView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for MapBubbleDetailFragPresenter and as the click listener for the bottom
 * buttons, the chat view in the title bar, the list header, the estate link and the guide view.
 */
public class MapBubbleDetailFragment extends LFBaseServiceFragment
        implements View.OnClickListener, IMapBubbleDetailFragmentUI {

    /**
     * closeMapDetailFragmentNoAnim removes the fragment from the activity's fragment manager by
     * this tag, so the fragment must be added under the same tag.
     */
    public static String TAG = MapBubbleDetailFragment.class.getCanonicalName();
    private ContentScrollView mContentScrollView;
    /**
     * Last sheet top reported by onScrollProgressChanged; -1 until the first scroll. It is added
     * to mScrollViewTop to place the video frame.
     */
    private int mScrollViewTopMargin = -1;
    /**
     * Negated scroll offset of the detail content, so scrolling the content up 50px gives -50 and
     * moves the video up by the same amount.
     */
    private int mScrollViewTop = -1;
    private TextView mTxtBgVideo;
    private FrameLayout mFrameLayoutVideo;
    private SuperVideoPlayer mSuperVideoPlayer;
    private HouseDetailViewBuilder mHouseDetailViewBuilder;
    private LinearLayout mLinLayoutPicIndex;
    private TextView mTxtPicIndex;
    private TextView mTxtPicTotalCount;
    private HousePicViewPager mDetailViewPager;
    private HousePicViewPager mPreviewViewPager;
    private ScrollDownLayout mScrollDownLayout;
    private FrameLayout mRelHouseListTitle;
    private FrameLayout mFrameBigList;
    private TextView mTxtEstateName;
    private TextView mHouseListIndex;
    private HouseDetailBottomBtn mHouseDetailBottomBtn;
    private ChatView mChatView;
    private MapBubbleDetailFragPresenter mMapBubbleDetailFragPresenter;
    private LFLoadingLayout mLoadingForList;
    private LFLoadingLayout mLoadingForDetail;
    private LFFitStatusBarLayout mLFFitStatusBarLayout;
    private LFTitleBarView mDetailTopBar;
    private ImageView mImgCollect;
    private HouseAddAgentFragment mHouseAddAgentFragment;

    /**
     * Set only by a tap on a preview picture, so the next CLOSED finish logs the tap event instead
     * of the pull-up event, and is then cleared.
     */
    private boolean mIsClick = false;
    /**
     * True while the detail pager still has to be filled for the currently selected house; page
     * selection and initValue set it again, and initHouseDetailPic clears it after filling.
     */
    private boolean mIsNeedInitHouseDetailPic = true;
    /**
     * True until the first OPENED finish has moved the marker and loaded the list; while true, an
     * EXIT finish does not close the fragment, which lets the sheet start in the exit position.
     */
    private boolean mIsFirstLoadList = true;

    /**
     * Becomes true in bindHouseDetailData and false whenever a detail load starts; share, collect,
     * booking, consult and picture taps do nothing while it is false.
     */
    private boolean isLoadDetailFinish = false;

    private int mTotalCount = 30; // 楼盘内的房源套数
    /**
     * Zero-based index of the selected preview page, used for the "n of total" label and to tell a
     * left swipe from a right swipe for analytics.
     */
    private int mHouseIndex = 0;
    private String mTitle = "";

    private View rootView;
    private Coordinate mCurrCoordinate;
    private String mEId; // 楼盘ID
    /**
     * Receives the sheet's movement: progress near 0 is the detail state and near 1 is the list
     * state, as the alphas below show.
     */
    private ScrollDownLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollDownLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress, int top) {
            // The list header fades in with progress, so at progress 0.5 it is half transparent.
            mRelHouseListTitle.setVisibility(View.VISIBLE);
            mRelHouseListTitle.setAlpha(currentProgress);
            mDetailTopBar.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.frame_list_index).setAlpha(currentProgress);
            // Top bar, status bar and bottom bar fade over the first fifth of the progress: at 0.1
            // their alpha is 1 - 0.1 * 5 = 0.5, and from just above 0.2 they are hidden outright.
            if (currentProgress <= 0.2) {
                mDetailTopBar.setAlpha(1 - currentProgress * 5);
                mLFFitStatusBarLayout.setFitStatusBarAlpha(1 - currentProgress * 5);
                // The bottom bar is only made visible once detail data has arrived, though its
                // alpha still follows the progress.
                if (isLoadDetailFinish) {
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

            // Any sheet movement closes a playing video and tries to fill the detail pager for the
            // current house, so the pictures are ready when the sheet closes.
            mScrollViewTopMargin = top;
            mHouseDetailViewBuilder.closeVideo();
            initHouseDetailPic();
        }

        @Override
        public void onScrollFinished(ScrollDownLayout.Status currentStatus) {
            // On the first opening the list is loaded only after the host has moved the map
            // marker; without a host that implements SUserBubbleInterface no list load starts here
            // and mIsFirstLoadList stays true.
            if (currentStatus.equals(ScrollDownLayout.Status.OPENED)) {
                if (mIsFirstLoadList) {
                    if (null != mBubbleInterface) {
                        mBubbleInterface.moveMarkerToMapDetailTop(
                                new SUserMoveCallback() {
                                    @Override
                                    public void onFinish() {
                                        mMapBubbleDetailFragPresenter.loadHouseList(mEId);
                                        mIsFirstLoadList = false;
                                        // After the first load the status bar background changes
                                        // to white.
                                        mLFFitStatusBarLayout.setFitStatusBarBgColor(android.R.color.white);
                                    }
                                }
                        );
                    }
                } else {
                    // Later openings come from the user pulling the sheet down, so they are logged
                    // as such.
                    AnalyticsFragManage(EventName.MapSH_MSWinPullDown);
                }
                mPreviewViewPager.setVisibility(View.VISIBLE);
                mDetailViewPager.setVisibility(View.INVISIBLE);
                mRelHouseListTitle.setVisibility(View.VISIBLE);
                mDetailTopBar.setVisibility(View.INVISIBLE);
                mHouseDetailBottomBtn.setVisibility(View.INVISIBLE);
                // Returns the detail pager to its first picture so the next close starts from
                // picture one.
                if (mDetailViewPager.getChildCount() > 0) {
                    mDetailViewPager.setCurrentItem(0);
                }
            } else if (currentStatus.equals(ScrollDownLayout.Status.EXIT)) {
                // Before the first list load an EXIT finish is the sheet's starting state, so only
                // later ones remove the fragment.
                if (!mIsFirstLoadList) {
                    closeMapDetailFragmentNoAnim();
                }
            } else if (currentStatus.equals(ScrollDownLayout.Status.CLOSED)) {
                // Closed state: the full-detail pager, title bar and (once loaded) bottom bar
                // replace the preview pager and list header.
                mPreviewViewPager.setVisibility(View.INVISIBLE);
                mDetailViewPager.setVisibility(View.VISIBLE);
                mRelHouseListTitle.setVisibility(View.INVISIBLE);
                mDetailTopBar.setVisibility(View.VISIBLE);
                if (isLoadDetailFinish) {
                    mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
                }
                // Logs the tap event when a preview picture caused the close, otherwise the
                // pull-up event.
                if (mIsClick) {
                    mIsClick = false;
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtes_xqfy");
                    AnalyticsFragManage(EventName.MapSH_MSWinHouse);
                } else {
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtes_stfy");
                    AnalyticsFragManage(EventName.MapSH_MSWinPullUp);
                }
            }
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Video offset is the sheet top plus the negated content scroll; with a sheet top of
            // 200 and a scroll of 50 it is 150, before the 44dp portrait adjustment.
            mScrollViewTop = -mContentScrollView.getScrollY();
            mCurTopMargin = mScrollViewTop + mScrollViewTopMargin;
            updateVideoTopMargin(mCurTopMargin);
        }
    };
    /**
     * True only while a finger drags the preview pager, so the moving label appears during a drag
     * and not while a page settles.
     */
    private boolean mIsScrolling = false;
    private ViewPager.OnPageChangeListener mOnListPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging, the static index frame is hidden and a moving label follows the
            // incoming page edge.
            if (positionOffsetPixels != 0 && mIsScrolling) {
                rootView.findViewById(R.id.frame_list_index).setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewListMoving.getLayoutParams();
                int width = LFUiOps.getScreenWidth(getActivity());
                // Left margin = screen width - drag offset - 24dp; on a 1080px screen at 3x
                // density with a 300px offset this is 1080 - 300 - 72 = 708.
                layoutParams.leftMargin = width - positionOffsetPixels - LFUiOps.dip2px(24);
                String listIndex = "上一套";
                mViewListMoving.setLayoutParams(layoutParams);
                // When the current item equals the left page of the pair being scrolled, the drag
                // is towards the next house, so the label switches from the previous text to the
                // next text.
                if (mPreviewViewPager.getCurrentItem() == position) {
                    listIndex = "下一套";
                }
                ((TextView) rootView.findViewById(R.id.tv_list_index)).setText(listIndex);
                mViewListMoving.setVisibility(View.VISIBLE);
            } else {
                mViewListMoving.setVisibility(View.GONE);
                rootView.findViewById(R.id.frame_list_index).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Comparing the old index with the new one chooses the left or right swipe event
            // before mHouseIndex is updated.
            if (mHouseIndex > position) {
                AnalyticsFragManage(EventName.MapSH_MSWinPullLeft);
            } else {
                AnalyticsFragManage(EventName.MapSH_MSWinPullRight);
            }
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dtes_zytdfy");
            // Clears the shown detail and marks it unloaded at once, so the buttons stop acting on
            // the previous house while the new one waits.
            mLoadingForDetail.showProgress();
            mHouseDetailViewBuilder.setDataEmpty();
            isLoadDetailFinish = false;
            mIsNeedInitHouseDetailPic = true;
            mHouseIndex = position;
            setHouseIndex();
            // Message 0 carries the page; it is handled one second later and only if that page is
            // still current, so fast swipes load only the house the user stops on.
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = position;
            mHandler.sendMessageDelayed(msg, 1000);
        }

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
     * Lets HouseDetailViewBuilder read and set the activity's orientation and hide or show the
     * bars and video frame while a video plays.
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

        @Override
        public void showBtn() {
            // Bars come back only in the closed state, because the opened state keeps them hidden.
            if(ScrollDownLayout.Status.CLOSED == mScrollDownLayout.getCurrentStatus()) {
                mDetailTopBar.setVisibility(View.VISIBLE);
                mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void startVideo() {
            mFrameLayoutVideo.setVisibility(View.VISIBLE);
            // Places the video frame at the current sheet top plus the content scroll, the same
            // sum used by onScrollChanged.
            mCurTopMargin = mScrollViewTopMargin + mScrollViewTop;
            updateVideoTopMargin(mCurTopMargin);
        }

        @Override
        public void closeVideo() {
            mFrameLayoutVideo.setVisibility(View.GONE);
        }
    };
    /**
     * Callbacks for the preview pager; a picture tap closes the sheet into the detail view.
     */
    private HouseDetailPicAdapter.ICallBack iCallBackPreview = new HouseDetailPicAdapter.ICallBack() {
        @Override
        public void onShowPic(View view) {
            // Fills the detail pager first, then swaps the pagers immediately instead of waiting
            // for onScrollFinished.
            initHouseDetailPic();
            mIsClick = true;
            mScrollDownLayout.scrollOpenToClose();
            mPreviewViewPager.setVisibility(View.INVISIBLE);
            mDetailViewPager.setVisibility(View.VISIBLE);
        }

        @Override
        public void playVideo() {
            // The preview pager always plays the video at index 0.
            mHouseDetailViewBuilder.playVideo(0);
        }
    };
    private HouseDetailPicAdapter.ICallBack iCallBackDetail = new HouseDetailPicAdapter.ICallBack() {
        @Override
        public void onShowPic(View view) {
            // Opening a picture needs loaded detail; before that the tap is ignored.
            if (isLoadDetailFinish) {
                mHouseDetailViewBuilder.jumpImgDetail(mDetailViewPager.getCurrentItem(), view);
            }
        }

        @Override
        public void playVideo() {
            AnalyticsFragManage(EventName.SHDetail_DSVideo);
            // Plays the video at the detail pager's current page.
            mHouseDetailViewBuilder.playVideo(mDetailViewPager.getCurrentItem());
        }
    };
    /**
     * Handlers for the add-agent child fragment.
     */
    private HouseAddAgentFragment.ICallBack addAgentCallBack = new HouseAddAgentFragment.ICallBack() {
        @Override
        public void onServiceSuccess() {
            // A successful service call reloads the detail so the button state reflects the new
            // booking.
            RefreshHouseDetail();
        }

        @Override
        public void onGotoHouseRecord() {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_yyjl");
            enterOwnedRecord();
            // Opens the record page and then closes this fragment with its exit animation.
            fragmentClose();    //关闭详情
        }
    };
    /**
     * Shared by the two confirmation dialogs; the dialog tag decides the argument passed to
     * guestSeeHouseComplete, and tags other than these two are ignored.
     */
    private ExecuteDialogFragmentCallBack mGuestAddHouseCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tag) {
            if ("GUEST_ADD_HOUSE".equalsIgnoreCase(tag)) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_qrkf");
                AnalyticsFragManage(EventName.SHDetail_DSConfirmOrder);
                mMapBubbleDetailFragPresenter.guestSeeHouseComplete(true);
            } else if ("GUEST_HAS_LOOKED".equalsIgnoreCase(tag)) {
                mMapBubbleDetailFragPresenter.guestSeeHouseComplete(false);
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {
            // The cancel button of either dialog logs the same cancel event.
            AnalyticsFragManage(EventName._130_CancelAppointment);
        }
    };
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment; only message 0,
     * the delayed detail load, is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int position = msg.arg1;
                    // A stale message, whose page is no longer current, is dropped without
                    // loading.
                    if (mPreviewViewPager.getCurrentItem() == position) {
                        mMapBubbleDetailFragPresenter.loadHouseDetail(position);
                        initHouseDetailPic();
                    }
                    break;
            }
        }
    };
    /**
     * Only page selection matters on the detail pager: it updates the picture number.
     */
    private ViewPager.OnPageChangeListener mOnDetailPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setPicIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Error actions for the list loading layout: retry reloads the estate's list, back closes the
     * fragment.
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
     * Error actions for the detail loading layout.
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
            // Retry loads the current preview house only when the preview pager has pages;
            // otherwise only the progress is shown.
            if (mPreviewViewPager.getChildCount() > 0) {
                mMapBubbleDetailFragPresenter.loadHouseDetail(mPreviewViewPager.getCurrentItem());
            }
        }
    };
    /**
     * Stays null when the host context does not implement SUserBubbleInterface; every use checks
     * it first.
     */
    private SUserBubbleInterface mBubbleInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof SUserBubbleInterface) {
            mBubbleInterface = (SUserBubbleInterface)context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventBusEnable(true);
    }

    /**
     * Returns null for a null bundle, so callers must check the result before adding it.
     */
    public static MapBubbleDetailFragment getInts(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        MapBubbleDetailFragment fragment = new MapBubbleDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks that Avoid2Click reports as a fast double click are dropped.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rel_big_img_list) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_dt_xqqp_dklb");
            AnalyticsFragManage(EventName.MapSH_MSOpenList);
            GotoBigImgList();
        } else if (id == R.id.view_house_share_btn) {
            // Share, collect, booking and consult all wait for loaded detail so they act on the
            // shown house.
            if (isLoadDetailFinish) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_fx");
                mMapBubbleDetailFragPresenter.shareByWeiXin();
            }
        } else if (id == R.id.view_house_detail_collect_btn) {
            if (isLoadDetailFinish) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_sc");
                AnalyticsFragManage(EventName.SHDetail_DSCollectBt);
                Collect();
            }
        } else if (id == R.id.view_guest_see_house_and_bid_btn) {
            if (isLoadDetailFinish) {
                HouseDetailModel mCurrentHouseDetailModel = mMapBubbleDetailFragPresenter.getCurrentHouseDetailModel();
                // Booking starts only when isOrder is the text "false" in any case; any other
                // value, a null isOrder or a missing model opens the record page instead.
                if (mCurrentHouseDetailModel != null && mCurrentHouseDetailModel.isOrder != null && mCurrentHouseDetailModel.isOrder.equalsIgnoreCase("false")) {
                    mMapBubbleDetailFragPresenter.guestGotoSeeHouse();
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_yykf");
                    AnalyticsFragManage(EventName.SHDetail_DSOrderBt);
                } else {
                    enterOwnedRecord();
                }
            }
        } else if (id == R.id.view_online_consult_btn) { //onClick中不要修改文字
            if (isLoadDetailFinish) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_zxzx");
                AnalyticsFragManage(EventName.SHDetail_DSOnlineConsult);
                //判断用户是否登录
                if (mMapBubbleDetailFragPresenter.isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_ONLINE_CONSULT.CODE)) {
                    showConfirmWindow(false);
                }
            }
        } else if (id == R.id.plot_house_list_user_guide_view) {
            if (null != plotListUserGuideView && plotListUserGuideView.getVisibility() == View.VISIBLE) {
                plotListUserGuideView.setVisibility(View.GONE);
            }
        } else if (id == R.id.view_estate_detail) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_esxq_xqxq");
            AnalyticsFragManage(EventName.MapSH_MSWinLookCommunity);
            GotoEstateDetail();
        } else if (id == R.id.id_title_bar_right_chat_view) {
            AnalyticsFragManage(EventName.SHDetail_DSMessBt);
            // All system messages are marked read before the conversation page opens.
            LFAppMsgOps.makeAllSysMsgRead();
            Plugs.getInstance().createImPlug().toConversationPage(getActivity());
        }
    }

    /*
    * 跳转到房源记录界面
    */
    private void enterOwnedRecord() {
        // Opens LFUserHomeActivity with ACTION_KEY 33.
        Intent intent = new Intent(getActivity(), LFUserHomeActivity.class);
        intent.putExtra("ACTION_KEY",33);
        startActivity(intent);
    }

    /**
     * Animates from the current position to exit, where onScrollFinished removes the fragment once
     * the list has loaded; any other position removes it at once without animation.
     */
    public void fragmentClose() {
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
            mScrollDownLayout.scrollOpenToExit();
        } else if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
            mScrollDownLayout.scrollCloseToExit();
        } else {
            closeMapDetailFragmentNoAnim();
        }
    }

    /**
     * Called with new arguments while the fragment is showing; the same estate id, compared
     * ignoring case, leaves everything as it is.
     */
    public void reLoadData(Bundle arguments) {
        if(null == arguments) return;
        if (!mEId.equalsIgnoreCase(arguments.getString("id"))) {
            //只在不同楼盘刷新 Bundle数据
            initValue(arguments);
            mDetailTopBar.setTitleBarTitle("");
            // The sheet is already open, so the list is loaded directly in the animation below
            // instead of waiting for the marker move.
            mIsFirstLoadList = false;
            mHouseDetailViewBuilder.closeVideo();
            mLoadingForDetail.showProgress();
            mLinLayoutPicIndex.setVisibility(View.INVISIBLE);
            // A new presenter replaces the old one, so its list, adapters and collect state start
            // empty.
            mMapBubbleDetailFragPresenter = new MapBubbleDetailFragPresenter(getActivity(), this);

            // A 500ms fade-in of the list loading layout; the list request starts at its beginning
            // and the picture index returns at its end.
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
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
    }

    /**
     * Back handling: returns true when back was used here, either to close a running add-agent
     * fragment or to leave landscape video, and false when the host should handle back.
     */
    public boolean isConsumptionGoBack() {
        boolean isConsumptionGoBack = false;
        if (mHouseAddAgentFragment != null && mHouseAddAgentFragment.ServiceIsRunning()) {
            isConsumptionGoBack = true;
            mHouseAddAgentFragment.exitAnim();
            // The reference is dropped so the next back press is not caught by the same fragment.
            mHouseAddAgentFragment = null;
        } else {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                isConsumptionGoBack = true;
                mHouseDetailViewBuilder.resetVideo();
            }
        }

        return isConsumptionGoBack;
    }

    @Override
    public void showDetailLoadingLayout() {
        mLoadingForDetail.showProgress();
    }

    @Override
    public void showDetailErrorView(boolean isFail, LFServiceError serviceError, boolean isProcessServiceError) {
        // Passes the error state through to the detail loading layout.
        mLoadingForDetail.processView(isFail, serviceError, isProcessServiceError);
    }

    @Override
    public void bindHouseDetailData(HouseDetailModel houseDetailModel) {
        // Fills each detail section in a fixed chain, in the same order initControl built them.
        mHouseDetailViewBuilder.initData(houseDetailModel)
                .updateTwoYearsOnlyOne()
                .updateHouseView()
                .updateHouseEstateDesc()
                .updateSchoolAndSubwayView()
                .updateCommunityView()
                .updateMapView(null)
                .updateSimilarHousesView();

        // The title bar shows the house's district.
        mDetailTopBar.setTitleBarTitle(houseDetailModel.district);
        mHouseDetailViewBuilder.setVisibility(View.VISIBLE);
        mLoadingForDetail.removeProgress();
        isLoadDetailFinish = true;

        // The bottom bar is shown only in the closed state, because the opened state keeps it
        // hidden.
        if(ScrollDownLayout.Status.CLOSED == mScrollDownLayout.getCurrentStatus()) {
            mHouseDetailBottomBtn.setVisibility(View.VISIBLE);
        }
        // Logs an extra event when systemHouseType is 2.
        if (houseDetailModel.systemHouseType == 2) {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_3_zyfy");
        }
    }

    @Override
    public void SetAddLookBtn(boolean isOrdered,int seeHouseStatus) {
        // Skipped once the view is gone, since the buttons belong to it.
        if (getView() != null) {
            // All buttons are first made visible and enabled so a previous off-shelf state does
            // not remain on a new house.
            mHouseDetailBottomBtn.getBtnOnlineConsult().setEnabled(true);
            mHouseDetailBottomBtn.getBtnOnlineConsult().setVisibility(View.VISIBLE);
            mHouseDetailBottomBtn.getBtnCollect().setVisibility(View.VISIBLE);
            mHouseDetailBottomBtn.getBtnShare().setVisibility(View.VISIBLE);
            mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setEnabled(true);
            // Ordered with seeHouseStatus 2 shows the booked text; ordered with any other status
            // shows the off-shelf text, greys the main button and hides consult, collect and
            // share; not ordered shows the add_look_record string.
            if (isOrdered) {
                if(seeHouseStatus == 2){
                    // 已经预约
                    mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue("已预约");
                }else{
                    mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue("该房源已下架");
                    mHouseDetailBottomBtn.setTxtGuestSeeHouseDrawable();
                    mHouseDetailBottomBtn.setBtnGuestSeeHouseAndBidBgColor(R.color.app_text_color_nine);
                    mHouseDetailBottomBtn.getBtnOnlineConsult().setVisibility(View.GONE);
                    mHouseDetailBottomBtn.getBtnCollect().setVisibility(View.GONE);
                    mHouseDetailBottomBtn.getBtnShare().setVisibility(View.GONE);
                    mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setEnabled(false);
                }
            } else {
                mHouseDetailBottomBtn.setTxtGuestSeeHouseAndBidValue(getString(R.string.add_look_record));
            }
        }
    }

    @Override
    public void GotoLogin(int requestCode) {
        Bundle bundle = new Bundle();
        // Started through the activity with an empty bundle, so the login result returns to the
        // activity under requestCode.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void GotoAddAgent(AgentModel agentModel, long orderId, int systemHouseType) {
        Bundle bundle = new Bundle();
        // orderId is added only when positive and agentModel only when not null; systemHouseType
        // is always added.
        if (orderId > 0) {
            bundle.putLong("orderId", orderId);
        }
        bundle.putInt("systemHouseType", systemHouseType);
        if (null != agentModel) {
            bundle.putSerializable("agentModel", agentModel);
        }

        // The child fragment is kept in mHouseAddAgentFragment so isConsumptionGoBack can close
        // it.
        mHouseAddAgentFragment = HouseAddAgentFragment.getInts(bundle);
        mHouseAddAgentFragment.setCallBack(addAgentCallBack);
        LFFragmentOps.addFragmentNoAnim(getChildFragmentManager(),
                mHouseAddAgentFragment, HouseAddAgentFragment.class.getCanonicalName(),
                R.id.layout_add_agent);
    }

    @Override
    public void setCollectImg(Boolean IsCollect) {
        // The selected state of the image shows whether the house is collected.
        mImgCollect.setSelected(IsCollect);
    }

    @Override
    public void setScrollDownLayoutEnable(boolean b) {
        // Lets the presenter lock or unlock dragging of the sheet.
        mScrollDownLayout.setEnable(b);
    }

    @Override
    public void initDetailPicIndex(HouseItem houseItem) {
        // Counts pictures plus videos, with a minimum of 1: 3 pictures and 1 video give "1/4" and
        // a visible index, no media gives 1 and a hidden index.
        int count = 0;
        if (houseItem != null && houseItem.getHouseInfoImgUrl() != null) {
            count = houseItem.getHouseInfoImgUrl().size();
        }
        if (houseItem != null && houseItem.getVideoList() != null) {
            count += houseItem.getVideoList().size();
        }

        if (count == 0) {
            count = 1;
        }
        mTxtPicIndex.setText("1");
        mTxtPicTotalCount.setText(count + "");
        mLinLayoutPicIndex.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; each login code repeats the action that needed the
        // login, and the bid code reloads the detail.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG.CODE) {
                showConfirmWindow(true);
            } else if (requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE) {
                Collect();
            } else if(requestCode == REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_ONLINE_CONSULT.CODE) {
                showConfirmWindow(false);
            } else if (requestCode == REQUEST_CODE.HOUSE_BID_FROM_SECOND_HOUSE_LIST_FRAG.CODE) {
                RefreshHouseDetail();
            }
        }
    }

    @Override
    public void RefreshHouseDetail() {
        // Reloads the detail of the house on the current preview page.
        mLoadingForDetail.showProgress();
        isLoadDetailFinish = false;
        mMapBubbleDetailFragPresenter.loadHouseDetail(mPreviewViewPager.getCurrentItem());
    }

    @Override
    public void showMsgDialog(String msg) {
        // One-button dialog whose callback is empty, so its tap adds nothing beyond what the
        // dialog itself does.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(msg).
                setBackAble(false).
                setSingleText("好的").
                setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String TAG) {
                    }
                }).setSpaceAble(false);


        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    @Override
    public void showCloseDialog(String message) {
        // One-button dialog whose tap closes this whole fragment.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(message).
                setBackAble(false).
                setSingleText(getActivity().getString(R.string.know)).
                setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String TAG) {
                        fragmentClose();
                    }
                }).setSpaceAble(false);

        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * Adapters are stored on the presenter so it can fill them; the preview and detail pagers get
     * different tap callbacks.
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
     * Toggles on the presenter's IsCollect flag, and only once the detail is loaded, which also
     * applies when called after a login result.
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
     * Consult with a non-empty user name sends the chat directly; booking with a user name asks
     * for confirmation; without a user name either action shows the input popup.
     */
    @Override
    public void showConfirmWindow(boolean isAddSeeHouseClick) {
        if (!isAddSeeHouseClick && !TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            mMapBubbleDetailFragPresenter.SendIMChatByHouseId();
        } else {
            if (isAddSeeHouseClick) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_esxq_yykf");
                if (!TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
                    showConfirmGuestAddHouseDialog();
                    return;
                }
            }
            // The popup window is created lazily on first use and reused afterwards.
            if (mDemandPopupWindow == null) {
                mDemandPopupWindow = mMapBubbleDetailFragPresenter.initDemandPopupWindow(getActivity());
            }
            if (mPopupShadeView == null) {
                mPopupShadeView = rootView.findViewById(R.id.house_detail_popup_shade_view);
            }
            // A second call while the popup is showing closes it instead of reopening.
            if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
                mDemandPopupWindow.dismiss();
            } else {
                // The popup content is rebuilt on each opening for booking or consult, and the
                // soft input resizes the window.
                mDemandPopupWindow.setContentView(mMapBubbleDetailFragPresenter.initConfirmPopupView(isAddSeeHouseClick));
                mDemandPopupWindow.setAnimationStyle(R.style.SharePopupWindow);
                mDemandPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mDemandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mDemandPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                mMapBubbleDetailFragPresenter.showPopupShadow(mPopupShadeView, true);
            }
        }
    }

    @Override
    public void closeConfirmWindow() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        // Hides the soft keyboard that the popup may have opened.
        SystemUtil.hideSoftInput(getActivity(), rootView);
    }

    @Override
    public void popupWindowOnDismiss() {
        if (mDemandPopupWindow != null && mDemandPopupWindow.isShowing()) {
            mDemandPopupWindow.dismiss();
        }
        // Removes the shade that showConfirmWindow put behind the popup.
        mMapBubbleDetailFragPresenter.showPopupShadow(mPopupShadeView, false);
    }

    @Override
    public void updateUserInfo(String userName, int userSex) {
        // Stores name and sex in the user info, and onPersistent runs after both are set.
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(userSex);
        LFUserInfoOps.getUserInfo().onPersistent();
    }

    private void setHouseListTitle() {
        mHouseListIndex.setVisibility(View.VISIBLE);
        // The estate name is limited to half the screen width.
        mTxtEstateName.getLayoutParams().width = LFUiOps.getScreenWidth(getActivity()) / 2;
        mTxtEstateName.setText(mTitle);
    }

    private void setHouseIndex() {
        // Shows a one-based index: index 2 of 5 houses shows 3/5; the label is hidden when the
        // estate has one house or fewer.
        mHouseListIndex.setText("第 " + (mHouseIndex + 1) + "/" + mTotalCount + " 套");
        mHouseListIndex.setVisibility(View.VISIBLE);
        if (mTotalCount > 1) {
            mHouseListIndex.setVisibility(View.VISIBLE);
        } else {
            mHouseListIndex.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the estate's house list for result 4403 through the activity and then removes this
     * fragment at once.
     */
    private void GotoBigImgList() {
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dt_xqlb");
        OwnedHouseListByEstateIdModel model = new OwnedHouseListByEstateIdModel();

        model.setSubEstateId(mEId);
        model.setTitleName(mTitle);
        // The coordinate is set only when known.
        if (null != mCurrCoordinate) {
            model.setCoordinate(mCurrCoordinate);
        }
        Intent intent = OwnedHouseListActivity.newEstateIntent(getActivity(), model);
        getActivity().startActivityForResult(intent, 4403);
        closeMapDetailFragmentNoAnim();
    }

    private void GotoEstateDetail() {
        Intent intent = new Intent(getActivity(), EstateDetailActivity.class);
        Bundle bundle = new Bundle();
        // The coordinate may be null when the arguments had none.
        bundle.putSerializable("Coordinate", mCurrCoordinate);
        bundle.putString("eId", mEId);
        bundle.putString("eName", mTitle);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void showConfirmGuestAddHouseDialog() {
        Resources res = getActivity().getResources();
        // Uses the activity's fragment manager, and the GUEST_ADD_HOUSE tag makes
        // mGuestAddHouseCallBack call guestSeeHouseComplete(true).
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_ADD_HOUSE");
        builder.setPositiveText(res.getString(R.string.ok)).
                setNegativeText(res.getString(R.string.cancel)).
                setDialogContext("确认约看此房源?").
                setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack).
                setBackAble(true).
                setSpaceAble(true);

        LFDialogOps.showDialogFragment(fragmentManager, builder.create());
    }

    @Override
    public void showConfirmHasLookAboutDialog(String showMsg) {
        Resources res = getActivity().getResources();
        // The GUEST_HAS_LOOKED tag makes mGuestAddHouseCallBack call guestSeeHouseComplete(false);
        // the text comes from the caller.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_HAS_LOOKED");
        builder.setPositiveText(res.getString(R.string.ok)).
                setNegativeText(res.getString(R.string.cancel)).
                setDialogContext(showMsg).
                setExecuteDialogFragmentCallBack(mGuestAddHouseCallBack).
                setBackAble(true).
                setSpaceAble(true);

        LFDialogOps.showDialogFragment(fragmentManager, builder.create());
    }

    /**
     * Created on first use in showConfirmWindow; the shade view is set in initControl and fetched
     * again there if null.
     */
    private InputPopupWindow mDemandPopupWindow;
    private View mPopupShadeView;
    private View plotListUserGuideView;

    private void checkUserGuideState() { //检查之前新手指引是否展示过，如果没有展示，则展示一次

        // The preference defaults to true, so the guide shows on first use; false is written
        // before showing, so it appears only once.
        boolean isShow = getPref().getBoolean(R.string.plot_list_user_guide_page_has_show, true);
        if (isShow) {
            getPref().commitBoolean(R.string.plot_list_user_guide_page_has_show, false);
            plotListUserGuideView.setVisibility(View.VISIBLE);
        }
    }

    // 更新 videoView
    private int mCurTopMargin = -1;

    private void updateVideoTopMargin(int topMargin) {

        updateVideoTopMargin(
                topMargin,
                (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
    }

    /**
     * Landscape uses the margin as given; portrait adds 44dp, so a margin of 150 at 3x density
     * becomes 150 + 132 = 282px.
     */
    private void updateVideoTopMargin(int topMargin, FrameLayout.LayoutParams lp) {

        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {

            lp.topMargin = topMargin;
        } else {

            lp.topMargin = LFUiOps.dip2px(44) + topMargin;
        }

        mFrameLayoutVideo.setLayoutParams(lp);
    }

    /**
     * Fills the detail pager once per selected house, and only when the preview pager has pages
     * and the list has an entry at the current index.
     */
    private void initHouseDetailPic() {
        if (mPreviewViewPager.getChildCount() == 0) return;
        int previewViewPagerCurrentIndex = mPreviewViewPager.getCurrentItem();

        if (mMapBubbleDetailFragPresenter.HouseList != null
                && mMapBubbleDetailFragPresenter.HouseList.size() > previewViewPagerCurrentIndex
                && mIsNeedInitHouseDetailPic) {
            mIsNeedInitHouseDetailPic = false;
            mMapBubbleDetailFragPresenter.DetailAdapter.initHouseDetail(
                    mMapBubbleDetailFragPresenter.HouseList.get(previewViewPagerCurrentIndex));
            initDetailPicIndex(mMapBubbleDetailFragPresenter.HouseList.get(mPreviewViewPager.getCurrentItem()));
        }
    }

    private void setPicIndex(int i) {
        // Pages are zero-based, the label is one-based.
        mTxtPicIndex.setText("" + (i + 1));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 为空代表在其他页面
        if (mHouseDetailViewBuilder.getSuperVideoPlayer() != null) {
            // The new orientation is read from the resources after super has applied the change.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Sets the window to full screen, sizes the video to the whole screen and passes
                // 0, which the landscape path of updateVideoTopMargin uses as given.
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().getDecorView().invalidate();

                float width = LFUiOps.getScreenWidth(getActivity());
                float height = LFUiOps.getScreenHeight(getActivity());
                mFrameLayoutVideo.getLayoutParams().height = (int) height;
                mFrameLayoutVideo.getLayoutParams().width = (int) width;
                updateVideoTopMargin(0, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());

                mLFFitStatusBarLayout.setStatusBarVisible(false);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                // Clears full screen, sizes the video back to 16:9 of the screen width and passes
                // the last tracked margin. On this orientation updateVideoTopMargin adds 44dp, so
                // the video returns over the pictures below the title bar.
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attrs);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = LFUiOps.getScreenWidth(getActivity());
                // Integer arithmetic applies before the cast: a 1080px width gives 1080 * 9 / 16 =
                // 607px.
                float height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
                mFrameLayoutVideo.getLayoutParams().height = (int) height;
                mFrameLayoutVideo.getLayoutParams().width = (int) width;

                mLFFitStatusBarLayout.setStatusBarVisible(true);
                int curTopMargin = mCurTopMargin;
                updateVideoTopMargin(curTopMargin, (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams());
            }
        }
    }

    @Override
    public void onPause() {
        // Playback stops before the fragment pauses.
        mHouseDetailViewBuilder.closeVideo();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread flag is refreshed from the IM plug on every resume.
        boolean hasUnReadMsg = Plugs.getInstance().createImPlug().hasUnReadMsg(getActivity());
        mChatView.setHasNewMsg(hasUnReadMsg);
    }

    /**
     * Any incoming IM message marks the chat view as having new messages.
     */
    public void onEventMainThread(LFImMessage imMessage) {
        mChatView.setHasNewMsg(true);
    }

    /**
     * Any incoming system message does the same.
     */
    public void onEventMainThread(SysMsgModel sysMsgModel) {
        mChatView.setHasNewMsg(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initValue must run before initView, which reads mTitle and mTotalCount, and initControl
        // must run before both because they use the views it finds.
        rootView = inflater.inflate(R.layout.frag_map_bubble_detail_layout, null, false);
        initValue(getArguments());
        initControl();
        initView();
        return rootView;
    }

    /**
     * Without arguments the fields keep their previous values; with arguments the loading flags
     * and index are reset as for a new estate.
     */
    private void initValue(Bundle arguments) {
        if (arguments != null) {
            mTitle = arguments.getString("name", "");
            // count must be a decimal string, since Integer.valueOf throws on anything else; a
            // missing count gives 1.
            mTotalCount = Integer.valueOf(arguments.getString("count", "1"));
            mCurrCoordinate = (Coordinate) arguments.getSerializable("Coordinate");
            mEId = arguments.getString("id");

            isLoadDetailFinish = false;
            mIsNeedInitHouseDetailPic = true;
            mIsFirstLoadList = true;
            mHouseIndex = 0;
        }
    }

    private void initControl() {

        // The detail builder is a view added under the picture area and holds all sections below
        // the pictures.
        mHouseDetailViewBuilder = new HouseDetailViewBuilder(getActivity());
        LinearLayout mLinLayoutDetailContainer = ((LinearLayout) rootView.findViewById(R.id.lin_layout_detail_container));
        mLinLayoutDetailContainer.addView(mHouseDetailViewBuilder);

        // 指引页
        plotListUserGuideView = findView(rootView,R.id.plot_house_list_user_guide_view);
        plotListUserGuideView.setVisibility(View.GONE);
        plotListUserGuideView.setOnClickListener(this);

        mLinLayoutPicIndex = (LinearLayout) findView(rootView, R.id.lin_map_bubble_detail_pic_index);
        mContentScrollView = (ContentScrollView) findView(rootView, R.id.content_scroll_layout);

        //下拉滑动layout
        mScrollDownLayout = (ScrollDownLayout) findView(rootView, R.id.scroll_down_layout);
        int exit = LFUiOps.getScreenHeight(getActivity());
        // open is the title bar height minus 42dp and is set as the smallest offset.
        int open = -LFUiOps.dip2px(42) + getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        // halfOpen leaves room for a 16:9 picture, 42dp and the status bar: on a 1920x1080 screen
        // at 3x with a 72px status bar it is 1920 - 607 - 126 - 72 = 1115.
        int halfOpen = exit - (LFUiOps.getScreenWidth(getActivity()) * 9 / 16) - LFUiOps.dip2px(42) - LFUiOps.getStatusBarHeight(getActivity());
        ((TextView) rootView.findViewById(R.id.txt_pic_bg)).setHeight(LFUiOps.getScreenWidth(getActivity()) * 9 / 16);
        mScrollDownLayout.setMinOffset(open);
        mScrollDownLayout.setMaxOffset(halfOpen);
        mScrollDownLayout.setExitOffset(exit);
        mScrollDownLayout.setIsSupportExit(true);
        mScrollDownLayout.setAllowHorizontalScroll(true);
        mScrollDownLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // The sheet starts in the exit position, off the bottom of the screen; initLoadData slides
        // it in.
        mScrollDownLayout.setToExit();

        //ViewPage
        mPreviewViewPager = (HousePicViewPager) findView(rootView, R.id.preview_view_pager);
        mDetailViewPager = (HousePicViewPager) findView(rootView, R.id.detail_view_pager);
        // Keeps two pages on each side of the current one alive in both pagers.
        mDetailViewPager.setOffscreenPageLimit(2);
        mPreviewViewPager.setOffscreenPageLimit(2);

        mDetailViewPager.setOnPageChangeListener(mOnDetailPageListener);
        mPreviewViewPager.setOnPageChangeListener(mOnListPageChangeListener);

        //底部点击按钮事件
        mHouseDetailBottomBtn = (HouseDetailBottomBtn) findView(rootView, R.id.view_bottom_btn);
        mHouseDetailBottomBtn.getBtnGuestSeeHouseAndBid().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnOnlineConsult().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnCollect().setOnClickListener(this);
        mHouseDetailBottomBtn.getBtnShare().setOnClickListener(this);

        //点击事件
        mLoadingForList = (LFLoadingLayout) findView(rootView, R.id.loading_layout_list);
        mLoadingForList.setOnServiceErrorOpsListener(lfServiceErrorOpsListListener);

        //点击事件
        mLoadingForDetail = (LFLoadingLayout) findView(rootView, R.id.loading_layout_detail);
        mLoadingForDetail.setOnServiceErrorOpsListener(lfServiceErrorOpsDetailListener);

        //标题位置
        mRelHouseListTitle = (FrameLayout) findView(rootView, R.id.rel_list_title);
        mTxtPicIndex = (TextView) findView(rootView, R.id.txt_pic_index);
        mTxtPicTotalCount = (TextView) findView(rootView, R.id.txt_pic_total);

        //底部大图标题
        mFrameBigList = (FrameLayout) findView(rootView, R.id.rel_big_img_list);
        mFrameBigList.setOnClickListener(this);
        rootView.findViewById(R.id.view_estate_detail).setOnClickListener(this);
        mTxtEstateName = (TextView) findView(rootView, R.id.txt_list_estate_name);
        mHouseListIndex = (TextView) findView(rootView, R.id.txt_list_Index);

        //阴影
        mPopupShadeView = findView(rootView, R.id.house_detail_popup_shade_view);

        //TitleBar
        mDetailTopBar = (LFTitleBarView) findView(rootView, R.id.title_bar_house_detail);
        mChatView = (ChatView) findView(rootView, R.id.id_title_bar_right_chat_view);
        mChatView.setOnClickListener(this);
        mDetailTopBar.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                fragmentClose();
            }
        });
        // Title bar and bottom bar start transparent and appear through the scroll progress.
        mDetailTopBar.setAlpha(0);
        mHouseDetailBottomBtn.setAlpha(0);


        //二手房详情页 除去图片部分
        mHouseDetailViewBuilder.initTwoYearsOnlyOne().addDetailViewDividerLine()
                .initHouseView()
                .initSchoolAndSubwayView()
                .addDetailViewDivider()
                .initHouseEstateDesc()
                .addDetailViewDivider()
                .initCommunityView(getActivity().getSupportFragmentManager())
                .addDetailViewDivider()
                .initMapView()
                .addDetailViewDivider()
                .initSimilarHousesView();

        mSuperVideoPlayer = (SuperVideoPlayer) findView(rootView, R.id.video_play_map_bubble);
        // The player is handed to the builder together with the orientation bridge, so video
        // control goes through the builder.
        mSuperVideoPlayer.setSupportPlayOnSurfaceView();
        mHouseDetailViewBuilder.setSuperVideoPlayer(mSuperVideoPlayer);
        mHouseDetailViewBuilder.setResetPageToPortrait(iRequestedOrientation);

        //收藏按钮
        mImgCollect = (ImageView) findView(rootView, R.id.img_house_detail_collect);

        mTxtBgVideo = (TextView) findView(rootView, R.id.txt_bg_video);
        // The view behind the video returns true for every touch, so touches there do not reach
        // the views below.
        mTxtBgVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mFrameLayoutVideo = (FrameLayout) findView(rootView, R.id.frame_layout_video);
        // The video frame and the moving label are sized to 16:9 of the screen width.
        mFrameLayoutVideo.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
        mLFFitStatusBarLayout = (LFFitStatusBarLayout) findView(rootView, R.id.status_bar_map_bubble_detail);

        mViewListMoving = findView(rootView, R.id.view_list_moving);

        mViewListMoving.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;

    }

    private View mViewListMoving;

    private void initView() {
        setHouseListTitle();
        setHouseIndex();
        checkUserGuideState();
    }

    @Override protected void initLoadData() {
        // Starts the opening slide; its OPENED finish triggers the first list load.
        mScrollDownLayout.scrollExitToOpen();
    }

    @Override protected void initPresenter() {
        mMapBubbleDetailFragPresenter = new MapBubbleDetailFragPresenter(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the list loading layout follows service requests here; the detail loading layout is
        // driven through showDetailLoadingLayout and showDetailErrorView.
        List<ViewServiceListener> lfViewServiceListeners = new ArrayList<>();
        lfViewServiceListeners.add(mLoadingForList); // 服务请求过程中UI处理订阅者
        return lfViewServiceListeners;
    }

    /**
     * Removes the fragment without animation and puts the host's map marker back when a host
     * interface exists.
     */
    public void closeMapDetailFragmentNoAnim() {
        LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(), TAG);
        if(null != mBubbleInterface) {
            mBubbleInterface.resetMarkerToOrigin();
        }
    }

    private void AnalyticsFragManage(EventName eventName) {
        // House events send the current detail model's id, type and top flag, and estate events
        // send mEId; the pull events are skipped while no model is loaded.
        HouseDetailModel model = mMapBubbleDetailFragPresenter.getCurrentHouseDetailModel();
        switch (eventName) {
            case SHDetail_DSMessBt:
                AnalyticsOps.addClickEvent(this, EventName.SHDetail_DSMessBt, model.houseId, "" +model.systemHouseType, "" +model.isTopHouse);
                break;
            case SHDetail_DSVideo:
                AnalyticsOps.addClickEvent(this, EventName.SHDetail_DSVideo, model.houseId, "" +model.systemHouseType, "" +model.isTopHouse);
                break;
            case SHDetail_DSCollectBt:
                AnalyticsOps.addClickEvent(this,
                        EventName.SHDetail_DSCollectBt,
                        model.houseId,
                        "" +model.systemHouseType,
                        "" +model.isTopHouse,
                        mMapBubbleDetailFragPresenter.IsCollect ?
                                "0" :
                                "1");
                break;
            case SHDetail_DSOrderBt:
                AnalyticsOps.addClickEvent(this, EventName.SHDetail_DSOrderBt, model.houseId, "" +model.systemHouseType, "" +model.isTopHouse);
                break;
            case SHDetail_DSConfirmOrder:
                AnalyticsOps.addClickEvent(this, EventName.SHDetail_DSConfirmOrder, model.houseId, "" +model.systemHouseType, "" +model.isTopHouse);
                break;
            case SHDetail_DSOnlineConsult:
                AnalyticsOps.addClickEvent(this, EventName.SHDetail_DSOnlineConsult, model.houseId, "" +model.systemHouseType, "" +model.isTopHouse);
                break;
            case MapSH_MSOpenList:
                AnalyticsOps.addClickEvent(this, EventName.MapSH_MSOpenList, mEId);
                break;
            case MapSH_MSWinLookCommunity:
                AnalyticsOps.addClickEvent(this, EventName.MapSH_MSWinLookCommunity, mEId);
                break;
            case MapSH_MSWinPullUp:
                if (null != model) {
                    AnalyticsOps.addClickEvent(this, EventName.MapSH_MSWinPullUp, model.houseId, "" + model.systemHouseType, "" + model.isTopHouse);
                }
                break;
            case MapSH_MSWinPullDown:
                if (null != model) {
                    AnalyticsOps.addClickEvent(this, EventName.MapSH_MSWinPullDown, model.houseId, "" + model.systemHouseType, "" + model.isTopHouse);
                }
                break;
            case MapSH_MSWinPullLeft:
                if (null != model) {
                    AnalyticsOps.addClickEvent(this, EventName.MapSH_MSWinPullLeft, model.houseId, "" + model.systemHouseType, "" + model.isTopHouse);
                }
                break;
            case MapSH_MSWinPullRight:
                if (null != model) {
                    AnalyticsOps.addClickEvent(this, EventName.MapSH_MSWinPullRight, model.houseId, "" + model.systemHouseType, "" + model.isTopHouse);
                }
                break;
            case MapSH_MSWinHouse:
                if (null != model) {
                    AnalyticsOps.addClickEvent(this, EventName.MapSH_MSWinHouse, model.houseId, "" + model.systemHouseType, "" + model.isTopHouse);
                }
                break;
            case _130_CancelAppointment:
                // The cancel event carries no house data.
                AnalyticsOps.addClickEvent(this, EventName._130_CancelAppointment);
                break;
        }
    }
}
