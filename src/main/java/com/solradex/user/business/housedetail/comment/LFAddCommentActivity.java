/*
 * Hosts the comment compose fragment full screen, passing the intent extras to the fragment as its
 * arguments. It records analytics events on open and on back press, and the event chosen depends
 * on the "area" extra. Closing hides the soft keyboard first.
 */
package com.solradex.user.business.housedetail.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.tool.SystemUtil;

public class LFAddCommentActivity extends LFBaseActivity {
    boolean isArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras, isArea stays false and the non-area events are logged.
        if (getIntent() != null && getIntent().getExtras() != null)
            isArea = getIntent().getExtras().getBoolean("area");

        UMengStatManager.getIns().onActionEvent(this, isArea ? "2_1_xqxq_wyslj" : "2_1_esfxq_wyslj");
        // After recreation the fragment manager restores the fragment, so adding one here would
        // stack a duplicate.
        if (savedInstanceState != null)
            return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction bt = manager.beginTransaction();
        LFAddCommentFragment fragment = new LFAddCommentFragment();
        fragment.setArguments(getIntent().getExtras());
        bt.add(android.R.id.content, fragment);
        bt.commitAllowingStateLoss();
        // Runs the add at once so the fragment is attached before onCreate returns.
        manager.executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        UMengStatManager.getIns().onActionEvent(this, isArea ? "2_1_xqxq_wyslj_qx" : "2_1_esfxq_wyslj_qx");
        super.onBackPressed();
    }

    @Override
    public void finish() {
        SystemUtil.hideSoftInput(this);
        super.finish();
    }
}
