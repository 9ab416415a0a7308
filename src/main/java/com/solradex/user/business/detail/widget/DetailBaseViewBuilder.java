/*
 * A LinearLayout that only records the last video play state pushed to it, starting at
 * PlayState.INVALID. isVideoPlaying is true only while the stored state equals PlayState.PLAYING.
 * The class does no playback itself.
 */
package com.solradex.user.business.detail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solradex.user.business.detail.model.PlayState;

public class DetailBaseViewBuilder extends LinearLayout {

    private int mVideoPlayStatus = PlayState.INVALID;


    public DetailBaseViewBuilder(Context context) {
        super(context);
    }

    public DetailBaseViewBuilder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailBaseViewBuilder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Any int is accepted without checking; values other than PlayState.PLAYING simply read as not
     * playing.
     */
    public void setVideoPlayStatus(int status) {
        mVideoPlayStatus = status;
    }

    public boolean isVideoPlaying() {
        return mVideoPlayStatus == PlayState.PLAYING;
    }

}
