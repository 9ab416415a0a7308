/*
 * Plays a list of Video objects passed in an intent extra, in a player forced to landscape and
 * full screen, and closes itself when the user closes the video or playback finishes. The list is
 * read in onCreate and again in onNewIntent, so a reused instance loads the newly delivered list.
 * A missing or empty list shows a toast and finishes.
 */
package com.solradex.user.business.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;

import java.util.ArrayList;

public class LandscapeVideoPlayActivity extends LFBaseActivity {

    private ArrayList<Video> mVideoList;

    public static final String KEY_FOR_VIDEO_LIST = "key_for_video_list";

    private SuperVideoPlayer mSuperVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_landscape_video_play_layout);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.landscape_video_player);

        // Landscape mode and the callback are set before readIntent loads any video.
        mSuperVideoPlayer.forceLandscapeMode();

        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        readIntent(getIntent());

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The full-screen flag is reapplied on every resume, and the decor view is invalidated so
        // the layout redraws without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().invalidate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        mVideoList = intent.getParcelableArrayListExtra(KEY_FOR_VIDEO_LIST);
        // A null or empty list toasts and finishes. The return stops loadMultipleVideo from being
        // called with nothing to play.
        if (mVideoList == null || mVideoList.size() == 0) {
            Toast.makeText(this, "获取视频列表失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mSuperVideoPlayer.loadMultipleVideo(mVideoList);
    }

    private  SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        // 关闭视频按钮的事件
        @Override
        public void onCloseVideo() {
            finish();
        }

        @Override
        public void onSwitchPageType() {

        }

        @Override
        public void onPlayFinish() {//播放结束直接退出
            finish();
        }
    };
}
