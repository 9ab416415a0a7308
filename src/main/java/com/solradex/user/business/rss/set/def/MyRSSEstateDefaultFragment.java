/*
 * Inflates this page's layout and then embeds an AddEditEstateRSSFragment, built by getIns(null),
 * in the layout's R.id.container as a child fragment tagged with this class's simple name. The add
 * runs only when no child with that tag exists, so restored children are not duplicated.
 */
package com.solradex.user.business.rss.set.def;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.user.R;
import com.solradex.user.business.rss.set.add.AddEditEstateRSSFragment;

/**
 * 描述：默认的添加Grid页面： 无关注编辑写在里面
 */

public class MyRSSEstateDefaultFragment  extends LFBaseServiceFragment {
    View mRootView;
    public MyRSSEstateDefaultFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the XML root's layout_ attributes are not resolved against a parent.
        mRootView = inflater.inflate(R.layout.fragment_rss_default_estate,null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The transaction is opened before the check; when the tagged child already exists it is
        // left uncommitted and nothing changes.
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        if (childFragmentManager.findFragmentByTag(getClass().getSimpleName()) == null) {
            fragmentTransaction.add(R.id.container, AddEditEstateRSSFragment.getIns(null),getClass().getSimpleName());
            // Commits even after state is saved, so the add may be lost rather than throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
