/*
 * Hosts the group settings screen: the title-bar activity creates a ChatGroupSettingFrag once and
 * passes the launching intent's extras to it as arguments, while setChildContentView returns null.
 */
package com.solradex.im.biz.group;

import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFTitleBarActivity;
import com.zenrefen.sdk.WFragment;

/**
 * 群设置界面
 */
public class ChatGroupDetailActivity extends LFTitleBarActivity {

    public static final String TAG = "ChatGroupDetailActivity";

    private ChatGroupSettingFrag mFrag;

    @Override
    public WFragment setChildFragment() {
        if (mFrag == null) {
            mFrag = new ChatGroupSettingFrag();
        }
        mFrag.setTAG(TAG);
        // Extras are forwarded only when present, so a launch without extras leaves the fragment's
        // arguments unset.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mFrag.setArguments(bd);
        }
        return mFrag;
    }

    @Override
    public View setChildContentView() {
        return null;
    }
}
