/*
 * Inflates this page's layout and then embeds an AddEditAreaRSSFragment, built by getIns(null), in
 * the layout's R.id.container as a child fragment tagged with this class's simple name, so that
 * page's editor fills the whole screen.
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
import com.solradex.user.business.rss.set.add.AddEditAreaRSSFragment;

/**
 * 描述：默认的添加新关注页面： 无关注编辑写在里面
 */

public class MyRSSAreaDefaultFragment extends LFBaseServiceFragment {
    View mRootView;

    public MyRSSAreaDefaultFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means layout_ attributes on the XML root are not resolved against the
        // container; the framework attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_rss_default_area,null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // A child with this tag already exists when the child manager restored it (for example
        // after recreation), so adding again would stack a second editor.
        if (childFragmentManager.findFragmentByTag(getClass().getSimpleName()) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, AddEditAreaRSSFragment.getIns(null),getClass().getSimpleName());
        // Commits even if state was already saved, accepting that the add can be lost instead of
        // throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
