/*
 * Full-screen landscape player for a list of videos passed in the intent; it closes itself when
 * the player is closed or playback ends. The list is read both at creation and in onNewIntent, so
 * a new intent reaching a running instance replaces what plays.
 */
package com.solradex.user.business.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;

import java.util.ArrayList;

/**
 * 播放视频
 */
public class LandscapeVideoPlayActivity extends LFBaseActivity {

    /**
     * Extra holding an ArrayList of parcelable Video items; a missing or empty list makes the
     * screen close at once with a toast.
     */
    public static final String KEY_FOR_VIDEO_LIST ="key_for_video_list";

    private SuperVideoPlayer mSuperVideoPlayer;

    private ArrayList<Video> mVideoList;


    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {

        @Override
        public void onCloseVideo() {
            finish();
        }

        @Override
        public void onSwitchPageType() {

        }

        @Override
        public void onPlayFinish() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape_video_play_layout);

        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.landscape_video_player);

        //强制为横屏
        mSuperVideoPlayer.forceLandscapeMode();
        // Registered before the list is loaded, so the player's close and finish events already
        // reach this callback.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        readIntent( getIntent() );

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so full screen is restored after returning from another screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().invalidate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent){

        mVideoList = intent.getParcelableArrayListExtra(KEY_FOR_VIDEO_LIST);
        if ( mVideoList == null || mVideoList.size() == 0 ){
            ToastUtil.show(this, "获取视频列表失败");
            finish();
            return;
        }

        mSuperVideoPlayer.loadMultipleVideo(mVideoList);
    }
}
