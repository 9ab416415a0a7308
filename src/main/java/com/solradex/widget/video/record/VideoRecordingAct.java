/*
 * Hosts a VideoRecordingFrag. It hands the fragment the launching intent's extras as arguments, or
 * an empty Bundle when there are none, and adds it through LFFragmentOps.initFragment under a
 * fixed tag.
 */
package com.solradex.widget.video.record;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * Records a house video (VideoRecordingFrag) with the extras mVideoFileName, mVideoType,
 * mVideoState, mVideoHighPath and mVideoNormalPath; the result (code 101) carries "filePath".
 */
public class VideoRecordingAct extends LFBaseActivity {

    private static final String TAG = "VideoRecordingFrag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after re-creation the fragment manager restores the fragment
        // itself, so adding it again would give two.
        if (savedInstanceState == null) {
            VideoRecordingFrag fragment = new VideoRecordingFrag();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, TAG);
        }
    }
}
