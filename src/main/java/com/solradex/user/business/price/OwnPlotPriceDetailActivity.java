/*
 * Hosts the plot price detail fragment full-screen and receives the search result that the
 * fragment starts. CreatePage stores the plot id and name under the keys the fragment reads in its
 * onCreate, and onCreate passes the intent extras to the fragment unchanged as its arguments. The
 * fragment launches search through this activity's startActivityForResult, so the result arrives
 * here and is forwarded to PriceSearchBackHelper.
 */
package com.solradex.user.business.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.intent.user.SSearchResultModel;
import com.solradex.user.business.price.helper.PriceSearchBackHelper;
import com.solradex.user.constant.REQUEST_CODE;

/**
 * 存量房小区参考价格详情
 */
public class OwnPlotPriceDetailActivity extends LFBaseActivity {
    private OwnPlotPriceDetailFragment mOwnPlotPriceDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mOwnPlotPriceDetailFragment == null){
            mOwnPlotPriceDetailFragment = new OwnPlotPriceDetailFragment();
        }

        mOwnPlotPriceDetailFragment.setArguments(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(), mOwnPlotPriceDetailFragment,
                "OwnPlotPriceDetail", android.R.id.content);
    }

    public static void CreatePage(Context context, int plotId, String plotName){
        Bundle bundle = new Bundle();
        bundle.putInt("PlotId", plotId);
        bundle.putString("PlotName", plotName);
        Intent intent = new Intent(context, OwnPlotPriceDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries the search request code is handled; the chosen
        // item is read from the "data" extra.
        if(resultCode == RESULT_OK
                && requestCode == REQUEST_CODE.SEARCH_FROM_PRICE_DETAIL.CODE){
            SSearchResultModel keywordModel = (SSearchResultModel) data.getExtras().getSerializable("data");
            PriceSearchBackHelper.onSearchBack(this, keywordModel);
        }
    }
}
