/*
 * Hosts OwnPlatePriceListFragment full-screen in android.R.id.content and passes it the intent's
 * extras as arguments; onCreatePage starts it with the current city id stored under key_city_id.
 */
package com.solradex.user.business.home.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.business.city.LFCity;
import com.solradex.ops.LFFragmentOps;

public class HousePlatePriceListActivity extends LFBaseActivity {

    OwnPlatePriceListFragment mOwnPlatePriceListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, and the fragment then receives
        // null arguments.
        Bundle arguments = getIntent().getExtras();
        if (mOwnPlatePriceListFragment==null){
            mOwnPlatePriceListFragment=new OwnPlatePriceListFragment();
        }
        mOwnPlatePriceListFragment.setArguments(arguments);
        LFFragmentOps.initFragment(
                getSupportFragmentManager(), mOwnPlatePriceListFragment, "OwnPlatePriceList", android.R.id.content
        );
    }

    public static void onCreatePage(Context context){
        Bundle bundle=new Bundle();
        bundle.putInt("key_city_id", LFCity.getNowCityId());
        Intent intent = new Intent(context, HousePlatePriceListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
