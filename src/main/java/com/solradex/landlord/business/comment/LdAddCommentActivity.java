/*
 * Hosts the add-comment fragment full-screen in android.R.id.content and passes the launching
 * intent's extras to it as its arguments. A CAN_BACK extra of false makes the back key do nothing,
 * and finish() hides the soft keyboard before closing.
 */
package com.solradex.landlord.business.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.tool.SystemUtil;

public class LdAddCommentActivity extends LFBaseActivity {
    LdAddCommentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty bundle is the default, so the fragment gets non-null arguments even when the
        // intent carries no extras.
        Bundle bundle = new Bundle();
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            canGoBack = bundle.getBoolean("CAN_BACK", true);
        }
        // After recreation the fragment manager has already restored the fragment, so it is only
        // looked up; adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = new LdAddCommentFragment();
            fragment.setArguments(bundle);
            transaction.add(android.R.id.content, fragment);
            transaction.commitAllowingStateLoss();
        } else {
            fragment = (LdAddCommentFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    private boolean canGoBack = true;

    @Override
    public void onBackPressed() {
        // When back is blocked the key is ignored, but finish() still closes the screen.
        if (!canGoBack) return;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        SystemUtil.hideSoftInput(this);
        super.finish();
    }
}
