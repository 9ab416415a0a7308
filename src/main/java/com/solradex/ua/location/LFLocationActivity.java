/*
 * Hosts the mock-location debug fragment under the tag "location" and ignores the back key, so the
 * page can only be left through the fragment's own buttons.
 */
package com.solradex.ua.location;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class LFLocationActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LFFragmentOps.initFragment(getSupportFragmentManager(), new DebugLocationFragmentV1(), "location");
    }
    @Override
    public void onBackPressed() {
    }
}
