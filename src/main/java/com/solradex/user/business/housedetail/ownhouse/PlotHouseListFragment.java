/*
 * Loads a list for the estate id passed in the arguments through the presenter, with
 * pull-to-refresh and load-more, and overlays one shared video player on the row whose video is
 * playing. The adapter calls StartVideo with a row index; the fragment stores it in mCurrPos,
 * places the player by setting its top margin to the row's top plus the title bar height, and
 * gives it the row's videos. List and pull scrolling keep the player aligned with that row, or
 * close it once the row leaves view. Rotating to landscape makes the player fill the screen, and
 * returning to portrait restores a 16:9 player at the last stored margin.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseListForMapFragmentUI;
import com.solradex.user.bridge.presenter.PlotHouseListFragmentPresenter;
import com.solradex.user.business.housedetail.ownhouse.adapter.PlotHouseListAdapter;
import com.solradex.user.business.housedetail.ownhouse.listitemview.PlotHouseListItemView;
import com.solradex.widget.BottomRefreshListView;
import com.solradex.widget.animation.TranslateEffect;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区房源列表
 */
public class PlotHouseListFragment extends LFBaseServiceFragment implements IHouseListForMapFragmentUI {
    public static final String TAG = PlotHouseListFragment.class.getCanonicalName();
    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mSwipeLayout;
    private BottomRefreshListView mListView;
    private PlotHouseListFragmentPresenter plotHouseListFragmentPresenter;

    /**
     * Estate id read from the "id" argument; it is passed to the first load and to every retry
     * after a network error.
     */
    private String eId;

    /**
     * Read from the "Coordinate" argument and handed back to the presenter through
     * getCurrPosition.
     */
    private Coordinate currCoordinate;

    private SuperVideoPlayer mSuperVideoPlayer;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * List position of the row whose video is playing, or -1 when none is; hideVideoPlayer sets it
     * back to -1.
     */
    private int mCurrPos = -1;
    /**
     * Child view at mCurrPos, found by getVideoPlayerY; pull scrolling reads its top to move the
     * player, and it is null once the player is hidden.
     */
    private View mCurrPlayItemView;

    //竖屏播放不知道视频播放器位置
    private boolean isResetCurrItemView = true;

    /**
     * Added to a row's top to get the player's top margin.
     */
    private int mTitleBarHeight = 0;
    /**
     * Last top margin set by updateTopMargin; landscape sets the margin to 0 without touching
     * this, so portrait can restore it.
     */
    private int mTopMargin = 0;

    /**
     * Arguments are only set when the bundle is non-null.
     */
    public static PlotHouseListFragment getIns(Bundle bundle) {
        PlotHouseListFragment fragment = new PlotHouseListFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onPause() {
        // Stops and hides any playing video before the fragment pauses.
        hideVideoPlayer();
        super.onPause();
    }

    @Override
    protected void initPresenter() {
        plotHouseListFragmentPresenter = new PlotHouseListFragmentPresenter(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        // Only the loading layout is registered, so it receives the service callbacks that drive
        // its loading, error and no-data views.
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.house_list_map, null);

        // Arguments are read before initViews because initViews starts the first load with eId.
        eId = getArguments().getString("id");
        currCoordinate = (Coordinate) getArguments().getSerializable("Coordinate");

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean temp;
        // 检查屏幕方向
        layoutParams = (FrameLayout.LayoutParams) mSuperVideoPlayer.getLayoutParams();
        // Landscape: full screen, title hidden, and the player is sized to the whole screen at top
        // margin 0.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            getActivity().getWindow().getDecorView().invalidate();
            // The local names are swapped: the player's width comes from getScreenWidth and its
            // height from getScreenHeight.
            float height = LFUiOps.getScreenWidth(getActivity());
            float width = LFUiOps.getScreenHeight(getActivity());
            layoutParams.height = (int) width;
            layoutParams.width = (int) height;
            layoutParams.topMargin = 0;
            temp = false;
            if (getActivity() instanceof PlotHouseListActivity) {
                ((PlotHouseListActivity) getActivity()).hideTitle(true);
            }
            mSuperVideoPlayer.setLayoutParams(layoutParams);
        } else if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
            final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            // Portrait: clears full screen and no-limits layout, shows the title, and returns the
            // player to full width and 16:9 height at mTopMargin.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float height = LFUiOps.getScreenWidth(getActivity());
            // With integer screen widths the division truncates, e.g. 1080 * 9 / 16 = 9720 / 16 =
            // 607.
            float width = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
            layoutParams.height = (int) width;
            layoutParams.width = (int) height;
            layoutParams.topMargin = mTopMargin;
            temp = true;
            if (getActivity() instanceof PlotHouseListActivity) {
                ((PlotHouseListActivity) getActivity()).hideTitle(false);
            }
            mSuperVideoPlayer.setLayoutParams(layoutParams);
        } else {
            // Any other orientation leaves the player as it is and only shows the status bar view.
            temp = true;
        }

        if (getActivity() instanceof PlotHouseListActivity) {
            ((PlotHouseListActivity) getActivity()).setStatusBarTopViewVisible(temp);
        }
    }

    private void initViews(View rootView) {
        mTitleBarHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
        mSuperVideoPlayer = (SuperVideoPlayer) findView(rootView, R.id.video_play_houselist);
        // The player starts at 16:9 of the screen width and stays hidden until a row starts a
        // video.
        mSuperVideoPlayer.getLayoutParams().height = LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
        mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
        mSuperVideoPlayer.setVisibility(View.GONE);
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.ll_houselistmap_lfloadinglayout);
        mSwipeLayout = (PullRefreshLayout) rootView.findViewById(R.id.sl_houseofhouselist_refreshlayout);
        // 下拉刷新和加载更多设置
        mSwipeLayout.setOnRefreshListener(mRefreshListener);
        mListView = (BottomRefreshListView) rootView.findViewById(R.id.lv_houseofhouselist_listview);
        mListView.setOnLoadMoreListener(mLoadMoreListener);
        mListView.setOnScrollListener(onScrollListener);
        mListView.setTransitionEffect(new TranslateEffect());

        // The presenter gets the list view before the first loadData.
        plotHouseListFragmentPresenter.setListView(mListView);

        // 网络异常点击时操作
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {

            @Override
            public void onRetry() {
                // Clears the list's load-more state before reloading from scratch.
                mListView.resetAll();
                plotHouseListFragmentPresenter.loadDataRefresh(eId);
            }

            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }
        });
        plotHouseListFragmentPresenter.loadData(eId);
    }

    /**
     * 上拉加载更多
     */
    private BottomRefreshListView.OnLoadMoreListener mLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            plotHouseListFragmentPresenter.onLoadMore();
        }
    };
    /**
     * 下拉刷新监听事件
     */
    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Closes the player first, because after a refresh mCurrPos and mCurrPlayItemView may
            // no longer match the rows shown.
            hideVideoPlayer();
            mListView.resetAll();
            plotHouseListFragmentPresenter.refreshList();
        }

        @Override
        public void onScroll(float yDiff) {
            if (mSuperVideoPlayer.getVisibility() == View.VISIBLE && null != mCurrPlayItemView) {
                // While the list is pulled down, the row's top does not yet include the pull
                // offset, so yDiff is added to keep the player on the row.
                updateTopMargin(mCurrPlayItemView.getTop() + mTitleBarHeight + (int) yDiff);
            }
        }
    };

    /**
     * 视频播放
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            hideVideoPlayer();
            // Closing the video from landscape also rotates back to portrait and shrinks the
            // controller.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            }
        }

        @Override
        public void onSwitchPageType() {
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.EXPAND);
            }
            // Rotation re-lays out the rows, so the next portrait scroll must look up the row view
            // again.
            isResetCurrItemView = true;
        }

        @Override
        public void onPlayFinish() {
            hideVideoPlayer();
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            }
        }
    };

    /**
     * 列表滚动监听事件
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // No repositioning in landscape, where the player covers the screen.
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // The first scroll after returning to portrait only looks up the row view again.
                // The lookup is skipped when the playing row is outside the visible items.
                if (isResetCurrItemView && getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // Visible positions run from firstVisibleItem to firstVisibleItem +
                    // visibleItemCount - 1, e.g. first 3 and count 4 cover positions 3 to 6.
                    if (mCurrPos >= firstVisibleItem && mCurrPos < firstVisibleItem + visibleItemCount) {
                        getVideoPlayerY();
                    }
                    isResetCurrItemView = false;
                } else if (mSuperVideoPlayer.getVisibility() == View.VISIBLE && (mCurrPos < firstVisibleItem || mCurrPos >= (firstVisibleItem + visibleItemCount))) {
                    hideVideoPlayer();
                } else if (mSuperVideoPlayer.getVisibility() == View.VISIBLE && null != mCurrPlayItemView) {
                    configVideoY();
                }
            }
        }
    };


    public PlotHouseListAdapter.IRequestedOrientationAdapter iRequestedOrientationAdapter = new PlotHouseListAdapter.IRequestedOrientationAdapter() {
        @Override
        public void StartVideo(PlotHouseListItemView.HouseVideoListModel houseVideoListModel) {
            // A second start for the row that is already playing is ignored, so playback is not
            // restarted.
            if (null == houseVideoListModel || houseVideoListModel.index == mCurrPos) {
                return;
            }
            // Closes any video playing in another row before this one starts.
            hideVideoPlayer();
            if (null != houseVideoListModel && null != houseVideoListModel.videoList && houseVideoListModel.videoList.size() > 0) {
                mCurrPos = houseVideoListModel.index;
                // Positions the player at the row before it is shown; getVideoPlayerY also stores
                // the row's view for later scrolling.
                configVideoY();
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                ArrayList<Video> videoArrayList = new ArrayList<>();
                for (VideoInfoModel videoInfoModel : houseVideoListModel.videoList) {
                    ArrayList<VideoUrl> arrayVideoUrl = new ArrayList<>();
                    Video video = new Video();

                    final VideoUrl videoUrl = new VideoUrl();
                    // Each source becomes one Video with an HD and an SD entry; an entry is added
                    // only when its URL is non-empty, and SD is added first.
                    videoUrl.setFormatName(getActivity().getString(R.string.video_hd));
                    videoUrl.setFormatUrl(videoInfoModel.getVideoUrl());
                    final VideoUrl videoUrlSD = new VideoUrl();
                    videoUrlSD.setFormatName(getActivity().getString(R.string.video_sd));
                    videoUrlSD.setFormatUrl(videoInfoModel.getVideoSmallUrl());

                    if (!videoInfoModel.getVideoSmallUrl().isEmpty()) {
                        arrayVideoUrl.add(videoUrlSD);
                    }

                    if (!videoInfoModel.getVideoUrl().isEmpty()) {
                        arrayVideoUrl.add(videoUrl);
                    }
                    // A source with neither URL is dropped; if every source is dropped, the toast
                    // below is shown and nothing is loaded.
                    if (arrayVideoUrl.size() > 0) {
                        video.setVideoName(videoInfoModel.videoName);
                        video.setVideoUrl(arrayVideoUrl);

                        videoArrayList.add(video);
                    }
                }

                if (videoArrayList.size() > 0) {
                    mSuperVideoPlayer.loadMultipleVideo(videoArrayList);

                } else {
                    ToastUtil.show(getActivity(), "视频源错误,无法播放.");
                }
            }
        }
    };

    private int getVideoPlayerY() {
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        // Children are indexed from the first visible row, e.g. mCurrPos 7 with first visible
        // position 5 gives child 2.
        mCurrPlayItemView = mListView.getChildAt(mCurrPos - firstVisiblePosition);
        return mCurrPlayItemView.getTop();
    }

    private void configVideoY() {
        updateTopMargin(getVideoPlayerY() + mTitleBarHeight);
    }

    private void hideVideoPlayer() {
        // Does nothing when the player is already hidden, so it can be called repeatedly, for
        // example on pause and again on refresh.
        if (mSuperVideoPlayer.getVisibility() == View.VISIBLE) {
            mSuperVideoPlayer.close();
            mSuperVideoPlayer.setVisibility(View.GONE);
            mCurrPlayItemView = null;
            mCurrPos = -1;
        }
    }

    public void showDialog(DialogType type, String content) {
        // The dialog cannot be dismissed with back; its single button calls the activity's back
        // handling.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(type, "");
        builder.setDialogContext(content).setBackAble(false).setSingleText(getString(R.string.know)).setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
            @Override
            public void onSingleBtnClick(String tag) {
                getActivity().onBackPressed();
            }
        }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    public void updateTopMargin(int Margin) {
        // Stored as well as applied, so the portrait branch of onConfigurationChanged can restore
        // it.
        mTopMargin = Margin;
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mSuperVideoPlayer.getLayoutParams();
        mLayoutParams.topMargin = mTopMargin;
        mSuperVideoPlayer.setLayoutParams(mLayoutParams);
    }

    /**
     * Returns true after switching from landscape to portrait and shrinking the player; returns
     * false without doing anything otherwise.
     */
    public boolean onGoBack() {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            isResetCurrItemView = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showNoDataView() {
        mLoadingLayout.showNoDataView();
    }

    @Override
    public Coordinate getCurrPosition() {
        return currCoordinate;
    }

    @Override
    public void refreshComplete() {
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Returns -1 while no video is playing.
     */
    public int getCurVideoIndex(){
        return mCurrPos;
    }


}
