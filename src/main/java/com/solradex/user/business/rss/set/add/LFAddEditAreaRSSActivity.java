package com.solradex.user.business.rss.set.add;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;

/**
 * Hosts AddEditAreaRSSFragment in R.id.container without arguments, under this class's simple name
 * as tag.
 */
public class LFAddEditAreaRSSActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_area_rss);
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction bt = manager.beginTransaction();
            bt.add(R.id.container, AddEditAreaRSSFragment.getIns(null), getClass().getSimpleName());
            // Allowing state loss lets the commit go through even if state was already saved; on
            // restore, the fragment manager brings back the existing fragment.
            bt.commitAllowingStateLoss();
        }

    }
}
