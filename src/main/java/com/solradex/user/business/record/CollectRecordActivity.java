/*
 * Hosts CollectRecordFragment in its container, passing a bundle flag set to true that the
 * fragment reads in onCreate to mark entry from IM, which makes it load the list on start.
 */
package com.solradex.user.business.record;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

public class CollectRecordActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_record);
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.solradex.ua.KEY_ENTER_COLLECT_RECORD_FROM_IM", true);
        LFFragmentOps.initFragment(getSupportFragmentManager(), CollectRecordFragment.getIns(bundle),
                CollectRecordFragment.TAG, R.id.flayout_container);
    }
}
