/*
 * Hosts a PlateSelectedFragment tagged by its canonical class name. InterestFragment's add chip
 * starts this activity, and InterestFragment rereads PLATES when it resumes.
 */
package com.solradex.user.business.im.user;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class LFPlateSelectedActivity extends LFBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LFFragmentOps.initFragment(getSupportFragmentManager(),new PlateSelectedFragment(),PlateSelectedFragment.class.getCanonicalName());
    }
}
