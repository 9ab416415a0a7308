/*
 * Creates the fragment once in onCreate and forwards back-key handling and activity results to it.
 * The fragment reports each favourite toggle through setCollectRecordNeedRefresh. Only the first
 * call's before-state is kept, and every call recomputes mNeedRefresh against it, so toggling
 * twice cancels out.
 */
package com.zenrefen.rent.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.zenrefen.rent.R;

/**
 * Host of RentHouseDetailFragment; the intent extras ("key_house_id", int) are its arguments. It
 * returns RESULT_OK with the house id only when the favourite state at leaving differs from the
 * one at entry, so a collect list can drop the house.
 */
public class RentHouseDetailActivity extends LFBaseActivity {

    private RentHouseDetailFragment detailFragment;

    private Intent onResultIntent = new Intent();

    private Boolean mCollectAtEntry;

    private boolean mNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_activity_house_detail);
        detailFragment = new RentHouseDetailFragment();
        // The extras are handed over unchanged, so the fragment reads the same keys the caller put
        // in the intent.
        detailFragment.setArguments(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(), detailFragment, "RentHouseDetailFragment", R.id.detail_fragment_container);
    }

    @Override
    public void onBackPressed() {
        // The result is set only on this path; otherwise the caller gets the default cancelled
        // result.
        if (mNeedRefresh) {
            setResult(RESULT_OK, onResultIntent);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves landscape video, if the fragment is showing it.
        if (keyCode == KeyEvent.KEYCODE_BACK && detailFragment.isConsumptionGoBack()) {
            // Returning true keeps this press from reaching onBackPressed, so no result is set for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login is started by the presenter on this activity; its result resumes the fragment's flow.
        detailFragment.ActivityResult(requestCode, resultCode, data);
    }

    public void setCollectRecordNeedRefresh(boolean isCollectBefore, boolean isCollectNow, int houseId) {
        // A null Boolean means no report has come in yet. Example: at entry the house is a
        // favourite (true); toggling to false sets the refresh, and toggling back to true clears
        // it.
        if (mCollectAtEntry == null) {
            mCollectAtEntry = isCollectBefore;
        }
        mNeedRefresh = mCollectAtEntry != isCollectNow;
        // The id is put on every call, so the last one wins. The intent is only returned while
        // mNeedRefresh holds.
        onResultIntent.putExtra("key_house_id", houseId);
    }
}
