/*
 * Hosts the add-comment fragment full screen and passes the activity's intent extras on as the
 * fragment's arguments. The "area" extra only chooses which analytics event key is logged on open
 * and on back press. Closing always hides the soft keyboard first.
 */
package com.solradex.user.business.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.tool.SystemUtil;

public class LFAddCommentActivity extends LFBaseActivity {

    boolean isArea; // 区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getExtras() != null) {
            isArea = getIntent().getExtras().getBoolean("area");
        }

        // 打点
        UMengStatManager.getIns().onActionEvent(this, isArea ? "2_1_xqxq_wyslj" : "2_1_esfxq_wyslj");
        // On recreation the framework restores the fragment, so adding it again would stack a
        // second copy.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        LFAddCommentFragment f = new LFAddCommentFragment();
        f.setArguments(getIntent().getExtras());
        ft.add(android.R.id.content, f);
        ft.commitAllowingStateLoss();
        // Runs the add at once, so the fragment exists when onCreate returns.
        fm.executePendingTransactions();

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
