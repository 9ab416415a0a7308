/*
 * Hosts HomePriceFragment full-screen and reports RESULT_OK whenever it finishes.
 */
package com.solradex.user.business.home.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class HousePriceActivity extends LFBaseActivity {
    private HomePriceFragment mHomePriceFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mHomePriceFragment == null) {
            mHomePriceFragment = new HomePriceFragment();
        }
        LFFragmentOps.initFragment(
                getSupportFragmentManager(), mHomePriceFragment, "HomePriceDetail", android.R.id.content
        );
    }

    @Override
    public void finish() {
        // The result is set before super.finish(), which hands it to a caller that used
        // startActivityForResult.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * When the context is an LFBaseActivity, the screen is started for a result with requestCode,
     * so that caller receives the RESULT_OK from finish. Any other context starts it plainly, and
     * requestCode is ignored.
     */
    public static void create(Context context,int requestCode){
        Intent intent = new Intent(context, HousePriceActivity.class);
        if(context instanceof  LFBaseActivity){
            ((LFBaseActivity) context).startActivityForResult(intent,requestCode);
        }else {
            context.startActivity(intent);
        }
    }

}
