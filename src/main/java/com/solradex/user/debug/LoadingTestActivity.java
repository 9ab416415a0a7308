/*
 * Test screen for the loading layout. Its handler shows the progress indicator at once, shows it
 * through the delayed variant, or removes it, depending on which view id is clicked.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;

/**
 * 测试loading
 */

public class LoadingTestActivity extends LFBaseActivity implements View.OnClickListener{

    LFLoadingLayout loadingLayout;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start){
            loadingLayout.showProgress();
        }

        if (v.getId() == R.id.delay){
            loadingLayout.showDelayProgress();
        }

        if (v.getId() == R.id.end){
            loadingLayout.removeProgress();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_loading_layout);
        loadingLayout = (LFLoadingLayout)findViewById(R.id.loading);
        // The loading layout is cleared right after lookup, so the screen opens without an
        // indicator until one of the start or delay views is clicked.
        loadingLayout.removeProgress();
    }
}
