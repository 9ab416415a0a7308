/*
 * Opens the price detail page. onCreatePage packs a PriceDetailArg into the intent. onCreate hands
 * the intent extras to a new HousePriceDetailFragment placed in the base container. Results from
 * the search page are passed to PriceSearchBackHelper together with this activity.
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
 * Price page of a city, district or plate (PriceDetailArg), shown by HousePriceDetailFragment.
 */
public class HousePriceDetailActivity extends LFBaseActivity {

    private HousePriceDetailFragment mHousePriceDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);
        // The fragment's arguments are the intent extras as given, so it reads the PriceDetailArg
        // that onCreatePage stored under KEY_ARGUMENT.
        mHousePriceDetailFragment = new HousePriceDetailFragment();
        mHousePriceDetailFragment.setArguments(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(), mHousePriceDetailFragment, "HousePriceDetail", R.id.base_fragment_container);
    }

    public static void onCreatePage(Context context, PriceDetailArg arg) {
        Bundle bundle = new Bundle();
        // The key must be the fragment's KEY_ARGUMENT, because the bundle reaches the fragment
        // unchanged.
        bundle.putParcelable(HousePriceDetailFragment.KEY_ARGUMENT, arg);
        Intent intent = new Intent(context, HousePriceDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257: the search page opened from the price page (as on the plot price pages).
        if (resultCode == Activity.RESULT_OK && requestCode == 257 && data != null && data.getExtras() != null) {
            // The result is expected as a serializable SSearchResult under the extra "data".
            PriceSearchBackHelper.onSearchBack(this, (SSearchResult) data.getExtras().getSerializable("data"));
        }
    }
}
