/*
 * Hosts RentRecordMoreListFragment in a container under a title bar and hands it the launching
 * intent's extras as arguments. Successful results from screens started here are passed on to this
 * activity's own caller. Results for the agent-detail or evaluate request codes also tell the
 * fragment that an evaluation succeeded.
 */
package com.zenrefen.rent.business.record;

import android.content.Intent;
import android.os.Bundle;

import com.zenrefen.rent.R;
import com.zenrefen.rent.constant.REQUEST_CODE;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;

public class RentRecordMoreListActivity extends LFBaseActivity {

    private LFTitleBarView mTitleBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rent_record_more_list);
        mTitleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);

        initFragment();
    }

    private void initFragment() {
        // With no intent there are no extras to hand over, so the activity closes instead of
        // adding the fragment.
        if (getIntent() == null)
            finish();
        else {
            mTitleBarView.setTitleBarTitle(" 租房记录");

            LFFragmentOps.initFragment(getSupportFragmentManager(), RentRecordMoreListFragment.
                    getIns(getIntent().getExtras()), RentRecordMoreListFragment.TAG, R.id.flayout_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is passed on as this activity's own OK result, so the caller sees it
        // whatever the request was.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            LFBaseFragment fragment = (LFBaseFragment) getSupportFragmentManager().
                    findFragmentById(R.id.flayout_container);

            // The instanceof check also rejects null. Only the two listed request codes trigger
            // the fragment's evaluation callback.
            if (fragment != null && fragment instanceof RentRecordMoreListFragment &&
                    (requestCode == REQUEST_CODE.START_AGENT_DETAIL_FROM_RECORD.CODE ||
                            requestCode == REQUEST_CODE.START_EVALUATE_FROM_OWNED_RECORD.CODE))
                ((RentRecordMoreListFragment) fragment).evaluateAgentSucceed();
        }
    }
}
