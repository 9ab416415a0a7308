/*
 * Demo screen holding a play button and a SuperVideoPlayer. Tapping the button hides it and shows
 * the player. The player's callback switches the requested orientation between portrait and
 * landscape and sets the matching controller page type. Closing the player brings the button back
 * and returns to portrait. When the configuration changes, the player is resized, and the
 * fullscreen flags are set for landscape and cleared for portrait.
 */
package com.solradex.user.debug;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.user.DensityUtil;
import com.solradex.user.R;

public class VideoPlayDemoActivity extends LFBaseActivity implements View.OnClickListener {

    private SuperVideoPlayer mSuperVideoPlayer;
    private View mPlayBtnView;
    //测试视频地址
    private String TEST_URL = "http://video.example/demo.mp4";

    @Override
    public void onClick(View view) {
        // The listener is only set on the play button, so no view id check is made.
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
    }

    /**检测屏幕的方向：纵向或横向
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mSuperVideoPlayer) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                // The variable names are crossed: the player's height ends up as getHeightInPx and
                // its width as getWidthInPx.
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) width;
                mSuperVideoPlayer.getLayoutParams().width = (int) height;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait clears the fullscreen bit from the window attributes and also clears
                // FLAG_LAYOUT_NO_LIMITS.
                final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = DensityUtil.getWidthInPx(this);
                // In portrait the player keeps the full screen width and a fixed height of 230 dp,
                // converted by DensityUtil.dip2px.
                float height = DensityUtil.dip2px(this, 230.f);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    /**
     * Player callback: close restores the button and portrait, and the page-type switch flips the
     * orientation.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.close();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            //如果是横屏查看，关闭时设置返回为竖屏模式
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // This compares the requested orientation, not the actual one, so any request other
            // than landscape (unspecified included) switches to landscape.
            if (VideoPlayDemoActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                VideoPlayDemoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            } else {
                VideoPlayDemoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.EXPAND);
            }
        }

        // Nothing happens when playback ends; the player stays visible.
        @Override
        public void onPlayFinish() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_demo_layout);
        // The view ids must match activity_video_play_demo_layout, and the casts fail if the types
        // differ.
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_2);
        mPlayBtnView = findViewById(R.id.play_btn_2);
        mPlayBtnView.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
    }

    /**
     * Acts only when landscape was requested, so closing in portrait leaves the page type
     * unchanged.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            VideoPlayDemoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
        }
    }
}
