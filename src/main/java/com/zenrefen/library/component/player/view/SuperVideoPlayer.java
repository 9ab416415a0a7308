/*
 * Builds a VideoView that fills the frame and a PlayerController bar pinned to the bottom, then
 * drives playback through a list index. loadMultipleVideo stores the list and index, playVideo
 * takes each video's first URL, startPlay sets the URI, seeks and starts, and the completion
 * listener calls playNextOrFinish to advance or report the end. mVideos and mVideoIndex are the
 * shared state. loadLocalVideo clears mVideos, so when a local file ends playback goes straight to
 * onPlayFinish. The bar's buttons are routed back here, and tapping the video shows or hides the
 * bar.
 */
package com.zenrefen.library.component.player.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;

import java.util.ArrayList;

/**
 * Video player view: plays a list of videos one after the other (each by its first stream) or a
 * local file, with a control bar; it reports close, full screen switch and the end of the list.
 */
public class SuperVideoPlayer extends FrameLayout {

    /** Callbacks of the player; override the ones needed. */
    public static class VideoPlayCallbackImpl {
        /** The user closed the player. */
        public void onCloseVideo() {
        }

        /** The user asked to switch between full screen and in-page. */
        public void onSwitchPageType() {
        }

        /** The last video has played to its end. */
        public void onPlayFinish() {
        }
    }

    private VideoView mVideoView;
    private PlayerController mController;
    private VideoPlayCallbackImpl mVideoPlayCallback;
    /**
     * List being played. It is null for a local file or before any load, which makes
     * playNextOrFinish report the end.
     */
    private ArrayList<Video> mVideos;
    /**
     * Position in mVideos of the video now playing. Only loadMultipleVideo sets it and only
     * playNextOrFinish advances it.
     */
    private int mVideoIndex;

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoView = new VideoView(context);
        // The video is added first, so the controller added after it is drawn on top.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mController = new PlayerController(context);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Every completion, including that of a local file, goes through the same
                // advance-or-finish step.
                playNextOrFinish();
            }
        });
        mVideoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Only the release toggles the bar, so one tap flips it once. Returning true
                // consumes the whole gesture, so the VideoView's own touch handling does not run.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    mController.setVisibility(mController.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
                return true;
            }
        });
        mController.setControllerListener(new PlayerController.ControllerListener() {
            @Override
            public void onPlayPause() {
                // Resuming keeps the current position. Pausing from the button always shows the
                // bar.
                if (mVideoView.isPlaying()) {
                    pausePlay(true);
                } else {
                    mVideoView.start();
                    mController.setPlaying(true);
                }
            }

            @Override
            public void onSwitchPageType() {
                if (mVideoPlayCallback != null) mVideoPlayCallback.onSwitchPageType();
            }

            @Override
            public void onClose() {
                if (mVideoPlayCallback != null) mVideoPlayCallback.onCloseVideo();
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    public void setPageType(PlayerController.PageType pageType) {
        mController.setPageType(pageType);
    }

    /**
     * Lets the video surface draw above the page it sits in (the player is embedded in scrolling
     * pages).
     */
    public void setSupportPlayOnSurfaceView() {
        mVideoView.setZOrderMediaOverlay(true);
    }

    /** The player only runs full screen: no switch back to the page. */
    public void forceLandscapeMode() {
        mController.setPageType(PlayerController.PageType.EXPAND);
        mController.setPageSwitchVisible(false);
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public void loadMultipleVideo(ArrayList<Video> videos) {
        loadMultipleVideo(videos, 0, 0);
    }

    /**
     * Plays videos from videoIndex on, the first one from seekTime (ms).
     */
    public void loadMultipleVideo(ArrayList<Video> videos, int videoIndex, int seekTime) {
        mVideos = videos;
        // The list is stored even when the index is rejected. In that case nothing plays and
        // mVideoIndex keeps its previous value. A list of 3 with index 3, or an empty list with
        // index 0, returns here.
        if (videos == null || videoIndex < 0 || videoIndex >= videos.size()) {
            return;
        }
        mVideoIndex = videoIndex;
        playVideo(videos.get(videoIndex), seekTime);
    }

    /** Plays one local file. */
    public void loadLocalVideo(String path) {
        // Clearing the list makes the end of this file go straight to onPlayFinish.
        mVideos = null;
        mController.setTitle("");
        startPlay(Uri.parse(path), 0);
    }

    /** Pauses playback; the control bar shows when showController is set. */
    public void pausePlay(boolean showController) {
        mVideoView.pause();
        mController.setPlaying(false);
        if (showController) {
            mController.setVisibility(VISIBLE);
        }
    }

    /** Stops playback and releases the player. */
    public void close() {
        mVideoView.stopPlayback();
        mController.setPlaying(false);
    }

    private void playVideo(Video video, int seekTime) {
        mController.setTitle(video.getVideoName());
        ArrayList<VideoUrl> urls = video.getVideoUrl();
        // A video without a usable first URL is skipped, and only the first entry is ever tried.
        // With videos A (no URL) and B, loading A moves at once to B. If the skipped video is the
        // last one, onPlayFinish fires without anything having played.
        if (urls == null || urls.isEmpty() || TextUtils.isEmpty(urls.get(0).getFormatUrl())) {
            playNextOrFinish();
            return;
        }
        startPlay(Uri.parse(urls.get(0).getFormatUrl()), seekTime);
    }

    private void startPlay(Uri uri, int seekTime) {
        mVideoView.setVideoURI(uri);
        // Zero means play from the start. The seek is requested before start, and VideoView keeps
        // a seek asked for before it is prepared and applies it once it is.
        if (seekTime > 0) {
            mVideoView.seekTo(seekTime);
        }
        mVideoView.start();
        mController.setPlaying(true);
    }

    private void playNextOrFinish() {
        // Example: with 3 videos at index 1, this moves to index 2 and plays from 0; at index 2 it
        // stops the bar and reports the end. Skipped videos recurse through playVideo, so a run of
        // URL-less videos is passed over in one call chain.
        if (mVideos != null && mVideoIndex + 1 < mVideos.size()) {
            mVideoIndex++;
            playVideo(mVideos.get(mVideoIndex), 0);
        } else {
            mController.setPlaying(false);
            if (mVideoPlayCallback != null) mVideoPlayCallback.onPlayFinish();
        }
    }
}
