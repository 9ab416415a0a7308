/*
 * Hosts HouseDetailFragment, passing it the launching intent's extras, sends activity results on
 * to it, and lets it take the back key first. It returns RESULT_OK with the house id only when the
 * collect state changed, so the caller can refresh.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

public class HouseDetailActivity extends LFBaseActivity {
    public static final String KEY_IS_HIDE_ONLINE_CONSULT = "is_hide_online_consult";
    public static final String KEY_AGENT_ID = "agent_id";
    public static final String KEY_HOUSE_ID = "key_house_id";
    public static final String KEY_AGENT_TYPE = "agent_type";
    public static final String KEY_SYSTEM_HOUSE_TYPE = "system_house_type";

    private HouseDetailFragment detailFragment;

    private Intent onResultIntent;

    private boolean mNeedRefresh = false;

    /**
     * A public request code for callers starting this activity; the value is not used in this
     * class.
     */
    public static final int REQUEST_CODE = 0x8001;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the fragment exists, so setCollectRecordNeedRefresh always has an intent
        // to write to.
        onResultIntent = new Intent();
        setContentView(R.layout.activity_house_detail_layout);
        // The enter transition is postponed only above API 21, while the exit animation below is
        // used from API 21 on.
        if (Build.VERSION.SDK_INT > 21) {
            this.postponeEnterTransition();
        }
        Bundle bundle = new Bundle();
        if (null != getIntent()) {
            // getExtras may return null, in which case the fragment gets null arguments.
            bundle = getIntent().getExtras();
        }
        detailFragment = new HouseDetailFragment();
        detailFragment.setArguments(bundle);

        LFFragmentOps.initFragment(getSupportFragmentManager(), detailFragment, "DETAIL", R.id.detail_fragment_container);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(mNeedRefresh){
            // With no collect change no result is set, so the caller receives the default canceled
            // result.
            setResult(RESULT_OK, onResultIntent);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        //返回键已被详情页处理时不再继续传递
        if (keyCode == KeyEvent.KEYCODE_BACK && detailFragment.isConsumptionGoBack()) {
            // The fragment has handled back itself, so the event stops here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the fragment; the result Intent is not passed
        // on.
        detailFragment.ActivityResult(requestCode, resultCode);
    }

    public void setCollectRecordNeedRefresh(boolean isCollectOrigin,boolean isCollect,int houseId){
        // For example, an origin of true and a current value of false sets the flag; the last call
        // wins, so toggling back clears it again.
        mNeedRefresh = (isCollectOrigin != isCollect);
        onResultIntent.putExtra(KEY_HOUSE_ID, houseId);
    }
}
