/*
 * Rent detail screen that defers to its fragment. The back key asks the fragment first. Leaving
 * returns a result only when the fragment reports a favourite change. Every activity result is
 * passed on to the fragment after the activity's own handling.
 */
package com.solradex.user.business.detail.rent;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.base.common.LFCallActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * 租房详情: hosts one RentHouseDetailFragment (extras "key_house_id", "agent_id") and forwards back
 * handling and activity results to it, as HouseDetailActivity does for a house for sale.
 */
public class RentHouseDetailActivity extends LFCallActivity {

    /**
     * Extra key under which the house id comes in with the launch and goes back with the result.
     */
    private static final String KEY_HOUSE_ID = "key_house_id";

    private RentHouseDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_layout);
        detailFragment = new RentHouseDetailFragment();
        detailFragment.setArguments(getIntent() != null ? getIntent().getExtras() : null);
        LFFragmentOps.initFragment(getSupportFragmentManager(), detailFragment, "DETAIL", R.id.detail_fragment_container);
    }

    @Override
    public void onBackPressed() {
        // The caller gets the house id back when the favourite state changed, to refresh that entry.
        if (detailFragment.isCollectChange()) {
            // The extra is rewritten as a long from the launching intent itself, so the result
            // always carries a long under this key, -1 when the launch had none. Without a
            // favourite change no result is set before finish.
            getIntent().putExtra(KEY_HOUSE_ID, getIntent().getLongExtra(KEY_HOUSE_ID, -1));
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment consumes the back key, the key is swallowed here. onBackPressed, with
        // its result setting and finish, is then not reached.
        if (keyCode == KeyEvent.KEYCODE_BACK && detailFragment.isConsumptionGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets the same request code, result code and data that super has already
        // seen.
        detailFragment.ActivityResult(requestCode, resultCode, data);
    }
}
