/*
 * Hosts OwnedMoreFilterFragment over a working copy of the global owned-filter model. The copy
 * survives configuration changes through onRetainCustomNonConfigurationInstance and is written
 * back to GlobalFilterCache only on back press; finish always reports RESULT_OK.
 */
package com.solradex.user.business.home;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.user.FilterOwnedModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.ops.LFFragmentOps;

public class LFMoreFilterActivity extends LFBaseActivity {

    private FilterOwnedModel mFilterModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy retained across a configuration change wins; otherwise a fresh clone is taken
        // only on a first start, so after a restore from saved state the model stays null.
        Object retained = getLastCustomNonConfigurationInstance();
        if (retained instanceof FilterOwnedModel) {
            mFilterModel = (FilterOwnedModel) retained;
        } else if (savedInstanceState == null) {
            try {
                // If clones throws, the model stays null and a back press leaves the cache
                // unchanged.
                mFilterModel = GlobalFilterCache.getIns().getOwnFilter().clones();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fragment is added only on first creation; on recreation the FragmentManager brings
        // back the existing one.
        if (savedInstanceState == null) {
            LFFragmentOps.initFragment(getSupportFragmentManager(), new OwnedMoreFilterFragment(), "more");
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return mFilterModel;
    }

    @Override
    public void onBackPressed() {
        if (mFilterModel != null) {
            GlobalFilterCache.getIns().setOwnFilter(mFilterModel);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The result carries no data.
        setResult(RESULT_OK, null);
        super.finish();
    }
}
