/*
 * Hosts a DiscoveryCollectFragment in R.id.flayout_container under the tag "COLLECT". onCreate
 * sets the layout before initFragment, so the container exists when the fragment is placed into
 * it.
 */
package com.solradex.discovery;

import android.os.Bundle;

import com.zenrefen.discovery.R;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class DiscoveryCollectActivity extends LFBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_collect);
        initFragment();
    }

    private void initFragment() {
        DiscoveryCollectFragment collectFragment = new DiscoveryCollectFragment();
        LFFragmentOps.initFragment(getSupportFragmentManager(), collectFragment, "COLLECT", R.id.flayout_container);
    }
}
