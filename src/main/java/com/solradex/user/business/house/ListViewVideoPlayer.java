/*
 * Overlays one video player on a ListView, placed over the row being played and moved as the list
 * scrolls. playVideo hides any current video, records the row, aligns the overlay's top margin to
 * that row's view and loads SD and HD sources into the embedded SuperVideoPlayer. Scroll callbacks
 * move the overlay or hide it once the row leaves view; player callbacks toggle the requested
 * orientation, and onConfigurationChanged resizes the shared layout params to full screen or a
 * 16:9 strip. initControl with activity, list and layout params must run before playing or
 * scrolling, since those paths use all three.
 */
package com.solradex.user.business.house;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;
import com.solradex.user.business.model.EstateVideoModel;

import java.util.ArrayList;

public class ListViewVideoPlayer extends FrameLayout {

    private SuperVideoPlayer mSuperVideoPlayer; // 视频播放的view
    private FragmentActivity mFragmentActivity; // 整体的页面的父对象
    private OnVideoPlayerListener mOnVideoPlayerListener;

    /**
     * -1 means no row is playing; hideVideoPlayer sets it back to this value.
     */
    private int mCurPos = -1;   // 当前视频播放的位置
    /**
     * Added to the row's top when computing the overlay's top margin.
     */
    private int mTitleBarHeight = 0;  // 标题栏高度
    private View mCurrPlayItemView;
    private ListView mListView;
    private LayoutParams mLayoutParams;
    /**
     * Last portrait top margin, kept apart from the layout params because landscape sets their
     * margin to 0 and the return to portrait restores this value.
     */
    private int mTopMargin = 0;
    /**
     * When true, the next portrait scroll looks up the row view again instead of moving the
     * overlay; set after each orientation switch requested through the player.
     */
    private boolean mIsResetCurrItemView = true;

    private Context context;

    public ListViewVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public ListViewVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initControl();
    }

    public ListViewVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initControl();
    }

    /**
     * 播放视频
     *
     * @param estateVideoModel 视频对象
     * @param pos              当前播放的视频位置
     */
    public boolean playVideo(EstateVideoModel estateVideoModel, int pos) {
        boolean isSuccess = false;
        // Asking for the row already playing, or passing no model, changes nothing and returns
        // false.
        if (pos != mCurPos && estateVideoModel != null) {
            // hideVideoPlayer resets mCurrPlayItemView and mCurPos to -1 while the player is
            // visible, so it runs before the new position is stored.
            hideVideoPlayer();
            mCurPos = pos;
            configVideoY();

            ArrayList<Video> videos = new ArrayList<>();
            ArrayList<VideoUrl> videoUrls = new ArrayList<>();
            // Sources are listed in order: the small URL under the SD label, then the full URL
            // under the HD label; either may be missing.
            if (!TextUtils.isEmpty(estateVideoModel.getSmallVideoUrl())) {
                VideoUrl videoUrl = new VideoUrl();
                videoUrl.setFormatName(context.getString(R.string.video_sd));
                videoUrl.setFormatUrl(estateVideoModel.getSmallVideoUrl());
                videoUrls.add(videoUrl);
            }

            if (!TextUtils.isEmpty(estateVideoModel.getVideoUrl())) {
                VideoUrl videoUrl = new VideoUrl();
                videoUrl.setFormatName(context.getString(R.string.video_hd));
                videoUrl.setFormatUrl(estateVideoModel.getVideoUrl());
                videoUrls.add(videoUrl);
            }

            if (videoUrls.size() > 0) {
                Video video = new Video();
                // Type 1 is named as a house video, and any other type as an estate video.
                video.setVideoName(estateVideoModel.getVideoType() == 1 ? "房源视频" : "楼盘视频");
                video.setVideoUrl(videoUrls);
                videos.add(video);
                mSuperVideoPlayer.loadMultipleVideo(videos);
                // The overlay becomes visible only when at least one source exists; with none, a
                // toast reports a bad source and false is returned.
                setVisibility(VISIBLE);
                isSuccess = true;
            } else {
                isSuccess = false;
                ToastUtil.show(mFragmentActivity, "视频源错误,无法播放.");
            }
        }
        return isSuccess;
    }

    public void hideVideoPlayer() {
        // Does nothing when already hidden, so repeated calls leave the state as it is.
        if (getVisibility() == View.VISIBLE) {
            mSuperVideoPlayer.close();
            setVisibility(GONE);
            mCurrPlayItemView = null;
            mCurPos = -1;
        }
    }

    public void onListViewScroll(int firstVisibleItem, int visibleItemCount) {
        // Scroll events are ignored while landscape is requested, since the overlay then fills the
        // screen.
        if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (mIsResetCurrItemView && mFragmentActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // Example: first visible 3 and count 5 cover rows 3 to 7, so playing row 6 has its
                // view looked up again; the margin is not changed on this pass, and with the same
                // range row 8 would be closed instead.
                if (mCurPos >= firstVisibleItem && mCurPos < firstVisibleItem + visibleItemCount) {
                    getVideoPlayerY();
                }
                mIsResetCurrItemView = false;
            } else if (getVisibility() == View.VISIBLE && (mCurPos < firstVisibleItem || mCurPos >= firstVisibleItem + visibleItemCount)) {
                hideVideoPlayer();
            } else if (getVisibility() == View.VISIBLE && mCurrPlayItemView != null) {
                // Otherwise the overlay follows its row by recomputing the top margin from the
                // row's current top.
                configVideoY();
            }
        }
    }

    public void initControl(FragmentActivity fragmentActivity, ListView listView, LayoutParams layoutParams) {
        mFragmentActivity = fragmentActivity;
        mListView = listView;
        mLayoutParams = layoutParams;
        setLayoutParams(layoutParams);
    }

    public int getCurPos() {
        return mCurPos;
    }

    public void setTitleBarHeight(int titleBarHeight) {
        mTitleBarHeight = titleBarHeight;
    }

    /**
     * Returns true when it consumed the back action by leaving landscape; in portrait it returns
     * false so the caller handles back normally.
     */
    public boolean onGoBack() {
        boolean isHanded = false;
        if (mFragmentActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            isHanded = true;
            mIsResetCurrItemView = true;
        }
        return isHanded;
    }

    public void refreshListOnScroll(float startFirstItemTop) {
        if (mSuperVideoPlayer.getVisibility() == View.VISIBLE && mCurrPlayItemView != null) {
            // startFirstItemTop is added as an extra offset; for example, a row top of 120, a
            // title bar of 48 and an offset of 10 give a top margin of 178.
            updateTopMargin(mCurrPlayItemView.getTop() + mTitleBarHeight + (int) startFirstItemTop);
        }
    }

    public void setOnVideoPlayerListener(OnVideoPlayerListener onVideoPlayerListener) {
        mOnVideoPlayerListener = onVideoPlayerListener;
    }

    //="portrait" 和"landscape"
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mOnVideoPlayerListener != null) {
            // Listeners are told first, and they get the current resource orientation rather than
            // the value passed in.
            mOnVideoPlayerListener.onConfigurationChanged(getResources().getConfiguration().orientation);
        }

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 去掉状态栏
            mFragmentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mFragmentActivity.getWindow().getDecorView().invalidate();
            // The view takes the screen's current width and height, so it fills the landscape
            // screen.
            float width = LFUiOps.getScreenWidth(mFragmentActivity);
            float height = LFUiOps.getScreenHeight(mFragmentActivity);
            mLayoutParams.height = (int) height;
            mLayoutParams.width = (int) width;
            // A top margin of 0 pins the view to the top of the screen, while the portrait margin
            // stays saved in mTopMargin.
            mLayoutParams.topMargin = 0;
            setLayoutParams(mLayoutParams);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 显示状态栏
            final WindowManager.LayoutParams attrs = mFragmentActivity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mFragmentActivity.getWindow().setAttributes(attrs);
            mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = LFUiOps.getScreenWidth(mFragmentActivity);
            // Gives a 16:9 strip across the width; a screen 1080 pixels wide gives a height of
            // 607.
            float height = LFUiOps.getScreenWidth(mFragmentActivity) * 9 / 16;
            mLayoutParams.height = (int) height;
            mLayoutParams.width = (int) width;
            mLayoutParams.topMargin = mTopMargin;
            setLayoutParams(mLayoutParams);
        }
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            // Closing or finishing hides the overlay and, if landscape was requested, returns to
            // portrait with the shrunk controller.
            hideVideoPlayer();
            if (mFragmentActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            }
        }

        @Override
        public void onSwitchPageType() {
            if (mFragmentActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            } else {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.EXPAND);
            }
            // Marks that the next portrait scroll must look up the row view afresh.
            mIsResetCurrItemView = true;
        }

        @Override
        public void onPlayFinish() {
            hideVideoPlayer();
            if (mFragmentActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            }
        }
    };

    private void updateTopMargin(int topMargin) {
        // Saved so that a return to portrait can restore it after landscape set the params' margin
        // to 0.
        mTopMargin = topMargin;
        mLayoutParams.topMargin = mTopMargin;
        setLayoutParams(mLayoutParams);
    }

    private void configVideoY() {
        // Example: a row top of 120 plus a title bar of 48 gives a top margin of 168.
        updateTopMargin(getVideoPlayerY() + mTitleBarHeight);
    }

    private int getVideoPlayerY() {
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        // List children are counted from the first visible row, so playing row 7 with row 5 first
        // visible means child 2; the row view is stored for later scroll updates.
        mCurrPlayItemView = mListView.getChildAt(mCurPos - firstVisiblePosition);
        return mCurrPlayItemView.getTop();
    }

    private void initControl() {
        mSuperVideoPlayer = new SuperVideoPlayer(context);
        mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSuperVideoPlayer, params);
    }

    public interface OnVideoPlayerListener {
        void onConfigurationChanged(int orientation);
    }
}
