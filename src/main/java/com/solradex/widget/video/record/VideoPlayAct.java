/*
 * Hosts a video-play fragment in this activity. The fragment is obtained through
 * GeneratedClassUtils, then LdPageJumpBuilder places it with the support fragment manager, passing
 * the launching intent's extras as its data along with a listener. Both listener callbacks finish
 * the activity, so however the fragment ends, the host closes with it.
 */
package com.solradex.widget.video.record;

import android.os.Bundle;

import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseActivity;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.util.GeneratedClassUtils;

/**
 * Plays a house video (VideoPlayFragment) from the extras mVideoHighPath, mVideoNormalPath and
 * mVideoType; closing the video closes the page.
 */
public class VideoPlayAct extends LdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_housephoto);
        LdBaseFragment fragment = GeneratedClassUtils.getInstance(VideoPlayFragment.class);
        fragment.setBackOp(null);
        // The builder sets the page's arguments and listener itself, so both go through it.
        new LdPageJumpBuilder().setPage(fragment).setManager(getSupportFragmentManager())
                .setData(getIntent().getExtras())
                .setSelectListener(new LdBaseFragmentV2.SelectListener() {
                    @Override
                    public void onSelected(Object o) {
                        // The selected object is ignored: the activity only closes and sets no
                        // result.
                        finish();
                    }

                    @Override
                    public void onCanceled() {
                        finish();
                    }
                }).create().jump(LdBaseFragmentV2.SHOW_ADD_HIDE);
    }
}
