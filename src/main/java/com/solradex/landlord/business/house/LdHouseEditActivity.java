/*
 * Hosts the house edit fragment and sends the back key to it. On a fresh start it builds the
 * fragment from the intent extras and adds it under TAG. After a restore the manager has already
 * recreated the fragment, so it is found again by that tag and mFragment points at the live
 * instance.
 */
package com.solradex.landlord.business.house;

import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * 编辑房源：hosts LdHouseEditFragment with the intent extras ("house_id", "status"); the back key
 * asks the fragment first, as its title bar back does.
 */
public class LdHouseEditActivity extends LFBaseActivity {

    private static final String TAG = "LdHouseEditFragment";

    private LdHouseEditFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mFragment = new LdHouseEditFragment();
            mFragment.setArguments(getIntent().getExtras());
            LFFragmentOps.initFragment(getSupportFragmentManager(), mFragment, TAG);
        } else {
            mFragment = (LdHouseEditFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null) {
            mFragment.onKeyDown(keyCode);
            // The key is consumed here, so the activity's own back handling never runs while a
            // fragment is held.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
