/*
 * Activity shell around an H5Fragment. onCreate attaches the fragment once under a tag, and
 * onActivityResult passes a successful login back to it. onBackPressed lets it step back through
 * its page history before the activity itself closes.
 */
package com.solradex.h5.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

/**
 * Hosts an H5Fragment built from the launching intent's extras (the open Param, or key_url and
 * key_title); back goes back in the page history first.
 */
public class H5Activity extends LFBaseActivity {

    private static final String TAG = "H5Fragment";
    /**
     * H5Fragment starts the login for a page action that needs it with this request code.
     */
    private static final int REQUEST_LOGIN = 253;

    private H5Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by tag first, so a recreated activity reuses the restored fragment rather than
        // stacking a second one. Missing extras become an empty Bundle.
        mFragment = (H5Fragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (mFragment == null) {
            Bundle extras = getIntent().getExtras();
            mFragment = H5Fragment.getIns(extras != null ? extras : new Bundle());
            LFFragmentOps.initFragment(getSupportFragmentManager(), mFragment, TAG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that returned RESULT_OK tells the fragment; a cancelled login leaves the
        // page as it was.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            mFragment.loginSucceed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment.isCanBack()) {
            mFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
