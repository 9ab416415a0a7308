/*
 * Hosts a TitleBarViewFragment, passing it with an empty tag to LFFragmentOps.initFragment on the
 * support fragment manager during onCreate.
 */
package com.solradex.user.debug;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class TestTitleBarActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarViewFragment titleBarViewFragment = new TitleBarViewFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), titleBarViewFragment, "");
    }
}
