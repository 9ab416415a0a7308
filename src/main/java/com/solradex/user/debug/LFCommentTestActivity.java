/*
 * Hosts the comment display fragment in the layout's fragment container, so that fragment can be
 * tried on its own.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;
import com.solradex.user.business.comment.LFCommentShowFragment;

public class LFCommentTestActivity extends LFBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_comment_test);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction bt = manager.beginTransaction();
        bt.add(R.id.fragment,new LFCommentShowFragment());
        bt.commitAllowingStateLoss();
        // The commit is only queued. executePendingTransactions runs it now, so the fragment is
        // attached before onCreate returns. commitAllowingStateLoss does not throw if state has
        // already been saved.
        manager.executePendingTransactions();
    }
}
