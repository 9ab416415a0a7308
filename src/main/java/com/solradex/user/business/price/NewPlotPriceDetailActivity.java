/*
 * Full-screen activity for one new-house plot's price detail. The static CreatePage call puts the
 * plot id and name into the intent extras. onCreate passes those extras straight to a
 * NewPlotPriceDetailFragment placed in android.R.id.content. The fragment starts its search screen
 * from this activity, so onActivityResult here receives the search result and passes it to
 * PriceSearchBackHelper.
 */
package com.solradex.user.business.price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.intent.user.SSearchResultModel;
import com.solradex.user.business.price.helper.PriceSearchBackHelper;
import com.solradex.user.constant.REQUEST_CODE;

public class NewPlotPriceDetailActivity extends LFBaseActivity {
    private NewPlotPriceDetailFragment mNewPlotPriceDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields start as null on each new activity instance, so a new fragment is built on every
        // onCreate.
        if (mNewPlotPriceDetailFragment == null) {
            mNewPlotPriceDetailFragment = new NewPlotPriceDetailFragment();
        }
        // The whole extras bundle becomes the fragment arguments, so the "PlotId" and "PlotName"
        // keys written by CreatePage are the ones the fragment reads.
        mNewPlotPriceDetailFragment.setArguments(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(),
                mNewPlotPriceDetailFragment, "NewPlotPriceDetail", android.R.id.content);
    }

    public static void CreatePage(Context context, int PlotId, String PlotName) {
        Bundle bundle = new Bundle();
        bundle.putInt("PlotId", PlotId);
        bundle.putString("PlotName", PlotName);
        Intent intent = new Intent(context, NewPlotPriceDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful search started with the price-detail request code; the
        // selected result is stored as a Serializable under "data".
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE.SEARCH_FROM_PRICE_DETAIL.CODE) {
            SSearchResultModel keywordModel = (SSearchResultModel) data.getExtras().getSerializable("data");
            PriceSearchBackHelper.onSearchBack(this, keywordModel);
        }
    }
}
