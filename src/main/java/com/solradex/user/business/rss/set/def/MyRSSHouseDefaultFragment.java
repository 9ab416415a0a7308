/*
 * Inflates one fixed layout for the house tab and adds no behaviour beyond LFBaseServiceFragment.
 */
package com.solradex.user.business.rss.set.def;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.user.R;

/**
 * The house tab's empty state. Houses are not subscribed from here (the tab has no add button),
 * so unlike the area and estate defaults it holds no form, only a word that none is subscribed.
 */
public class MyRSSHouseDefaultFragment extends LFBaseServiceFragment {
    /**
     * Android needs a public no-argument constructor to rebuild the fragment after it is
     * destroyed.
     */
    public MyRSSHouseDefaultFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view to the
        // container afterwards.
        return inflater.inflate(R.layout.fragment_rss_default_house, null);
    }
}
