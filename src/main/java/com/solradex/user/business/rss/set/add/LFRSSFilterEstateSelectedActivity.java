/*
 * Hosts RSSFilterEstateSelectedFragment in its layout's container and adds it only on a fresh
 * start.
 */
package com.solradex.user.business.rss.set.add;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;

public class LFRSSFilterEstateSelectedActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_filter_estate_search);
        // On restore the fragment manager re-creates the saved fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction bt = manager.beginTransaction();
        bt.add(R.id.container, RSSFilterEstateSelectedFragment.getIns(null), getClass().getSimpleName());
        bt.commitAllowingStateLoss();
        // Runs the commit now, so the fragment is attached before onCreate returns.
        manager.executePendingTransactions();
    }

}
