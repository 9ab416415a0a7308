/*
 * Hosts the debug entry screen: onCreate inflates the debug layout and puts a MainDebugFragment
 * into its frame container, and setTitle lets that fragment rename the title bar.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solradex.base.common.LFCallActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

public class MainDebugActivity extends LFCallActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_debug_layout);
        MainDebugFragment mainDebugFragment = new MainDebugFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), mainDebugFragment, "", R.id.debug_frame_container);
    }

    public void setTitle(@NonNull String title) {
        LFTitleBarView titleBar = (LFTitleBarView) findViewById(R.id.main_debug_title_bar);
        // Null-checked, so a call on a layout without the title bar view does nothing.
        if (titleBar != null) {
            titleBar.setTitleBarTitle(title);
        }
    }
}
