/*
 * Hosts the system message detail fragment and passes it every extra of the launching intent as
 * its arguments, from which the fragment reads the message model.
 */
package com.solradex.user.business.im.user.msg;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class SystemMsgDetailAct extends LFBaseActivity {
    private SystemMsgDetailFrag mFrag;
    public static final String TAG = "SystemMsgDetailAct";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrag = new SystemMsgDetailFrag();
        Bundle bundle = getIntent().getExtras();
        // With no extras the fragment gets no arguments, so it loads nothing.
        if (bundle != null) {
            mFrag.setArguments(bundle);
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), mFrag, TAG);
    }
}
