/*
 * Debug menu fragment with two click handlers; each pushes another fragment onto the activity's
 * support fragment manager with animation, one opening the server picker and one opening the video
 * recording screen.
 */
package com.solradex.landlord.business.debug;

import android.os.Bundle;

import com.elvitor.framework.util.GeneratedClassUtils;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.widget.video.record.VideoRecordingFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * 所有调试设置的界面
 */
@EFragment(resName = "fragment_debug_setting")
public class DebugSettingFragment extends LdBaseFragment {
    private final static String TAG = DebugSettingFragment.class.getSimpleName();

    @SuppressWarnings("unused")
    @Click
    void debugTestButton1() {
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        jumpBuilder.setPage(GeneratedClassUtils.getInstance(DebugServerFragment.class)).setHasAnim(true).setManager(getActivity().getSupportFragmentManager())
                .create().jump(LdBaseFragmentV2.SHOW_ADD_HIDE);
    }

    /**
     * Like the handler above, this one is bound by id to a view in fragment_debug_setting.
     */
    @SuppressWarnings("unused")
    @Click
    void debugDevButton1() {
        Bundle bundle = new Bundle();
        bundle.putInt("mHouseId", Integer.parseInt("0"));
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        jumpBuilder.setPage(GeneratedClassUtils.getInstance(VideoRecordingFragment.class)).setHasAnim(true).setManager(getActivity().getSupportFragmentManager())
                .create().jump(LdBaseFragmentV2.SHOW_ADD_HIDE);
    }
}
