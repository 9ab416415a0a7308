/*
 * Hosts the show-all comments fragment full screen and hands it the intent extras as arguments. On
 * recreation it adds nothing, since the framework restores the fragment.
 */
package com.solradex.user.business.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;

public class LFCommentShowAllActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }

        LFCommentShowAllFragment f = new LFCommentShowAllFragment();
        f.setArguments(getIntent().getExtras());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(android.R.id.content, f);
        ft.commitAllowingStateLoss();
        // Runs the add at once, so the fragment is attached before onCreate returns.
        fm.executePendingTransactions();
    }
}
