/*
 * Hosts LFCommentShowAllFragment full screen, giving it this activity's intent extras as its
 * arguments.
 */
package com.solradex.user.business.housedetail.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;

public class LFCommentShowAllActivity extends LFBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated (rotation, process restore), the fragment manager brings the fragment back.
        if (savedInstanceState != null) {
            return;
        }
        LFCommentShowAllFragment fragment = new LFCommentShowAllFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction bt = manager.beginTransaction();
        bt.add(android.R.id.content, fragment);
        // commitAllowingStateLoss lets the add go through even after state was saved, and
        // executePendingTransactions attaches the fragment before onCreate returns.
        bt.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }
}
