/*
 * Shows one record list chosen by an intent extra: type 1 gets the owned-record fragment and type
 * 2 the new-record fragment, each with its own title and a Bundle holding the agent id. Any other
 * type, or no intent at all, closes the activity.
 */
package com.solradex.user.business.record;

import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * @Description: 记录列表Activity，二手房记录、新房记录组合
 */

public class RecordListActivity extends LFBaseActivity {

    /**
     * These are numbered from 1 and are separate from the 0-based tab constants in
     * RecordBaseFragment.
     */
    public static int OWNED_RECORD_LIST = 1;
    public static int NEW_RECORD_LIST = 2;

    private LFTitleBarView mTitleBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        // This must be looked up before initFragment runs, because initFragment sets the title on
        // it.
        mTitleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        initFragment();
    }

    private void initFragment() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing type extra gives 0, which matches neither list, so the activity finishes. A
        // missing agent id is passed on as 0.
        int recordType = intent.getIntExtra("com.solradex.ua.KEY_RECORD_LIST_TYPE", 0);
        long agentId = intent.getLongExtra("com.solradex.ua.KEY_AGENT_ID", 0);
        Bundle bundle = new Bundle();
        bundle.putLong("com.solradex.ua.KEY_AGENT_ID", agentId);
        if (recordType == OWNED_RECORD_LIST) {
            mTitleBarView.setTitleBarTitle("二手房记录");
            LFFragmentOps.initFragment(getSupportFragmentManager(), OwnedRecordListFragment.getIns(bundle),
                    OwnedRecordListFragment.TAG, R.id.flayout_container);
        } else if (recordType == NEW_RECORD_LIST) {
            mTitleBarView.setTitleBarTitle("新房记录");
            LFFragmentOps.initFragment(getSupportFragmentManager(), NewRecordListFragment.getIns(bundle),
                    NewRecordListFragment.TAG, R.id.flayout_container);
        } else {
            finish();
        }
    }
}
