/*
 * Hosts LdSellingPointFragment, passing the launching intent's extras to it as arguments. The
 * extras are tel, houseId, guestId and subEstateId, as put by the publish fragment or by
 * enterDebugPage.
 */
package com.solradex.landlord.business.house.entrust;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFCallActivity;
import com.solradex.landlord.R;
import com.solradex.ops.LFFragmentOps;

public class LdSellingPointActivity extends LFCallActivity {

    private LdSellingPointFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_main_layout);
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            // Replaced by the intent extras, so the fragment receives exactly what the caller put
            // in.
            bundle = getIntent().getExtras();
        }
        // The field is unset on every fresh instance, so each onCreate creates a new fragment.
        if (fragment == null) {
            fragment = new LdSellingPointFragment();
        }
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, LdSellingPointFragment.TAG, R.id.fragment_container);
    }

    /**
     * Starts the page with fixed sample values under the same four keys that showEntrustSuccess
     * uses.
     */
    public static void enterDebugPage(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("tel", "13800000000");
        bundle.putInt("houseId", 1477789);
        bundle.putInt("guestId", 36261);
        bundle.putInt("subEstateId", 28839);
        Intent intent = new Intent(context, LdSellingPointActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
