/*
 * Fragment that plays one video in a SuperVideoPlayer from its fragment arguments. A high path
 * starting with "http" is loaded as one video with two quality entries, normal then high. Any
 * other high path is played as a local file. Closing, finishing playback and going back each call
 * notifySelected(null), and pause and resume save and restore the playback position.
 */
package com.solradex.widget.video.record;

import android.view.View;
import android.widget.FrameLayout;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.landlord.base.LdBaseFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_video_play")
public class VideoPlayFragment extends LdBaseFragment {

    @ViewById(resName = "videoView")
    SuperVideoPlayer videoView;

    @FragmentArg
    int mVideoType;  // 0-小区视频 1-房源视频

    @FragmentArg
    String mVideoHighPath;

    @FragmentArg
    String mVideoNormalPath;

    @ViewById(resName = "progressbar")
    FrameLayout mProgressBar;

    /**
     * Playback position saved in onPause and sought to again in onResume.
     */
    private int currentPosition;

    @Override
    public boolean canFragmentGoBack(int type) {
        notifySelected(null);
        return false;
    }

    @AfterViews
    void init() {
        videoView.setVideoPlayCallback(mVideoPlayCallback);
        // Only mVideoHighPath decides the branch; mVideoNormalPath is used only for remote
        // playback.
        if (mVideoHighPath.startsWith("http")) {//loadMultipleVideo
            VideoUrl videoUrlMap_Nor = new VideoUrl();
            videoUrlMap_Nor.setFormatName("标清");
            videoUrlMap_Nor.setFormatUrl(mVideoNormalPath);

            VideoUrl videoUrlMap_Hei = new VideoUrl();
            videoUrlMap_Hei.setFormatName("高清");
            videoUrlMap_Hei.setFormatUrl(mVideoHighPath);

            ArrayList<VideoUrl> videoUrls = new ArrayList<>();
            videoUrls.add(videoUrlMap_Nor);
            videoUrls.add(videoUrlMap_Hei);

            Video video = new Video();
            video.setVideoUrl(videoUrls);
            // Any mVideoType other than 1 gets the second title.
            video.setVideoName(mVideoType == 1 ? "房源视频" : "小区视频");

            ArrayList<Video> list = new ArrayList<>();
            list.add(video);
            videoView.loadMultipleVideo(list);
        } else {
            videoView.loadLocalVideo(mVideoHighPath);
        }
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            videoView.close();
            notifySelected(null);
        }

        @Override
        public void onSwitchPageType() {

        }

        @Override
        public void onPlayFinish() {
            videoView.close();
            notifySelected(null);
        }
    };

    @Override
    public void onPause() {
        // The position is read before pausing, and the player stays hidden while the fragment is
        // paused.
        currentPosition = videoView.getVideoView().getCurrentPosition();
        videoView.pausePlay(true);
        videoView.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restores the position saved in onPause; before the first pause it is 0, so playback
        // starts at the beginning.
        videoView.getVideoView().seekTo(currentPosition);
        videoView.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
