/*
 * Shows an LFCommentShowFragment alone in a bare activity, adding it to the layout's fragment
 * container during onCreate.
 */
package com.solradex.user.debug.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.business.comment.LFCommentShowFragment;
import com.solradex.user.R;

public class LFCommentTestActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_comment_test);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        LFCommentShowFragment lfCommentShowFragment = new LFCommentShowFragment();
        transaction.add(R.id.fragment, lfCommentShowFragment);
        // commitAllowingStateLoss commits even after the activity's state was saved, accepting
        // that this add may be absent from restored state.
        transaction.commitAllowingStateLoss();
    }
}
