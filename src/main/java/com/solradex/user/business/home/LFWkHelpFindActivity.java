/*
 * Hosts WkHelpFindFragment below a button that opens the interest editor for a result. When the
 * editor returns RESULT_OK with the matching request code, the fragment reloads its data and this
 * screen sets its own result to RESULT_OK for whoever started it.
 */
package com.solradex.user.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.business.interest.LFInterestActivity;

/**
 * 悟空帮我找 界面（Activity）
 */
public class LFWkHelpFindActivity extends LFBaseServiceActivity implements View.OnClickListener{
    /**
     * Request code sent to the interest editor and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_MODIFY_INTEREST = 0x3345;
    private WkHelpFindFragment fragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wk_help_find);

        findViewById(R.id.btn_modify_interest).setOnClickListener(this);
        fragment = new WkHelpFindFragment();
        // The fragment's canonical class name serves as its tag.
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, WkHelpFindFragment.class.getCanonicalName(), R.id.content_wk);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE_MODIFY_INTEREST) {
                if(fragment != null){
                    fragment.refreshData();
                    // Marks this screen's own result as OK, so the success reaches the screen that
                    // opened it when this one finishes.
                    setResult(RESULT_OK);
                }
            }
        } else {
            // A non-OK result closes the screen only when no fragment exists.
            if (fragment == null) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_modify_interest){
            LFInterestActivity.startModifyInterestFromWkHelp(this
                    , REQUEST_CODE_MODIFY_INTEREST);
        }
    }
}
