package com.solradex.user.business.rss.set.add;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;

/**
 * Hosts AddEditEstateRSSFragment in R.id.container without arguments, tagged with this class's
 * simple name.
 */
public class LFAddEditEstateRSSActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_estate_rss);
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction bt = manager.beginTransaction();
            bt.add(R.id.container, AddEditEstateRSSFragment.getIns(null), getClass().getSimpleName());
            // Allowing state loss lets the commit succeed after state is saved; only a fresh
            // onCreate adds a new fragment.
            bt.commitAllowingStateLoss();
        }
    }
}
