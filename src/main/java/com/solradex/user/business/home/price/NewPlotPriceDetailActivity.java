/*
 * Hosts the new-house plot price fragment in the shared base layout and hands it the launching
 * intent's extras as arguments. CreatePage is the entry point and packs the plot id and name under
 * the keys the fragment reads. Results from the search page come back here and go to
 * PriceSearchBackHelper.
 */
package com.solradex.user.business.home.price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.model.SSearchResult;
import com.solradex.user.R;
import com.solradex.user.business.home.price.helper.PriceSearchBackHelper;

/**
 * 新房小区价格页面
 */

public class NewPlotPriceDetailActivity extends LFBaseActivity {

    /**
     * Null on every fresh activity, so onCreate builds a new fragment each time the activity is
     * created.
     */
    private NewPlotPriceDetailFragment mNewPlotPriceDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);
        if (mNewPlotPriceDetailFragment == null) {
            mNewPlotPriceDetailFragment = new NewPlotPriceDetailFragment();
        }
        // The extras that CreatePage wrote ("PlotId", "PlotName") become the fragment's arguments
        // and must be set before it is attached.
        mNewPlotPriceDetailFragment.setArguments(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(), mNewPlotPriceDetailFragment, "NewPlotPriceDetail", R.id.base_fragment_container);
    }

    /**
     * Static launcher that works from any Context; the two keys must match the ones
     * NewPlotPriceDetailFragment.onCreate reads.
     */
    public static void CreatePage(Context context, int plotId, String plotName) {
        Bundle bundle = new Bundle();
        bundle.putInt("PlotId", plotId);
        bundle.putString("PlotName", plotName);
        Intent intent = new Intent(context, NewPlotPriceDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257 为搜索页的请求码
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result for request 257 is handled; any other result stops after the super
            // call.
            if (requestCode == 257) {
                Bundle bundle = data.getExtras();
                // A result without extras is ignored.
                if (bundle == null) {
                    return;
                }
                // The "data" extra is cast to SSearchResult and passed, with this activity, to the
                // helper.
                PriceSearchBackHelper.onSearchBack(this, (SSearchResult) bundle.getSerializable("data"));
            }
        }
    }
}
