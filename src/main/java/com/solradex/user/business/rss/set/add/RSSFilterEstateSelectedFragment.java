/*
 * Supplies only a factory for this fragment; all its behaviour comes from LFBaseServiceFragment.
 */
package com.solradex.user.business.rss.set.add;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solradex.net.business.base.LFBaseServiceFragment;

/**
 * The estate search that LFRSSFilterEstateSelectedActivity hosts for the estate row of
 * AddEditEstateRSSFragment.
 */
public class RSSFilterEstateSelectedFragment extends LFBaseServiceFragment {

    public static Fragment getIns(Bundle bundle) {
        Fragment fragment = new RSSFilterEstateSelectedFragment();
        // Passed as arguments rather than stored in fields, so Android hands the bundle back when
        // it recreates the fragment.
        fragment.setArguments(bundle);
        return fragment;
    }
}
